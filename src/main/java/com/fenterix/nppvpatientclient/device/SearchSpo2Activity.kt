/*
 * Runs the screen that looks for rings in the Bluetooth scan results, picks one automatically or
 * lets the user pick one, connects and binds it to the account, and plays a looping instruction
 * video for each state. Nearly all of its work is reacting to LiveData: searchCount,
 * onKnockDevice, connectState, lowPower and ringState on the BleViewModel from shareViewModels,
 * and ringUserIdCode, addRingCode and netWorkTimeOut on DeviceViewModel. Each reaction switches
 * the same bound views between a searching animation, a device list and an error or instruction
 * panel. A bind goes from device pick to getRingUserId, then connectDevice, then the shake prompt
 * at onKnockDevice 1, then postAddRing at 3, then KnockCompleteActivity, whose OK result finishes
 * this screen with OK. A background Timer enforces a 10-second connect deadline and hands the
 * failure back to the main thread through handlerTimeout.
 */
package com.fenterix.nppvpatientclient.device

import android.Manifest
import android.app.AlertDialog
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.graphics.Color
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.SurfaceHolder
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenterix.nppvpatientclient.R
import com.fenterix.nppvpatientclient.bodyclass.BodyRing
import com.fenterix.nppvpatientclient.databinding.ActivitySearchSpo2Binding
import com.fenterix.nppvpatientclient.device.adapter.SearchSpo2Adapter
import com.fenterix.nppvpatientclient.device.dialog.OpenBleDialog
import com.fenterix.nppvpatientclient.device.dialog.WaringDialog
import com.fenterix.nppvpatientclient.retrofit.URLCollection
import com.fenterix.nppvpatientclient.util.ActivityCollector
import com.fenterix.nppvpatientclient.util.BarColor
import com.fenterix.nppvpatientclient.util.Shp
import com.fenterix.nppvpatientclient.util.ToastUtil
import com.fenterix.nppvpatientclient.util.TokenDialogUtil
import com.fenterix.nppvpatientclient.util.URL
import com.fenterix.viewmodelshare.shareViewModels
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.callback.RequestCallback
import dmax.dialog.SpotsDialog
import java.util.Collections
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SearchSpo2Activity : AppCompatActivity() {
    /**
     * Blocking dialog shown while connectState is 1. Every other connectState, each knock result
     * and the timeout path dismiss it and set it to null, so the next connect builds a fresh one.
     */
    private var spotDialog: AlertDialog? = null
    /**
     * Shown when either server call returns code 11, and dismissed in onDestroy.
     */
    private var tokenDialogUtil: TokenDialogUtil? = null

    //蓝牙权限框
    var openBleDialog: OpenBleDialog? = null

    //错误警告框
    private var warningDialog: WaringDialog? = null

    private lateinit var binding: ActivitySearchSpo2Binding
    //初始化ViewModel
    val vm: BleViewModel by shareViewModels("sinory")
    private lateinit var deviceViewModel: DeviceViewModel
    private lateinit var shp: Shp

    /**
     * Request code for KnockCompleteActivity. onActivityResult tells it apart from
     * REQUEST_ENABLE_BT (10003).
     */
    private val REQUEST_CODE = 21
    /**
     * One player serves the whole activity. resetMediaPlayer swaps its source, the SurfaceView
     * callback gives it a display, and onDestroy stops and releases it, after which it must not be
     * used.
     */
    val mediaPlayer: MediaPlayer = MediaPlayer()
    /**
     * The initializer runs once, when the activity is constructed, and getVideoUrl returns that
     * stored value.
     */
    private val videoUrl: String = URL.videoUrl

    /**
     * Read-only alias of vm for code in the same module.
     */
    internal val vmAccessor: BleViewModel
        get() = vm

    fun getVideoUrl(): String {
        return videoUrl
    }


    private val TAG = "SearchSpo2Activity"

    /**
     * Both objects are created anew by each startTimer and cancelled by stopTimer.
     */
    var timerTimeout: Timer? = null
    var myTimerTask: MyTimerTask? = null
    /**
     * Start of the current 10-second connect window. startTimer sets it, and MyTimerTask reads it
     * on the timer thread.
     */
    var lastActionTime: Long = 0

    //通知超时处理
    private fun removeTimer() {
        // Called on the Timer thread by MyTimerTask. The timeout work touches views and sets
        // LiveData values, which must happen on the main thread, so it is posted as message 1 to
        // handlerTimeout instead of being run here.
        val message = Message()
        message.what = 1
        handlerTimeout.sendMessage(message)
    }



    override fun onBackPressed() {
        // States 1 (shake prompt) and 2 (bind failed) are inside a bind attempt, so back cancels
        // the attempt and returns to scanning instead of leaving. The onKnockDevice observer has
        // no branch for 0, so the searching views are restored by hand here.
        if (vm.onKnockDevice.value == 1 || vm.onKnockDevice.value == 2) {
            setWhite()
            vm.bleAction.value = 0
            vm.disConnectDevice()
            binding.recyclerView.visibility = View.GONE
            binding.knockError.visibility = View.GONE
            binding.searchNoneTxt.visibility = View.GONE
            binding.shadowLayout3.visibility = View.GONE
            binding.progressBar.visibility = View.GONE
            binding.retry.visibility = View.GONE
            binding.sn.visibility = View.GONE
            binding.searchImg.visibility = View.VISIBLE
            binding.searchText.visibility = View.VISIBLE
            binding.gifSearch.visibility = View.VISIBLE
            binding.gifWaiting.visibility = View.VISIBLE
            mediaPlayer?.pause()
            mediaPlayer?.seekTo(0)
            // Restarts the scan cycle. searchCount 11 selects the searching view in its observer,
            // countTime is restarted, and scanning is stopped and started again before
            // onKnockDevice goes back to 0.
            vm.searchCount.value =11
            vm.countTime.cancel()
            vm.countTime.start()
            vm.stopLe()
            vm.startLe()
            vm.onKnockDevice.value = 0
        } else {
            // Outside a bind attempt, back leaves the screen with result code 20.
            spotDialog?.dismiss()
            setResult(20)
            finish()
        }

    }




    /**
     * White is used for the searching and list views, and gray #f7f7f7 for the shake prompt and
     * failure panels. Each of these two helpers paints the status bar and the root layout
     * together.
     */
    private fun setWhite() {
        BarColor.setBarColor(this, "#ffffff")
        binding.layout.setBackgroundColor(Color.parseColor("#ffffff"))
    }

    private fun setGray() {
        BarColor.setBarColor(this, "#f7f7f7")
        binding.layout.setBackgroundColor(Color.parseColor("#f7f7f7"))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and removed from ActivityCollector in onDestroy.
        ActivityCollector.addActivity(this)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search_spo2)
        // DeviceViewModel is scoped to this activity, while vm comes from shareViewModels with the
        // key "sinory".
        deviceViewModel = ViewModelProvider(this).get(DeviceViewModel::class.java)

        tokenDialogUtil = TokenDialogUtil(this)
        shp = Shp.getInstance(this)
        //判断是否打开gps 搜索蓝牙要gps定位
        permission()
        // Runs after a 50 ms delay in lifecycleScope, so it is cancelled if the activity is
        // destroyed first.
        lifecycleScope.launch {
            delay(50)
            setWhite()
        }
        // Marks the search screen open (onDestroy sets this back to 0) and resets shared state.
        // searchCount 11 shows the searching view, and onKnockDevice 0 is the only state in which
        // ringState 2 or 3 finishes this screen.
        vm.searchOpen.value = 1
        vm.searchCount.value = 11

        vm.onKnockDevice.value = 0
        vm.connectState.value = 0
        vm.countTime.onFinish()
        vm.countTime.start()
        binding.recyclerView.visibility = View.GONE

        binding.back.back.setOnClickListener {
            onBackPressed()
        }
        // The player draws onto the SurfaceView only after setDisplay. It is attached again on
        // every surfaceChanged, and the screen stays on while a video plays.
        binding.surfaceView.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {}
            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
                mediaPlayer.setDisplay(holder)
                mediaPlayer.setScreenOnWhilePlaying(true)
            }
            override fun surfaceDestroyed(holder: SurfaceHolder) {}
        })



        val mAdapter = SearchSpo2Adapter()
        val manager = LinearLayoutManager(this)
        // Only 1 triggers evaluation of the scan results, 0 is ignored, and any other value, such
        // as the 11 set when a scan starts, shows the searching animation. At 1 the count of
        // devices decides the outcome: exactly one device is connected automatically, none shows
        // the no-device panel, and two or more are listed by signal strength. When Bluetooth is
        // off, the open-Bluetooth dialog and the no-device panel take over. When mBluetoothAdapter
        // is null, the one-device and many-device branches do nothing.
        vm.searchCount.observe(this) {
            Log.d("searchCount","searchCount:$it")
            when(it){
                1->{
                    if (vm.mScannedDevices.size == 1) {
                        //AuthorizedFailed 蓝牙未开启  (在打开蓝牙权限框和扫描成功之前一瞬间)
                        vm.mBluetoothAdapter?.let{
                            if (!it.isEnabled){
                                //调用解决方法
                                if (openBleDialog == null) {
                                    // The dialog is built and shown once and then reused. Only its
                                    // cancel action is replaced on each pass, here with
                                    // SearchCountCancelAction.
                                    openBleDialog = OpenBleDialog(this, R.style.CustomDialog)
                                    openBleDialog!!.show()
                                    openBleDialog!!.setCanceledOnTouchOutside(false)
                                }
                                openBleDialog!!.setCancel(SearchCountCancelAction(this))
                                binding.searchNoneTxt.visibility = View.VISIBLE
                                binding.shadowLayout3.visibility = View.VISIBLE
                                // Only the last of these two assignments counts, so the bar ends
                                // INVISIBLE. resetMediaPlayer below makes it VISIBLE again until
                                // the video is prepared.
                                binding.progressBar.visibility = View.VISIBLE
                                binding.progressBar.visibility = View.INVISIBLE
                                binding.retry.visibility = View.VISIBLE
                                binding.searchImg.visibility = View.GONE
                                binding.searchText.visibility = View.GONE
                                binding.gifSearch.visibility = View.GONE
                                binding.gifWaiting.visibility = View.GONE
                                binding.recyclerView.visibility = View.GONE
                                // Loads the looping charging video. start() follows at once, and
                                // playUntilStarted is launched in lifecycleScope.
                                resetMediaPlayer(URLCollection.RING_CHARGING_URL)
                                mediaPlayer!!.start()
                                lifecycleScope.launch {
                                    this@SearchSpo2Activity.playUntilStarted()
                                }
                            }else{
                                //自动连接
                                vm.sn.value = vm.mScannedDevices[0].sn
                                // Auto-connect copies the single device's sn, mac and name into
                                // vm, saves the name as ringName and asks the server for the
                                // ring's user id. connectDevice runs only when ringUserIdCode then
                                // reports 1.
                                vm.mac.value=vm.mScannedDevices[0].address
                                vm.name.value=vm.mScannedDevices[0].name
                                shp.saveToSp("ringName", vm.mScannedDevices[0].name)
                                vm.bleAction.value = 1
                                deviceViewModel.getRingUserId(vm.sn.value!!)
                            }
                        }
                    }else if (vm.mScannedDevices.size == 0){
                        // With no devices, the no-device panel is shown whatever the adapter
                        // state; the dialog is added only when Bluetooth is off.
                        vm.mBluetoothAdapter?.let{
                            if (!it.isEnabled){
                                //调用解决方法
                                if (openBleDialog == null) {
                                    openBleDialog = OpenBleDialog(this, R.style.CustomDialog)
                                    openBleDialog!!.show()
                                    openBleDialog!!.setCanceledOnTouchOutside(false)
                                }
                                openBleDialog!!.setCancel(SearchCountCancelAction(this))
                            }
                        }
                        binding.searchNoneTxt.visibility = View.VISIBLE
                        binding.shadowLayout3.visibility = View.VISIBLE
                        binding.progressBar.visibility = View.VISIBLE
                        binding.progressBar.visibility = View.INVISIBLE
                        binding.retry.visibility = View.VISIBLE
                        binding.searchImg.visibility = View.GONE
                        binding.searchText.visibility = View.GONE
                        binding.gifSearch.visibility = View.GONE
                        binding.gifWaiting.visibility = View.GONE
                        binding.recyclerView.visibility = View.GONE
                        resetMediaPlayer(URLCollection.RING_CHARGING_URL)
                        mediaPlayer!!.start()
                        lifecycleScope.launch {
                            this@SearchSpo2Activity.playUntilStarted()
                        }

                    }else{
                        //展示列表
                        //判断是否蓝牙可用
                        vm.mBluetoothAdapter?.let{
                            if(!it.isEnabled){
                                //调用解决方法
                                if (openBleDialog == null) {

                                    openBleDialog = OpenBleDialog(this, R.style.CustomDialog)
                                    openBleDialog!!.show()
                                    openBleDialog!!.setCanceledOnTouchOutside(false)
                                }

                                openBleDialog!!.setCancel(SearchCountCancelAction(this))
                                binding.searchNoneTxt.visibility = View.VISIBLE
                                binding.shadowLayout3.visibility = View.VISIBLE
                                binding.progressBar.visibility = View.VISIBLE
                                binding.progressBar.visibility = View.INVISIBLE
                                binding.retry.visibility = View.VISIBLE
                                binding.searchImg.visibility = View.GONE
                                binding.searchText.visibility = View.GONE
                                binding.gifSearch.visibility = View.GONE
                                binding.gifWaiting.visibility = View.GONE
                                binding.recyclerView.visibility = View.GONE
                                resetMediaPlayer(URLCollection.RING_CHARGING_URL)
                                mediaPlayer!!.start()
                                lifecycleScope.launch {
                                    this@SearchSpo2Activity.playUntilStarted()
                                }
                            }else{
                                binding.searchImg.visibility = View.GONE  //遮罩
                                binding.searchText.visibility = View.GONE
                                binding.gifSearch.visibility = View.GONE
                                binding.gifWaiting.visibility = View.GONE
                                binding.progressBar.visibility = View.GONE
                                binding.searchNoneTxt.visibility = View.GONE
                                binding.shadowLayout3.visibility = View.GONE
                                binding.retry.visibility = View.GONE

                                // Adapter and layout manager are attached here on each many-device
                                // result, not when the screen is created.
                                binding.recyclerView.adapter = mAdapter
                                binding.recyclerView.layoutManager = manager
                                // Collections.sort reorders mScannedDevices in place with
                                // RssiComparator, so the list handed to the adapter is the same
                                // object every time. Submitting null first means the next submit
                                // follows an empty list rather than repeating the last reference.
                                Collections.sort(
                                    vm.mScannedDevices,
                                    RssiComparator()
                                )
                                mAdapter.notifyDataSetChanged() //it 是list 所以必须添加此方法刷新mAdapter
                                mAdapter.submitList(null)
                                mAdapter.submitList(vm.mScannedDevices)
                                binding.recyclerView.visibility = View.VISIBLE
                            }
                        }
                    }
                }
                0->{

                }
                else->{
                    // Any value besides 0 and 1 brings back the searching animation and hides
                    // every result panel, including the sn label.
                    binding.searchImg.visibility = View.VISIBLE  //遮罩
                    binding.searchText.visibility = View.VISIBLE
                    binding.gifSearch.visibility = View.VISIBLE
                    binding.gifWaiting.visibility = View.VISIBLE
                    binding.progressBar.visibility = View.GONE
                    binding.recyclerView.visibility = View.GONE
                    binding.searchNoneTxt.visibility = View.GONE
                    binding.shadowLayout3.visibility = View.GONE
                    binding.sn.visibility = View.GONE
                    binding.retry.visibility = View.GONE
                }
            }
        }
        // With Bluetooth on, retry resets the panels and restarts the scan cycle, but without
        // calling stopLe first as back does. With Bluetooth off, scannedRetry is set to 1 and the
        // permission and enable flow runs again; onActivityResult then clears the flag instead of
        // restarting the scan. A null adapter only shows a toast saying Bluetooth is unsupported.
        binding.retry.setOnClickListener {
            setWhite()
            val bluetoothAdapter = vm.mBluetoothAdapter
            if (bluetoothAdapter != null) {  //有蓝牙设备
                //判断是否开启蓝牙
                if (bluetoothAdapter.isEnabled) { //开启蓝牙
                    binding.knockError.visibility = View.GONE
                    binding.searchNoneTxt.visibility = View.GONE
                    binding.shadowLayout3.visibility = View.GONE
                    binding.progressBar.visibility = View.GONE
                    binding.retry.visibility = View.GONE
                    binding.sn.visibility = View.GONE
                    binding.recyclerView.visibility = View.GONE
                    binding.searchImg.visibility = View.VISIBLE
                    binding.searchText.visibility = View.VISIBLE
                    binding.gifSearch.visibility = View.VISIBLE
                    binding.gifWaiting.visibility = View.VISIBLE
                    mediaPlayer.pause()
                    mediaPlayer.seekTo(0)
                    vm.searchCount.value = 11
                    vm.countTime.cancel()
                    vm.countTime.start()
                    vm.startLe()
                    vm.getObservable()
                } else { //未开启蓝牙
                    deviceViewModel.scannedRetry.value = 1
                    permission()
                }
            } else {
                ToastUtil.showToast(this@SearchSpo2Activity, "此设备不支持蓝牙")
            }

        }
        // A manual pick runs the same steps as the single-device auto-connect in the searchCount
        // observer.
        mAdapter.setOnItemClickListener(object : SearchSpo2Adapter.OnItemClickListener {
            override fun onItemClick(mac: String, sn: String, name: String) {
                //连接设备
                vm.bleAction.value=1
                vm.sn.value=sn
                vm.mac.value=mac
                vm.name.value=name
                shp.saveToSp("ringName", name)
                deviceViewModel.getRingUserId(sn)
            }
        })
        vm.sn.observe(this) {
            binding.sn.text = it
        }

        // One BodyRing is shared by two callers. The onKnockDevice 3 branch fills and submits it,
        // and the network retry for code 6 submits it again unchanged.
        val ring = BodyRing("","","","")
        // 1 shows the shake prompt with the shaking video. 2 shows the failure panel unless
        // lowPower is 1. 3 submits the bound ring, and any other value changes nothing here.
        vm.onKnockDevice.observe(this) {
            if(it==1){
                setGray()
                    spotDialog?.dismiss()
                    spotDialog = null
                binding.knockError.setTextColor(Color.parseColor("#757575"))
                binding.knockError.text = "请晃动智能指环完成绑定！"
                binding.knockError.visibility = View.VISIBLE
                binding.sn.visibility = View.VISIBLE
                binding.shadowLayout3.visibility = View.VISIBLE
                binding.progressBar.visibility = View.VISIBLE
                binding.progressBar.visibility = View.INVISIBLE
                binding.searchImg.visibility = View.GONE
                binding.searchText.visibility = View.GONE
                binding.gifSearch.visibility = View.GONE
                binding.gifWaiting.visibility = View.GONE
                binding.recyclerView.visibility = View.GONE
                resetMediaPlayer(URLCollection.RING_SHAKING_URL)
                mediaPlayer!!.start()
                lifecycleScope.launch {
                    this@SearchSpo2Activity.playUntilStarted()
                }
            }else if (it==2){
                // lowPower 1 has its own panel with the charging video, so the failure panel is
                // not drawn over it.
                if(vm.lowPower.value!=1){
                    setGray()
                    //调用解决方法
                    vm.mBluetoothAdapter?.let{
                        if (!it.isEnabled){
                            if (openBleDialog == null) {
                                openBleDialog = OpenBleDialog(this, R.style.CustomDialog)
                                openBleDialog!!.show()
                                openBleDialog!!.setCanceledOnTouchOutside(false)
                            }
                            // Same shared dialog as elsewhere, now given KnockCancelAction for
                            // this state.
                            openBleDialog!!.setCancel(KnockCancelAction(this))
                        }
                    }
                    spotDialog?.dismiss()
                    spotDialog = null
                    binding.knockError.setTextColor(Color.parseColor("#F45C50"))
                    binding.knockError.text = "智能指环绑定失败！请重新搜索"
                    binding.searchNoneTxt.visibility = View.GONE
                    binding.knockError.visibility = View.VISIBLE
                    binding.sn.visibility = View.GONE
                    binding.shadowLayout3.visibility = View.VISIBLE
                    binding.progressBar.visibility = View.VISIBLE
                    binding.progressBar.visibility = View.INVISIBLE
                    binding.retry.visibility = View.VISIBLE
                    binding.searchImg.visibility = View.GONE
                    binding.searchText.visibility = View.GONE
                    binding.gifSearch.visibility = View.GONE
                    binding.gifWaiting.visibility = View.GONE
                    binding.recyclerView.visibility = View.GONE
                    resetMediaPlayer(URLCollection.RING_SHAKING_URL)
                    mediaPlayer!!.start()
                    lifecycleScope.launch {
                        this@SearchSpo2Activity.playUntilStarted()
                    }

                }
            }else if (it==3){
                spotDialog?.dismiss()
                spotDialog = null
                //提交绑定的指环信息
                ring.linkToken=shp.ringToken
                // Fills the shared ring from shp.ringToken and from vm's mac, sn and name.
                // addRingCode reports the outcome.
                ring.mac=vm.mac.value
                ring.sn=vm.sn.value
                ring.name=vm.name.value
                deviceViewModel.postAddRing(ring)
            }
        }
        // 1 shows the spots dialog and starts a fresh 10 s deadline. 5 stops the deadline and
        // shows the failure panel unless lowPower is 1. Any other value stops the deadline and
        // dismisses the dialog; handlerTimeout sets 3 on timeout, which takes this last branch.
        vm.connectState.observe(this) {
            Log.d(TAG,"connectState: $it")
            if (it==1){
                    spotDialog = SpotsDialog.Builder()
                        .setContext(this)
                        .setTheme(R.style.SpotDialogConnect)
                        .setCancelable(false)
                        .build()
                    spotDialog!!.show()
                    //开启计时
                    stopTimer() //计时初始化
                    startTimer()
            }else if (it==5){
                if(vm.lowPower.value!=1){
                    stopTimer()
                    //连接丢失
                    setGray()
                    vm.mBluetoothAdapter?.let{
                        if (!it.isEnabled){
                            if (openBleDialog == null) {
                                openBleDialog = OpenBleDialog(this, R.style.CustomDialog)
                                openBleDialog!!.show()
                                openBleDialog!!.setCanceledOnTouchOutside(false)
                            }
                            openBleDialog!!.setCancel(ConnectStateCancelAction(this))
                        }
                    }
                    spotDialog?.dismiss()
                    spotDialog = null
                    binding.knockError.setTextColor(Color.parseColor("#F45C50"))
                    binding.knockError.text = "智能指环绑定失败！请重新搜索"
                    binding.knockError.visibility = View.VISIBLE
                    binding.searchNoneTxt.visibility = View.GONE
                    binding.sn.visibility = View.GONE
                    binding.shadowLayout3.visibility = View.VISIBLE
                    binding.progressBar.visibility = View.VISIBLE
                    binding.progressBar.visibility = View.INVISIBLE
                    binding.retry.visibility = View.VISIBLE
                    binding.searchImg.visibility = View.GONE
                    binding.searchText.visibility = View.GONE
                    binding.gifSearch.visibility = View.GONE
                    binding.gifWaiting.visibility = View.GONE
                    binding.recyclerView.visibility = View.GONE
                    resetMediaPlayer(URLCollection.RING_SHAKING_URL)
                    mediaPlayer!!.start()
                    lifecycleScope.launch {
                        this@SearchSpo2Activity.playUntilStarted()
                    }

                }
            }else{
                stopTimer()
                spotDialog?.dismiss()
                spotDialog = null
            }

        }
        // On 1 the ring is disconnected and the no-device panel is shown with the charging video,
        // which is driven by lowPowerPlayLoop rather than playUntilStarted. Other values are
        // ignored.
        vm.lowPower.observe(this) {
            if (it==1){
                vm.disConnectDevice()
                binding.searchNoneTxt.visibility = View.VISIBLE
                binding.shadowLayout3.visibility = View.VISIBLE
                binding.progressBar.visibility = View.VISIBLE
                binding.progressBar.visibility = View.INVISIBLE
                binding.retry.visibility = View.VISIBLE
                binding.searchImg.visibility = View.GONE
                binding.searchText.visibility = View.GONE
                binding.gifSearch.visibility = View.GONE
                binding.gifWaiting.visibility = View.GONE
                binding.recyclerView.visibility = View.GONE
                resetMediaPlayer(URLCollection.RING_CHARGING_URL)
                mediaPlayer!!.start()
                lifecycleScope.launch {
                    this@SearchSpo2Activity.lowPowerPlayLoop()
                }
            }
        }

        //这个直接添加就行，不用判断依赖connectState
        vm.ringState.observe(this){
            Log.d(TAG,"ringState:$it ")
            // ringState 2 or 3 closes the screen only while onKnockDevice is 0, before a bind has
            // started. During a bind it is ignored.
            if (it==3 || it==2){
                //在并且搜索界面才有效
                if(vm.onKnockDevice.value==0){
                    finish()
                }
            }
        }


        // 1 opens KnockCompleteActivity for a result under REQUEST_CODE, 11 shows the token dialog
        // and 0 is ignored. Any other code disconnects, sets onKnockDevice to 2 so the failure
        // panel appears, and shows addRingMsg in a toast.
        deviceViewModel.addRingCode.observe(this) {
            when (it) {
                1 -> startActivityForResult(
                    Intent(this, KnockCompleteActivity::class.java),
                    REQUEST_CODE
                )
                11 -> tokenDialogUtil?.showTokenDialog()
                0 -> {       }
                else ->{
                    vm.disConnectDevice()
                    vm.onKnockDevice.value =2
                    ToastUtil.showToast(this, deviceViewModel.addRingMsg.value)
                }
            }
        }
        // Only code 1 continues the bind: the returned user id is stored in vm before
        // connectDevice is called. 11 shows the token dialog, and other non-zero codes show
        // ringUserIdMsg.
        deviceViewModel.ringUserIdCode.observe(this){
            when(it){
                1->{
                    vm.userId.value =deviceViewModel.ringUserId.value
                    vm.connectDevice()
                }
                11->{
                    tokenDialogUtil?.showTokenDialog()
                }
                0->{
                }
                else->{
                    ToastUtil.showToast(this, deviceViewModel.ringUserIdMsg.value)
                }
            }
        }
        // An empty listener makes the timeout overlay clickable, so taps on it are consumed
        // instead of reaching the views beneath.
        binding.networkTimeout.layout.setOnClickListener {
        }
        // Retries the request that timed out. 5 repeats the user-id lookup for vm.sn, and 6
        // resubmits the same BodyRing. Any other value only hides the overlay.
        binding.networkTimeout.button.setOnClickListener {
            binding.networkTimeout.layout.visibility = View.GONE
            when(deviceViewModel.netWorkTimeOut.value){
                5->{
                    deviceViewModel.getRingUserId(vm.sn.value !!)
                }
                6->{
                    deviceViewModel.postAddRing(ring)
                }
            }
        }
        deviceViewModel.netWorkTimeOut.observe(this){
            if(it==5||it==6){
                mediaPlayer.pause()
                binding.networkTimeout.layout.visibility = View.VISIBLE
            }
        }

        // Both observers run on each change, in the order they were registered. For 5 or 6 the
        // first pauses the video and this one paints the bar white and keeps the overlay visible.
        // For 0 this one hides the overlay and paints the bar gray.
        deviceViewModel.netWorkTimeOut.observe(this){
            when(it){
                0->{
                    binding.networkTimeout.layout.visibility = View.GONE
                    BarColor.setBarColor(this, "#f7f7f7")
                }
                else->{
                    BarColor.setBarColor(this, "#ffffff")
                    binding.networkTimeout.layout.visibility = View.VISIBLE

                }
            }
        }

    }
    /**
     * Created with the no-argument Handler constructor while the activity is constructed on the
     * main thread, so messages from the timer thread are handled there. Message 1 ends a timed-out
     * connect: it disconnects and sets ringState 1 and connectState 3, whose observer stops the
     * timer and dismisses the spots dialog. It then shows the no-device panel with the charging
     * video.
     */
    var handlerTimeout: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> {
                    vm.disConnectDevice()                   //断开手环
                    vm.ringState.value = 1                      //伪造手环未连接状态
                    vm.connectState.value = 3          //伪造断开，等同于connectFail
                    vm.mBluetoothAdapter?.let{
                        if (!it.isEnabled){
                            if (openBleDialog == null) {
                                openBleDialog = OpenBleDialog(this@SearchSpo2Activity, R.style.CustomDialog)
                                openBleDialog!!.show()
                                openBleDialog!!.setCanceledOnTouchOutside(false)
                            }
                            openBleDialog!!.setCancel(HandlerTimeoutCancelAction(this@SearchSpo2Activity))
                        }
                    }
                    binding.searchNoneTxt.visibility = View.VISIBLE
                    binding.shadowLayout3.visibility = View.VISIBLE
                    binding.progressBar.visibility = View.VISIBLE
                    binding.progressBar.visibility = View.INVISIBLE
                    binding.retry.visibility = View.VISIBLE
                    binding.searchImg.visibility = View.GONE
                    binding.searchText.visibility = View.GONE
                    binding.gifSearch.visibility = View.GONE
                    binding.gifWaiting.visibility = View.GONE
                    binding.recyclerView.visibility = View.GONE
                    resetMediaPlayer(URLCollection.RING_CHARGING_URL)
                    mediaPlayer!!.start()
                    lifecycleScope.launch {
                        this@SearchSpo2Activity.handlerTimeoutPlayLoop()
                    }

                }
            }
        }
    }

    //开始计时
    private fun startTimer() {
        //连接超时计数
        timerTimeout = Timer(true)
        // The task fires every second starting at once, and the deadline is measured from
        // lastActionTime, which is set before it is scheduled. For example, the check at 11 s sees
        // more than 10000 ms and fires; the earlier checks do not.
        myTimerTask = MyTimerTask()
        lastActionTime = System.currentTimeMillis() //获取当前系统毫秒数
        timerTimeout!!.schedule(this.myTimerTask!!, 0, 1000)
    }

    //停止计时
    private fun stopTimer() {
        // The null checks let this run before any startTimer. The fields keep the cancelled
        // objects until startTimer replaces them.
        if (this.myTimerTask != null) {
            this.myTimerTask!!.cancel()
        }
        if (timerTimeout != null) {
            timerTimeout!!.cancel()
        }
    }

    //连接超时计时器
    inner class MyTimerTask : TimerTask() {
        override fun run() {
            // Runs on the timer thread. Once the window has passed, it posts the timeout and
            // cancels itself and the Timer, so each window sends at most one message.
            if (System.currentTimeMillis() - lastActionTime > 10 * 1000) { //若10s没有改变
                removeTimer()
                stopTimer()
            }
        }
    }
    fun openBle() {
        // The user's answer comes back in onActivityResult under REQUEST_ENABLE_BT.
        val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT)
    }


    fun permission() {
        // Coarse location is always requested, fine location from Android Q, scan and connect from
        // Android S, and legacy storage only below API 33. The enable-Bluetooth prompt opens only
        // if every one is granted.
        val permissionList = mutableListOf(Manifest.permission.ACCESS_COARSE_LOCATION)  //声明数组类型的可变参数permissionList
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissionList.add(Manifest.permission.BLUETOOTH_SCAN)
            permissionList.add(Manifest.permission.BLUETOOTH_CONNECT)
        }
        if (Build.VERSION.SDK_INT < 33) {    //33才有新权限
            //添加访问分区 低版本权限
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        PermissionX.init(this)
    .permissions(permissionList).request(object : RequestCallback {
        override fun onResult(
            allGranted: Boolean,
            grantedList: List<String?>,
            deniedList: List<String?>
        ) {
            if (allGranted) {
                openBle()
            } else {
                ToastUtil.showToast(this@SearchSpo2Activity, "未开启定位权限,请手动到设置去开启权限")
            }
        }
    })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A refused enable request, meaning any result other than RESULT_OK, does nothing. If the
        // request came from retry, scannedRetry 1 is cleared and no scan starts; otherwise
        // scanning is stopped and restarted.
        if (requestCode==REQUEST_ENABLE_BT){
            if (resultCode == RESULT_OK) {

                if(deviceViewModel.scannedRetry.value==1){
                    deviceViewModel.scannedRetry.value = 0
                }else{
                    Log.d(TAG,"onActivityResult: ")
                    vm.stopLe()
                    vm.startLe()
                }
                // 用户同意了蓝牙开启
            }
        }else if(requestCode==REQUEST_CODE){
            // KnockCompleteActivity has returned: the search panels are hidden and the device list
            // shown again. A result of -1 (RESULT_OK) passes OK on to this screen's caller and
            // finishes.
            binding.searchImg.visibility = View.GONE
            binding.searchText.visibility = View.GONE
            binding.gifSearch.visibility = View.GONE
            binding.gifWaiting.visibility = View.GONE
            binding.progressBar.visibility = View.GONE
            binding.searchNoneTxt.visibility = View.GONE
            binding.shadowLayout3.visibility = View.GONE
            binding.retry.visibility = View.GONE

            mediaPlayer.pause()
            mediaPlayer.seekTo(0)
            binding.recyclerView.visibility = View.VISIBLE
            if(resultCode == -1){
                setResult(-1)
                finish()
            }
        }
    }


    override fun onStop() {
        // Pauses the video while the screen is in the background. onRestart resumes it for knock
        // states 1, 2 and 3.
        mediaPlayer!!.pause()
        super.onStop()
    }
    companion object {
        /**
         * Kept distinct from REQUEST_CODE (21) so onActivityResult can route the two results.
         */
        private const val REQUEST_ENABLE_BT = 10003
    }

    override fun onDestroy() {
        // Resets the search flags in vm and stops scanning and the player. If onKnockDevice is 0,
        // 1 or 2, the ring is disconnected, ringState is set to 1 and mac is cleared. At 3 or any
        // other value, the connection and mac are kept.
        vm.searchOpen.value = 0
        vm.searchCount.value = 11
        vm.bleAction.value = 0
        vm.stopLe()
        mediaPlayer!!.stop()
        //如果在初始绑定过程中强制退出，则断开手环
        if(vm.onKnockDevice.value==1||vm.onKnockDevice.value==2){
            vm.ringState.value=1
            vm.mac.value = ""
            vm.disConnectDevice()
        }else if(vm.onKnockDevice.value==0){
            //扫描界面退出
            vm.ringState.value=1
            vm.mac.value = ""
            vm.disConnectDevice()
        }

        tokenDialogUtil?.disMissTokenDialog()

        vm.countTime.cancel()
        ActivityCollector.removeActivity(this)
        openBleDialog?.dismiss()
        warningDialog?.dismiss()
        spotDialog?.dismiss()
        // The timer is stopped before queued message 1 is removed, so no timeout can be posted
        // after the removal. release comes last, after which mediaPlayer must not be touched.
        stopTimer()
        handlerTimeout.removeMessages(1)
        mediaPlayer.release()
        super.onDestroy()
    }

    //避免晃动页面时在其他页面播放无法发现
    override fun onRestart() {
        if(vm.onKnockDevice.value==1 ||  vm.onKnockDevice.value==2){
            mediaPlayer.start()
        }else if(vm.onKnockDevice.value==3){
            mediaPlayer.start()
        }
        super.onRestart()
    }
    /**
     * reset returns the player to the idle state so a new data source is accepted, then it
     * prepares asynchronously with looping on. The progress bar stays visible until the prepared
     * callback, which also seeks to 1 ms, hides it. Every caller shown calls start() right after
     * this returns.
     */
    fun resetMediaPlayer(url: String) {
        if (mediaPlayer!!.isPlaying) {
            mediaPlayer!!.stop()
        }
        mediaPlayer!!.reset()
        mediaPlayer!!.setOnPreparedListener { mp ->
            mp.seekTo(1)
            binding.progressBar.visibility = View.INVISIBLE
        }
        mediaPlayer!!.setDataSource(url)
        mediaPlayer!!.prepareAsync()
        binding.progressBar.visibility = View.VISIBLE
        mediaPlayer!!.isLooping = true
    }

}
