/*
 * Lets the user look up a ventilator by serial number, either typed into a filtered field or read
 * by a camera barcode scanner, and hands a found device on to a confirm screen. Both paths put the
 * serial into DeviceViewModel.scanSn and call getLoadBySN. isScan tells the scanSn observer
 * whether the lookup is still owed (1, scanning) or already made (0, typed). The loadBySnCode
 * observer then routes the outcome to the confirm activity, a timeout overlay, the token dialog,
 * an error or inactive dialog, or a toast. scannedDeviceType survives onStop, which always drops
 * back to input mode, so onActivityResult can reopen the scanner after the confirm screen returns.
 */
package com.fenterix.nppvpatientclient.device.ventilator

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.fenterix.nppvpatientclient.R
import com.fenterix.nppvpatientclient.databinding.ActivityBindVentilatorBinding
import com.fenterix.nppvpatientclient.device.CaptureManager
import com.fenterix.nppvpatientclient.device.DeviceViewModel
import com.fenterix.nppvpatientclient.device.dialog.BindErrorDialog
import com.fenterix.nppvpatientclient.device.dialog.BindInactiveDialog
import com.fenterix.nppvpatientclient.device.dialog.BindVideoDialog
import com.fenterix.nppvpatientclient.device.dialog.PermissionDialog
import com.fenterix.nppvpatientclient.util.ActivityCollector
import com.fenterix.nppvpatientclient.util.BarColor
import com.fenterix.nppvpatientclient.util.Shp
import com.fenterix.nppvpatientclient.util.ToastUtil
import com.fenterix.nppvpatientclient.util.TokenDialogUtil
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.permissionx.guolindev.PermissionX

class BindVentilatorActivity : AppCompatActivity() {
    private val TAG = "BindVentilatorActivity"
    lateinit var deviceViewModel: DeviceViewModel
    lateinit var binding: ActivityBindVentilatorBinding
    private lateinit var shp: Shp
    private val REQUEST_CODE_BIND = 23
    var barcodeScannerView: DecoratedBarcodeView? = null
    /**
     * Created only after camera permission is granted; onDestroy() is called on it whenever the
     * screen leaves scan mode, stops or is destroyed.
     */
    var capture: CaptureManager? = null
    private var tokenDialogUtil: TokenDialogUtil? = null
    var bindErrorDialog: BindErrorDialog? = null
    var bindInactiveDialog:BindInactiveDialog?=null
    var bindVideoDialog: BindVideoDialog? =null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityCollector.addActivity(this)
        deviceViewModel = ViewModelProvider(this)[DeviceViewModel::class.java]
        binding = DataBindingUtil.setContentView(this, R.layout.activity_bind_ventilator)
        tokenDialogUtil = TokenDialogUtil(this)
        shp = Shp.getInstance(this)
        // Only the listed ASCII letters and digits can be typed. UpperCaseTransformation changes
        // only how the text is shown, so the confirm handler must still uppercase the stored text.
        binding.bindDeviceEdit.keyListener =
            SnKeyListener("qwertyuioplkjhgfdsazxcvbnmQWERTYUIOPLKJHGFDSAZXCVBNM1234567890")
        binding.bindDeviceEdit.transformationMethod = UpperCaseTransformation()
        binding.confirm.setOnClickListener {
            val sn = binding.bindDeviceEdit.text.toString().uppercase()
            // isScan is set to 0 before scanSn so the scanSn observer does not start a second
            // lookup; the lookup is made directly below.
            deviceViewModel.isScan.value = 0
            deviceViewModel.scanSn.value = sn
            deviceViewModel.getLoadBySN()
        }
        binding.findNumber.setOnClickListener {
            // A dialog is created only while the field is null, so repeated taps do not stack
            // dialogs.
            if (bindVideoDialog == null){
                bindVideoDialog = BindVideoDialog(lifecycleScope,this,R.style.CustomDialog)
                bindVideoDialog!!.show()
                bindVideoDialog!!.setCanceledOnTouchOutside(false)
                bindVideoDialog!!.setCancel(CancelVideoAction(this@BindVentilatorActivity))
            }
        }

