/*
 * Lets the user confirm binding a ventilator whose model and serial number arrive as intent
 * extras, and posts the bind through the view model. The extras are written into the view model's
 * LiveData, whose observers fill the labels, and the confirm button copies the serial into one
 * reusable request body. The bindCode observer reacts to the result: 11 shows the token dialog, 1
 * returns RESULT_OK, 404 shows a retry overlay, and any other nonzero code shows the message as a
 * toast.
 */
package com.fenterix.nppvpatientclient.device.ventilator

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.fenterix.nppvpatientclient.R
import com.fenterix.nppvpatientclient.bodyclass.BodyBindVentilator
import com.fenterix.nppvpatientclient.databinding.ActivityBindVentilatorConfirmBinding
import com.fenterix.nppvpatientclient.device.DeviceViewModel
import com.fenterix.nppvpatientclient.util.ActivityCollector
import com.fenterix.nppvpatientclient.util.BarColor
import com.fenterix.nppvpatientclient.util.ToastUtil
import com.fenterix.nppvpatientclient.util.TokenDialogUtil

class BindVentilatorConfirmActivity : AppCompatActivity() {

    private val TAG = "BindVentilatorConfirmActivity"

    private lateinit var binding: ActivityBindVentilatorConfirmBinding
    private lateinit var deviceViewModel: DeviceViewModel
    private var tokenDialogUtil: TokenDialogUtil? = null

    /**
     * One body is reused, so the retry button resends the serial copied in by the last confirm
     * tap.
     */
    private val bodyBindVentilator = BodyBindVentilator("")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityCollector.addActivity(this)
        binding =
            DataBindingUtil.setContentView(this, R.layout.activity_bind_ventilator_confirm)
        deviceViewModel = ViewModelProvider(this)[DeviceViewModel::class.java]

        tokenDialogUtil = TokenDialogUtil(this)
        binding.back.back.setOnClickListener { finish() }

        val ventilatorModel = intent.getStringExtra("model")
        val ventilatorSN = intent.getStringExtra("sn")
        // Either extra may be null, and the labels then show "null" through the string templates.
        deviceViewModel.model.value = ventilatorModel
        deviceViewModel.sn.value = ventilatorSN

        binding.confirm.setOnClickListener {
            bodyBindVentilator.sn = deviceViewModel.sn.value
            deviceViewModel.postBind(bodyBindVentilator)
        }

        deviceViewModel.model.observe(this) {
            binding.model.text = "型号：${it}"
        }

        deviceViewModel.sn.observe(this) {
            binding.sn.text = "序列号：${it}"
        }

        deviceViewModel.bindCode.observe(this) {
            when (it) {
                11 -> {
                    tokenDialogUtil?.showTokenDialog()
                }
                1 -> {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
                0 -> {

                }
                404 -> {
                    BarColor.setBarColor(this, "#ffffff")
                    binding.networkTimeout.layout.visibility = View.VISIBLE
                    ToastUtil.showToast(this, deviceViewModel.bindMsg.value)
                    // Resetting to 0 lands in the empty branch, so the overlay and toast are not
                    // repeated if the observer gets the value again.
                    deviceViewModel.bindCode.value = 0
                }
                else -> {
                    ToastUtil.showToast(this, deviceViewModel.bindMsg.value)
                }
            }
        }

        // Consume clicks so they don't reach the views underneath the timeout overlay
        binding.networkTimeout.layout.setOnClickListener {
        }

        // Retry restores the bar colour that the 404 branch changed, and resends the body built by
        // the last confirm.
        binding.networkTimeout.button.setOnClickListener {
            BarColor.setBarColor(this, "#f7f7f7")
            binding.networkTimeout.layout.visibility = View.GONE
            deviceViewModel.postBind(bodyBindVentilator)
        }
    }

    /**
     * Dismisses the token dialog so it does not outlive this activity, and removes the entry that
     * onCreate added to ActivityCollector.
     */
    override fun onDestroy() {
        ActivityCollector.removeActivity(this)
        tokenDialogUtil?.disMissTokenDialog()
        super.onDestroy()
    }

}