        // Fires on every scanSn change, including the one from the confirm button. An empty value,
        // written when leaving scan mode, is ignored, and only isScan 1 starts a lookup.
        deviceViewModel.scanSn.observe(this) { result ->
            if (!result.equals("")) {
                Log.d(TAG, "scanSn:$result ")
                Log.d(TAG, "isScan:${deviceViewModel.isScan.value.toString()} ")
                when (deviceViewModel.isScan.value) {
                    1 -> {
                        binding.scanOrInput.text = "输入序列号"
                        deviceViewModel.getLoadBySN()
                    }
                }
            }
        }

        deviceViewModel.loadBySnCode.observe(this) { code ->
            when (code) {
                // 0 is the idle value, also written back after a timeout, and does nothing.
                0 -> {

                }
                // Found: sn and model from the view model go to the confirm screen, whose result
                // comes back through onActivityResult under REQUEST_CODE_BIND.
                1 -> {
                    val intent = Intent(this, BindVentilatorConfirmActivity::class.java)
                    intent.putExtra("sn", deviceViewModel.sn.value)
                    intent.putExtra("model", deviceViewModel.model.value)
                    startActivityForResult(intent, REQUEST_CODE_BIND)
                }
                404 ->{
                    BarColor.setBarColor(this, "#ffffff")
                    binding.networkTimeout.layout.visibility = View.VISIBLE
                    // Because the view model survives recreation, an observer attached later
                    // receives 0 instead of replaying the overlay and toast.
                    deviceViewModel.loadBySnCode.value=0
                    ToastUtil.showToast(this, deviceViewModel.loadBySnMsg.value)
                }
                11 ->{
                    tokenDialogUtil?.showTokenDialog()
                }
                13 ->{
                    // The dialog is created only if none is held, so a repeated code 13 does not
                    // stack dialogs. CancelErrorAction clears the field so the dialog
                    // can appear again.
                    if (bindErrorDialog==null){
                        bindErrorDialog = BindErrorDialog(this,R.style.CustomDialog)
                        bindErrorDialog!!.setCancel(CancelErrorAction(this))
                        bindErrorDialog!!.show()
                        bindErrorDialog!!.setCanceledOnTouchOutside(false)
                    }
                }
                14 ->{
                    if (bindInactiveDialog==null){
                        bindInactiveDialog = BindInactiveDialog(this,R.style.CustomDialog)
                        bindInactiveDialog!!.setCancel(CancelInactiveAction(this))
                        bindInactiveDialog!!.show()
                        bindInactiveDialog!!.setCanceledOnTouchOutside(false)
                    }
                }
                else->{
                    // Any other code, including unknown ones, only shows the view model's message.
                    ToastUtil.showToast(this,deviceViewModel.loadBySnMsg.value)
                }
            }
        }


        // The empty listener consumes taps on the overlay so the views beneath it cannot be
        // reached while it is shown.
        binding.networkTimeout.layout.setOnClickListener {}
        // Retry restores the bar colour changed when the overlay appeared, then reruns getLoadBySN
        // with whatever serial the view model still holds.
        binding.networkTimeout.button.setOnClickListener {
            BarColor.setBarColor(this, "#f7f7f7")
            binding.networkTimeout.layout.visibility = View.GONE
            Log.d(TAG, "load:networkTimeout ")
            deviceViewModel.getLoadBySN()
        }
        binding.scanOrInput.setOnClickListener {
            // The label doubles as the mode flag: "扫描" means input mode is showing, so this branch
            // switches to scanning. The scanner only opens once permission() gets the camera.
            if (binding.scanOrInput.text.equals("扫描")) {
                deviceViewModel.isScan.value = 1
                binding.scanOrInput.text = "输入序列号"
                deviceViewModel.scannedDeviceType.value = 1
                barcodeScannerView = initializeContent()
                permission()
            } else {
                deviceViewModel.isScan.value = 0
                binding.scanOrInput.text = "扫描"
                binding.editLayout.visibility = View.VISIBLE
                binding.scanLayout.visibility = View.GONE
                barcodeScannerView = null
                capture?.onDestroy()
                deviceViewModel.scannedDeviceType.value = 0
                // Clearing scanSn to empty drops the scanned serial without the observer acting on
                // it.
                deviceViewModel.scanSn.value = ""
            }
        }
        binding.back.back.setOnClickListener {
            finish()
        }

    }
    fun initializeContent(): DecoratedBarcodeView {
        return findViewById<View>(R.id.dbv) as DecoratedBarcodeView
    }

    /**
     * Asks for the camera, showing an explanation dialog first. On grant it builds a fresh
     * CaptureManager around barcodeScannerView and the view model, starts decoding and swaps the
     * input layout for the scanner. On denial only the label is reset to "扫描", so the next tap
     * takes the scan branch again.
     */
    fun permission() {
        PermissionX.init(this)
            .permissions(Manifest.permission.CAMERA)
            .explainReasonBeforeRequest()
            .onExplainRequestReason { scope, deniedList ->
                scope.showRequestReasonDialog(
                    PermissionDialog(
                        this,R.style.CustomDialog,
                        deniedList,
                        "我们需要以下权限来确保应用的正常运行和功能：\n\n" + "- 相机权限：用于扫描呼吸机设备条形码。\n\n" + "请点击“确定”以继续使用应用。"
                    )
                )
            }
            .request { allGranted, _, _ ->
                if (allGranted) {
                    // barcodeScannerView must already be set by initializeContent(), which both
                    // callers do before calling permission().
                    capture = CaptureManager(this, barcodeScannerView, deviceViewModel)
                    capture!!.initializeFromIntent(intent, null)
                    capture!!.decode()
                    barcodeScannerView?.resume()
                    binding.editLayout.visibility = View.GONE
                    binding.scanLayout.visibility = View.VISIBLE
                } else {
                    binding.scanOrInput.text = "扫描"
                    ToastUtil.showToast(this, "相机权限被拒绝,请去设置手动开启权限")
                }
            }
    }


    /**
     * Whenever the screen stops, as when the confirm activity opens, the UI returns to input mode
     * and the scanner is released, but scannedDeviceType keeps its value.
     */
    override fun onStop() {
        binding.editLayout.visibility = View.VISIBLE
        binding.scanLayout.visibility = View.GONE
        binding.scanOrInput.text = "扫描"
        barcodeScannerView = null
        capture?.onDestroy()
        super.onStop()

    }

    /**
     * Undoes the ActivityCollector registration made in onCreate and dismisses any held dialogs so
     * none outlive the window.
     */
    override fun onDestroy() {
        barcodeScannerView = null
        capture?.onDestroy()
        ActivityCollector.removeActivity(this)
        if (bindErrorDialog!=null){
            bindErrorDialog!!.dismiss()
            bindErrorDialog=null
        }
        if (bindInactiveDialog!=null){
            bindInactiveDialog!!.dismiss()
            bindInactiveDialog=null
        }
        tokenDialogUtil?.disMissTokenDialog()
        super.onDestroy()
    }

    override fun onResume() {
        capture?.onResume()

        super.onResume()
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode==REQUEST_CODE_BIND){
            // scannedDeviceType 1 means the serial came from scanning, so scan mode is restored by
            // asking for permission again; any other value settles in input mode with scanSn
            // cleared.
            when(deviceViewModel.scannedDeviceType.value) {
               1 -> {
                   binding.scanOrInput.text = "输入序列号"
                   barcodeScannerView = initializeContent()
                   permission()
               }
                else->{
                    binding.scanOrInput.text = "扫描"
                    binding.editLayout.visibility = View.VISIBLE
                    binding.scanLayout.visibility = View.GONE
                    barcodeScannerView = null
                    capture?.onDestroy()
                    deviceViewModel.scanSn.value = ""
                }
            }
            // Only RESULT_OK from the confirm screen is passed up and ends this activity; any
            // other result keeps the user here to try another serial.
            if (resultCode == RESULT_OK){
                setResult(RESULT_OK)
                finish()
            }
        }
    }

}
