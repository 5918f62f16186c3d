/*
 * Shows and edits the settings of one ventilator. onCreate copies the device fields from the
 * launching Intent into an activity-scoped DeviceViewModel, fills the four option lists and
 * requests the current parameters. The mask, humidify, delay and leak-alarm options each sit in a
 * MotionLayout panel: a row tap opens its panel, and motionGone closes it and calls post(), which
 * sends a BodyUpdateParameter only if that setting's position differs from its saved "old" value.
 * The two switches post at once. The updateCode observer then either commits the current positions
 * into the old* fields, which drive the labels and pictures, or rolls them back. Code 11 from the
 * parameter, update or unbind request shows the token dialog, and a nonzero netWorkTimeOut shows a
 * retry overlay.
 */
package com.fenterix.nppvpatientclient.device.ventilator

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.fenterix.nppvpatientclient.R
import com.fenterix.nppvpatientclient.bodyclass.BodyBindVentilator
import com.fenterix.nppvpatientclient.bodyclass.BodyUpdateParameter
import com.fenterix.nppvpatientclient.databinding.ActivitySettingVentilatorBinding
import com.fenterix.nppvpatientclient.device.DeviceViewModel
import com.fenterix.nppvpatientclient.device.adapter.SettingAdapter
import com.fenterix.nppvpatientclient.device.dialog.UnbindDeviceDialog
import com.fenterix.nppvpatientclient.util.ActivityCollector
import com.fenterix.nppvpatientclient.util.BarColor
import com.fenterix.nppvpatientclient.util.SizeUtil
import com.fenterix.nppvpatientclient.util.ToastUtil
import com.fenterix.nppvpatientclient.util.TokenDialogUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
/**
 * Registers itself with ActivityCollector in onCreate and removes itself in onDestroy. It returns
 * result 20 after a successful unbind and RESULT_OK after a committed mask change.
 */
class SettingVentilatorActivity : AppCompatActivity() {
    lateinit var binding: ActivitySettingVentilatorBinding
    lateinit var deviceViewModel: DeviceViewModel
    var unbindDeviceDialog: UnbindDeviceDialog? = null
    var bodyBindVentilator: BodyBindVentilator?=null
    private var tokenDialogUtil: TokenDialogUtil?=null
    private lateinit var settingLeakAdapter: SettingAdapter
    private lateinit var settingMaskAdapter: SettingAdapter
    private lateinit var settingWetAdapter: SettingAdapter
    private lateinit var settingDelayAdapter: SettingAdapter
    /**
     * One request body shared by post(), both switch listeners and the retry button. Each sender
     * overwrites its fields before posting, so a retry with code 3 resends whatever the last
     * sender left in it.
     */
    private lateinit var bodyUpdateParameter: BodyUpdateParameter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityCollector.addActivity(this)
        binding =
            DataBindingUtil.setContentView(this, R.layout.activity_setting_ventilator)
        // The view model is scoped to this activity, but the Intent values below are written into
        // it again on every onCreate.
        deviceViewModel = ViewModelProvider(this)[DeviceViewModel::class.java]
        tokenDialogUtil = TokenDialogUtil(this)
        val intent =intent
        // Missing extras fall back to 0 for the id and cureState and to false for onLine; missing
        // strings arrive as null. treatmentMode must be present, because initView casts it to
        // String.
        deviceViewModel.ventilatorId.value=intent.getIntExtra("ventilatorId",0)
        deviceViewModel.ventilatorSn.value=intent.getStringExtra("ventilatorSn")
        deviceViewModel.ventilatorModel.value=intent.getStringExtra("ventilatorModel")
        deviceViewModel.mask.value =intent.getStringExtra("mask")
        deviceViewModel.treatmentMode.value =intent.getStringExtra("treatmentMode")
        deviceViewModel.onLine.value =intent.getBooleanExtra("onLine",false)
        deviceViewModel.cureState.value =intent.getIntExtra("cureState",0)
        //初始化数据
        deviceViewModel.setLeakList()
        // The four lists must be filled before initView, which hands their current values to the
        // adapters once.
        deviceViewModel.setMaskList()
        deviceViewModel.setWetList()
        deviceViewModel.setDelayList()
        // initView registers the adapters and observers first. getParameter then requests the
        // stored settings, and its outcome is reported through parameterCode.
        initView()
        deviceViewModel.getParameter()
        binding.back.back.setOnClickListener {
            finish()
        }
        // Taps on these background areas close whichever panel is fully open. Through post(), that
        // also sends the setting if it changed.
        binding.constraintLayout.setOnClickListener {
            motionGone()
        }
        binding.shadowLayout2.setOnClickListener {
            motionGone()
        }
        binding.textView8.setOnClickListener {
            motionGone()
        }
        bodyBindVentilator = BodyBindVentilator(deviceViewModel.ventilatorSn.value)
        //点击解绑弹框
        binding.unbind.setOnClickListener {
            // The dialog is created only while none is held; UnbindCancelAction clears it.
            if (unbindDeviceDialog==null){
                unbindDeviceDialog= UnbindDeviceDialog(this,R.style.CustomDialog)
                unbindDeviceDialog!!.show()
                unbindDeviceDialog?.setCanceledOnTouchOutside(false)
                // bodyBindVentilator is assigned before this listener can run; its serial number
                // is the one read at creation.
                unbindDeviceDialog?.setConfirm(UnbindVentilatorAction(this))
                unbindDeviceDialog?.setCancel(UnbindCancelAction(this))
            }


        }
        //解绑界面的消息观察者
        val unbindCode = deviceViewModel.unbindCode
        // Outcome codes: 0 does nothing; 1 means the unbind succeeded, so the screen returns
        // result 20 and closes; 11 shows the token dialog; any other value shows unbindMsg. For
        // example, a code of 5 toasts the message and keeps the screen open.
        unbindCode.observe(this, Observer { integer ->
            when (integer) {
                0 -> {
                }
                1 -> {
                    setResult(20)
                    finish()
                }
                11->{
                    //token过期
                    tokenDialogUtil?.showTokenDialog()
                }
                else -> {
                    ToastUtil.showToast(this, deviceViewModel.unbindMsg.value)
                }
            }
        })
        binding.constraintLayout8.setOnClickListener {
            motionGone()
        }
        // Same code scheme as the unbind observer. A 1 resets the switches to the saved start and
        // stop states.
        deviceViewModel.parameterCode.observe(this, Observer { integer ->
            if (integer==0){
            }
            else if (integer==1){
                //按原来的开关机状态恢复开关
                binding.switch1.isChecked=deviceViewModel.oldStartPosition.value != 0
                binding.switch2.isChecked=deviceViewModel.oldStopPosition.value != 0
            }
            else if (integer==11){
                //token过期
                tokenDialogUtil?.showTokenDialog()
            }
            else{
                ToastUtil.showToast(this, deviceViewModel.parameterMsg.value)
            }
        })



    }

    private fun initView() {
        // Placeholder body. cureDelay is written only when delayPosition is 0 to 9, so any other
        // position keeps the previous cureDelay text.
        bodyUpdateParameter = BodyUpdateParameter("", 0, "", "", "", "", "")

        // APAP and CPAP are shown unchanged. Any other mode gets the prefix "Auto ", so a mode "S"
        // shows as "Auto S".
        when (deviceViewModel.treatmentMode.value as String) {
            "APAP" -> binding.ventilatorTreatmentMode.setText("APAP")
            "CPAP" -> binding.ventilatorTreatmentMode.setText("CPAP")
            else -> binding.ventilatorTreatmentMode.setText("Auto " + deviceViewModel.treatmentMode.value)
        }

        deviceViewModel.ventilatorSn.observe(this) {
            binding.ventilatorSn.text = it
        }

        deviceViewModel.ventilatorModel.observe(this) {
            binding.ventilatorModel.text = it
        }
        // While online, cureState 1 shows the treatment state and 2 the ended state. Any other
        // value, such as the default 0, leaves the state background and label as they already
        // were. Offline always shows the offline state and a zero signal icon.
        deviceViewModel.onLine.observe(this) {
            if (it == true) {
                binding.ventilatorSignal.setImageResource(R.mipmap.icon_signal_4)
                when (deviceViewModel.cureState.value) {
                    1 -> {
                        //正在进行治疗
                        binding.ventilatorStateBg.setImageResource(R.mipmap.icon_ventilator_bg_treatment)
                        treatment()
                    }
                    2 -> {
                        //当前已结束治疗
                        binding.ventilatorStateBg.setImageResource(R.mipmap.icon_ventilator_bg_ending_therapy)
                        endingTreatment()
                    }
                }
            } else {
                binding.ventilatorStateBg.setImageResource(R.mipmap.icon_device_bg_offline)
                offLine()
                binding.ventilatorSignal.setImageResource(R.mipmap.icon_signal_0)
            }
        }

        binding.mask.img.setImageResource(R.mipmap.icon_mask)
        binding.wet.img.setImageResource(R.mipmap.icon_wet)
        binding.delay.img.setImageResource(R.mipmap.icon_delay)
        binding.leak.img.setImageResource(R.mipmap.icon_leak)
        binding.mask.describe.text = "面罩选择"
        binding.wet.describe.text = "湿化等级"
        binding.delay.describe.text = "延迟升压"
        binding.leak.describe.text = "漏气提示时间"
        // Nested scrolling is turned off here and again inside three of the apply blocks below.
        // The wet list gets it only here.
        binding.leakList.recyclerView.isNestedScrollingEnabled = false
        binding.maskList.recyclerView.isNestedScrollingEnabled = false
        binding.wetList.recyclerView.isNestedScrollingEnabled = false
        binding.delayList.recyclerView.isNestedScrollingEnabled = false

        // All four adapters share deviceViewModel, the same instance whose positions post() and
        // the switch listeners read.
        settingMaskAdapter = SettingAdapter(1, deviceViewModel, this)
        settingWetAdapter = SettingAdapter(2, deviceViewModel, this)
        settingDelayAdapter = SettingAdapter(3, deviceViewModel, this)
        settingLeakAdapter = SettingAdapter(4, deviceViewModel, this)


        binding.leakList.recyclerView.apply {
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            adapter = settingLeakAdapter
            layoutManager =
                LeakLayoutManager(this@SettingVentilatorActivity)
            // Each list is submitted once from the current LiveData value. This screen does not
            // observe the list LiveData afterwards.
            settingLeakAdapter.submitList(deviceViewModel.leakList.value)
        }
        binding.maskList.recyclerView.apply {
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            adapter = settingMaskAdapter
            layoutManager =
                MaskLayoutManager(this@SettingVentilatorActivity)
            settingMaskAdapter.submitList(deviceViewModel.maskList.value)
        }
        // Unlike the other three lists, the wet list does not call setHasFixedSize.
        binding.wetList.recyclerView.apply {
            adapter = settingWetAdapter
            layoutManager =
                WetLayoutManager(this@SettingVentilatorActivity)
            settingWetAdapter.submitList(deviceViewModel.wetList.value)
        }
        binding.delayList.recyclerView.apply {
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            adapter = settingDelayAdapter
            layoutManager =
                DelayLayoutManager(this@SettingVentilatorActivity)
            settingDelayAdapter.submitList(deviceViewModel.delayList.value)
        }

        binding.leak.motion.setOnClickListener {
            // action tells the shared view model and adapters which setting is being edited. The
            // values are 1 mask, 2 wet, 3 delay, 4 leak, 5 smart start and 6 smart stop, matching
            // the adapter type numbers given below. It is set only when a list opens, so a tap
            // that closes another list posts that list's setting.
            // Opens the leak list only when all four lists are collapsed (progress 0). If any list
            // is already open, this collapses everything instead, so at most one list is expanded
            // at a time.
            if (binding.leakList.motion.getProgress() == 0.0f) {
                if (binding.wetList.motion.getProgress() == 0.0f) {
                    if (binding.delayList.motion.getProgress() == 0.0f) {
                        if (binding.maskList.motion.getProgress() == 0.0f) {
                            deviceViewModel.action.value = 4
                            leakMotion()
                            return@setOnClickListener
                        }
                    }
                }
                // Reached when the leak list is collapsed but another list is not. That list is
                // closed instead of opening this one.
                motionGone()
            } else {
                // Only a fully open leak list is closed. At a progress of, say, 0.5 the tap does
                // nothing.
                if (binding.leakList.motion.getProgress() == 1.0f) {
                    motionGone()
                }
            }
        }
        // Same rule as the leak row, with mask checked first and action 1.
        binding.mask.motion.setOnClickListener {
            if (binding.maskList.motion.getProgress() == 0.0f) {
                if (binding.wetList.motion.getProgress() == 0.0f) {
                    if (binding.delayList.motion.getProgress() == 0.0f) {
                        if (binding.leakList.motion.getProgress() == 0.0f) {
                            deviceViewModel.action.value = 1
                            maskMotion()
                            return@setOnClickListener
                        }
                    }
                }
                // Another list is open, so it is closed and its setting posted; the mask list
                // stays shut.
                motionGone()
            } else {
                if (binding.maskList.motion.getProgress() == 1.0f) {
                    motionGone()
                }
            }
        }
        // Same rule as the leak row, with wet checked first and action 2.
        binding.wet.motion.setOnClickListener {
            if (binding.wetList.motion.getProgress() == 0.0f) {
                if (binding.maskList.motion.getProgress() == 0.0f) {
                    if (binding.delayList.motion.getProgress() == 0.0f) {
                        if (binding.leakList.motion.getProgress() == 0.0f) {
                            deviceViewModel.action.value = 2
                            wetMotion()
                            return@setOnClickListener
                        }
                    }
                }
                motionGone()
            } else {
                if (binding.wetList.motion.getProgress() == 1.0f) {
                    motionGone()
                }
            }
        }
        // Same rule as the leak row, with delay checked first and action 3.
        binding.delay.motion.setOnClickListener {
            if (binding.delayList.motion.getProgress() == 0.0f) {
                if (binding.maskList.motion.getProgress() == 0.0f) {
                    if (binding.wetList.motion.getProgress() == 0.0f) {
                        if (binding.leakList.motion.getProgress() == 0.0f) {
                            deviceViewModel.action.value = 3
                            delayMotion()
                            return@setOnClickListener
                        }
                    }
                }
                motionGone()
            } else {
                if (binding.delayList.motion.getProgress() == 1.0f) {
                    motionGone()
                }
            }
        }

        // Result of postUpdateParameter: 0 does nothing, 1 commits, 11 shows the token dialog, and
        // any other value rolls back and shows updateMsg.
        deviceViewModel.updateCode.observe(this) {
            when (it) {
                0 -> {

                }
                1 -> {
                    // This compares before oldMaskPosition is overwritten below. Reordering would
                    // make the two values always equal, so RESULT_OK would never be set.
                    if (deviceViewModel.oldMaskPosition.value != deviceViewModel.maskPosition.value) {
                        setResult(RESULT_OK)
                    }
                    // Copying into the old* fields fires their observers further down, which
                    // refresh the row labels and the mask picture.
                    deviceViewModel.oldDelayPosition.value = deviceViewModel.delayPosition.value
                    deviceViewModel.oldLeakPosition.value = deviceViewModel.leakPosition.value
                    deviceViewModel.oldWetPosition.value = deviceViewModel.wetPosition.value
                    deviceViewModel.oldMaskPosition.value = deviceViewModel.maskPosition.value
                    deviceViewModel.oldStartPosition.value = deviceViewModel.startPosition.value
                    deviceViewModel.oldStopPosition.value = deviceViewModel.stopPosition.value
                    binding.switch1.isChecked = deviceViewModel.oldStartPosition.value == 1
                    binding.switch2.isChecked = deviceViewModel.oldStopPosition.value == 1
                }
                11 -> {
                    tokenDialogUtil?.showTokenDialog()
                }
                else -> {
                    // Rolling the current positions back to the saved ones means the next post()
                    // compares against unchanged values, and an open list restarts from the saved
                    // choice.
                    deviceViewModel.delayPosition.value = deviceViewModel.oldDelayPosition.value
                    deviceViewModel.leakPosition.value = deviceViewModel.oldLeakPosition.value
                    deviceViewModel.wetPosition.value = deviceViewModel.oldWetPosition.value
                    deviceViewModel.maskPosition.value = deviceViewModel.oldMaskPosition.value
                    deviceViewModel.startPosition.value = deviceViewModel.oldStartPosition.value
                    deviceViewModel.stopPosition.value = deviceViewModel.oldStopPosition.value
                    binding.switch1.isChecked = deviceViewModel.oldStartPosition.value == 1
                    binding.switch2.isChecked = deviceViewModel.oldStopPosition.value == 1
                    ToastUtil.showToast(
                        this@SettingVentilatorActivity,
                        deviceViewModel.updateMsg.value
                    )
                }
            }
        }

        // Any nonzero value shows the full-screen retry overlay and turns the status bar white.
        // The value also selects what the retry button repeats.
        deviceViewModel.netWorkTimeOut.observe(this) {
            when (it) {
                0 -> {

                }
                else -> {
                    BarColor.setBarColor(this, "#ffffff")
                    binding.networkTimeout.layout.visibility = View.VISIBLE
                    //请求服务器出错时
                }
            }
        }
        // Giving the overlay its own click listener makes it consume taps, so the views behind it
        // get none.
        binding.networkTimeout.layout.setOnClickListener {
            //不允许点击除按钮外的内容
        }
        binding.networkTimeout.button.setOnClickListener {
            binding.networkTimeout.layout.visibility = View.GONE
            BarColor.setBarColor(this, "#f7f7f7")
            // 2 requests the parameters again, 3 resends bodyUpdateParameter as last filled, and 4
            // repeats the unbind. Any other nonzero value only hides the overlay.
            when (deviceViewModel.netWorkTimeOut.value) {
                2 -> {
                    //重新请求数据
                    deviceViewModel.getParameter()
                }
                3 -> {
                    //重新请求提交数据
                    deviceViewModel.postUpdateParameter(bodyUpdateParameter)
                }
                4 -> {
                    deviceViewModel.unBind(bodyBindVentilator!!)
                }
            }
        }

        // Saved mask position: 0 is the nasal mask, 1 the full face mask and 2 the nasal pillow.
        // Any other value leaves the picture and label unchanged. This follows the saved value,
        // not a selection still pending.
        deviceViewModel.oldMaskPosition.observe(this) {
            when (it) {
                1 -> {
                    //全面罩
                    ventilatorMask()
                    binding.mask.content.text = "全面罩"
                }
                0 -> {
                    //鼻罩
                    ventilatorNasalMask()
                    binding.mask.content.text = "鼻罩"
                }
                2 -> {
                    //鼻枕
                    ventilatorNasalPillow()
                    binding.mask.content.text = "鼻枕"
                }
            }
        }
        // Saved humidify level: 0 is shown as off and 1 to 5 as that level. Other values leave the
        // label unchanged.
        deviceViewModel.oldWetPosition.observe(this) {
            when (it) {
                1 -> binding.wet.content.text = "1级"
                0 -> {
                    binding.wet.content.text = "关闭"
                }
                2 -> {
                    binding.wet.content.text = "2级"
                }
                3 -> {
                    binding.wet.content.text = "3级"
                }
                4 -> {
                    binding.wet.content.text = "4级"
                }
                5 -> {
                    binding.wet.content.text = "5级"
                }
            }
        }
        // Position n from 1 to 9 shows n times 5 minutes, so 4 shows 20 minutes, and 0 shows off.
        // This matches the cureDelay text sent to the server.
        deviceViewModel.oldDelayPosition.observe(this) {
            when (it) {
                0 -> {
                    binding.delay.content.text = "关闭"
                }
                1 -> {
                    binding.delay.content.text = "5分钟"
                }
                2 -> {
                    binding.delay.content.text = "10分钟"
                }
                3 -> {
                    binding.delay.content.text = "15分钟"
                }
                4 -> {
                    binding.delay.content.text = "20分钟"
                }
                5 -> {
                    binding.delay.content.text = "25分钟"
                }
                6 -> {
                    binding.delay.content.text = "30分钟"
                }
                7 -> {
                    binding.delay.content.text = "35分钟"
                }
                8 -> {
                    binding.delay.content.text = "40分钟"
                }
                9 -> {
                    binding.delay.content.text = "45分钟"
                }
            }
        }
        // Leak alarm: 0 is off, 1 is 15 seconds and 2 is 30 seconds.
        deviceViewModel.oldLeakPosition.observe(this) {
            when (it) {
                1 -> {
                    binding.leak.content.text = "15秒"
                }
                0 -> {
                    binding.leak.content.text = "关闭"
                }
                2 -> {
                    binding.leak.content.text = "30秒"
                }
            }
        }
        settingMaskAdapter.setOnItemClickListener(MaskPositionClickListener(this))
        settingWetAdapter.setOnItemClickListener(WetPositionClickListener(this))
        settingDelayAdapter.setOnItemClickListener(DelayPositionClickListener(this))
        settingLeakAdapter.setOnItemClickListener(LeakPositionClickListener(this))
        // Unlike post(), this posts on every change without comparing to the saved value. post()
        // has no branch for action 5 or 6.
        binding.switch1.setOnCheckedChangeListener { compoundButton: CompoundButton, b: Boolean ->
            deviceViewModel.action.value = 5
            if (b) {
                deviceViewModel.startPosition.value = 1
            } else {
                deviceViewModel.startPosition.value = 0
            }
            // Maps the delay position to minutes in steps of five. For example, position 3 gives
            // "15".
            when (deviceViewModel.delayPosition.value) {
                0 -> bodyUpdateParameter.cureDelay = "0"
                1 -> bodyUpdateParameter.cureDelay = "5"
                2 -> bodyUpdateParameter.cureDelay = "10"
                3 -> bodyUpdateParameter.cureDelay = "15"
                4 -> bodyUpdateParameter.cureDelay = "20"
                5 -> bodyUpdateParameter.cureDelay = "25"
                6 -> bodyUpdateParameter.cureDelay = "30"
                7 -> bodyUpdateParameter.cureDelay = "35"
                8 -> bodyUpdateParameter.cureDelay = "40"
                9 -> bodyUpdateParameter.cureDelay = "45"
            }
            // If a position LiveData holds null, toString() puts the text "null" into the body.
            bodyUpdateParameter.deviceId = deviceViewModel.ventilatorId.value
            bodyUpdateParameter.mask = deviceViewModel.maskPosition.value.toString()
            bodyUpdateParameter.humidifyLevel = deviceViewModel.wetPosition.value.toString()
            bodyUpdateParameter.leakAlarm = deviceViewModel.leakPosition.value.toString()
            bodyUpdateParameter.intelligentStart = deviceViewModel.startPosition.value.toString()
            bodyUpdateParameter.intelligentStop = deviceViewModel.stopPosition.value.toString()
            Log.d("asdads", "initView:" + bodyUpdateParameter.toString() + " ")

            deviceViewModel.postUpdateParameter(bodyUpdateParameter)

        }
        // Mirror of switch1 for the stop setting, with action 6 and stopPosition.
        binding.switch2.setOnCheckedChangeListener { compoundButton: CompoundButton, b: Boolean ->
            deviceViewModel.action.value = 6
            if (b) {
                deviceViewModel.stopPosition.value = 1
            } else {
                deviceViewModel.stopPosition.value = 0
            }

            when (deviceViewModel.delayPosition.value) {
                0 -> bodyUpdateParameter.cureDelay = "0"
                1 -> bodyUpdateParameter.cureDelay = "5"
                2 -> bodyUpdateParameter.cureDelay = "10"
                3 -> bodyUpdateParameter.cureDelay = "15"
                4 -> bodyUpdateParameter.cureDelay = "20"
                5 -> bodyUpdateParameter.cureDelay = "25"
                6 -> bodyUpdateParameter.cureDelay = "30"
                7 -> bodyUpdateParameter.cureDelay = "35"
                8 -> bodyUpdateParameter.cureDelay = "40"
                9 -> bodyUpdateParameter.cureDelay = "45"
            }
            bodyUpdateParameter.deviceId = deviceViewModel.ventilatorId.value
            bodyUpdateParameter.mask = deviceViewModel.maskPosition.value.toString()
            bodyUpdateParameter.humidifyLevel = deviceViewModel.wetPosition.value.toString()
            bodyUpdateParameter.leakAlarm = deviceViewModel.leakPosition.value.toString()
            bodyUpdateParameter.intelligentStart = deviceViewModel.startPosition.value.toString()
            bodyUpdateParameter.intelligentStop = deviceViewModel.stopPosition.value.toString()

            deviceViewModel.postUpdateParameter(bodyUpdateParameter)

        }
    }

    /**
     * Sends the ventilator parameters when the setting chosen by the current action
     * (1 mask, 2 humidify, 3 delay, 4 leak alarm) differs from its old value.
     * The delay position is mapped to a cure delay in steps of five minutes.
     */
    private fun post() {
        // Example: with action 2, wetPosition 3 and oldWetPosition 1, the body is sent with
        // humidifyLevel "3". With equal values nothing is sent and updateCode does not change.
        when (deviceViewModel.action.value) {
            1 -> {
                Log.d("post", "post ")
                Log.d("post", "maskPosition：" + (deviceViewModel.maskPosition.value).toString() + " ")
                Log.d("post", "oldmaskPosition：" + (deviceViewModel.oldMaskPosition.value).toString() + " ")
                // Opening a list copies the saved value into the current one, so opening and
                // closing without a pick sends nothing.
                if (deviceViewModel.maskPosition.value != deviceViewModel.oldMaskPosition.value) {
                    when (deviceViewModel.delayPosition.value) {
                        0 -> bodyUpdateParameter.cureDelay = "0"
                        1 -> bodyUpdateParameter.cureDelay = "5"
                        2 -> bodyUpdateParameter.cureDelay = "10"
                        3 -> bodyUpdateParameter.cureDelay = "15"
                        4 -> bodyUpdateParameter.cureDelay = "20"
                        5 -> bodyUpdateParameter.cureDelay = "25"
                        6 -> bodyUpdateParameter.cureDelay = "30"
                        7 -> bodyUpdateParameter.cureDelay = "35"
                        8 -> bodyUpdateParameter.cureDelay = "40"
                        9 -> bodyUpdateParameter.cureDelay = "45"
                    }
                    bodyUpdateParameter.deviceId = deviceViewModel.ventilatorId.value
                    bodyUpdateParameter.mask = (deviceViewModel.maskPosition.value).toString()
                    bodyUpdateParameter.humidifyLevel = (deviceViewModel.wetPosition.value).toString()
                    bodyUpdateParameter.leakAlarm = (deviceViewModel.leakPosition.value).toString()
                    bodyUpdateParameter.intelligentStart = (deviceViewModel.startPosition.value).toString()
                    bodyUpdateParameter.intelligentStop = (deviceViewModel.stopPosition.value).toString()
                    Log.d("post", "post 1")
                    deviceViewModel.postUpdateParameter(bodyUpdateParameter)
                }
            }

            // Same steps for humidify, triggered by a wetPosition change.
            2 -> {
                if (deviceViewModel.wetPosition.value != deviceViewModel.oldWetPosition.value) {
                    when (deviceViewModel.delayPosition.value) {
                        0 -> bodyUpdateParameter.cureDelay = "0"
                        1 -> bodyUpdateParameter.cureDelay = "5"
                        2 -> bodyUpdateParameter.cureDelay = "10"
                        3 -> bodyUpdateParameter.cureDelay = "15"
                        4 -> bodyUpdateParameter.cureDelay = "20"
                        5 -> bodyUpdateParameter.cureDelay = "25"
                        6 -> bodyUpdateParameter.cureDelay = "30"
                        7 -> bodyUpdateParameter.cureDelay = "35"
                        8 -> bodyUpdateParameter.cureDelay = "40"
                        9 -> bodyUpdateParameter.cureDelay = "45"
                    }
                    bodyUpdateParameter.deviceId = deviceViewModel.ventilatorId.value
                    bodyUpdateParameter.mask = (deviceViewModel.maskPosition.value).toString()
                    bodyUpdateParameter.humidifyLevel = (deviceViewModel.wetPosition.value).toString()
                    bodyUpdateParameter.leakAlarm = (deviceViewModel.leakPosition.value).toString()
                    bodyUpdateParameter.intelligentStart = (deviceViewModel.startPosition.value).toString()
                    bodyUpdateParameter.intelligentStop = (deviceViewModel.stopPosition.value).toString()
                    deviceViewModel.postUpdateParameter(bodyUpdateParameter)
                }
            }

            // Same steps for delay. Here the changed value itself becomes cureDelay.
            3 -> {
                if (deviceViewModel.delayPosition.value != deviceViewModel.oldDelayPosition.value) {
                    when (deviceViewModel.delayPosition.value) {
                        0 -> bodyUpdateParameter.cureDelay = "0"
                        1 -> bodyUpdateParameter.cureDelay = "5"
                        2 -> bodyUpdateParameter.cureDelay = "10"
                        3 -> bodyUpdateParameter.cureDelay = "15"
                        4 -> bodyUpdateParameter.cureDelay = "20"
                        5 -> bodyUpdateParameter.cureDelay = "25"
                        6 -> bodyUpdateParameter.cureDelay = "30"
                        7 -> bodyUpdateParameter.cureDelay = "35"
                        8 -> bodyUpdateParameter.cureDelay = "40"
                        9 -> bodyUpdateParameter.cureDelay = "45"
                    }
                    bodyUpdateParameter.deviceId = deviceViewModel.ventilatorId.value
                    bodyUpdateParameter.mask = (deviceViewModel.maskPosition.value).toString()
                    bodyUpdateParameter.humidifyLevel = (deviceViewModel.wetPosition.value).toString()
                    bodyUpdateParameter.leakAlarm = (deviceViewModel.leakPosition.value).toString()
                    bodyUpdateParameter.intelligentStart = (deviceViewModel.startPosition.value).toString()
                    bodyUpdateParameter.intelligentStop = (deviceViewModel.stopPosition.value).toString()
                    deviceViewModel.postUpdateParameter(bodyUpdateParameter)
                }
            }

            // Same steps for the leak alarm, triggered by a leakPosition change.
            4 -> {
                if (deviceViewModel.leakPosition.value != deviceViewModel.oldLeakPosition.value) {
                    when (deviceViewModel.delayPosition.value) {
                        0 -> bodyUpdateParameter.cureDelay = "0"
                        1 -> bodyUpdateParameter.cureDelay = "5"
                        2 -> bodyUpdateParameter.cureDelay = "10"
                        3 -> bodyUpdateParameter.cureDelay = "15"
                        4 -> bodyUpdateParameter.cureDelay = "20"
                        5 -> bodyUpdateParameter.cureDelay = "25"
                        6 -> bodyUpdateParameter.cureDelay = "30"
                        7 -> bodyUpdateParameter.cureDelay = "35"
                        8 -> bodyUpdateParameter.cureDelay = "40"
                        9 -> bodyUpdateParameter.cureDelay = "45"
                    }
                    bodyUpdateParameter.deviceId = deviceViewModel.ventilatorId.value
                    bodyUpdateParameter.mask = (deviceViewModel.maskPosition.value).toString()
                    bodyUpdateParameter.humidifyLevel = (deviceViewModel.wetPosition.value).toString()
                    bodyUpdateParameter.leakAlarm = (deviceViewModel.leakPosition.value).toString()
                    bodyUpdateParameter.intelligentStart = (deviceViewModel.startPosition.value).toString()
                    bodyUpdateParameter.intelligentStop = (deviceViewModel.stopPosition.value).toString()
                    deviceViewModel.postUpdateParameter(bodyUpdateParameter)
                }
            }
        }
    }

    // Restores the saved selection, locks the other controls and opens the leak list panel.
    private fun leakMotion() {
        // Discards any selection left uncommitted by an earlier open, so the list starts from the
        // saved value.
        deviceViewModel.leakPosition.value = deviceViewModel.oldLeakPosition.value
        // The switches and unbind stay disabled while the panel is open, and motionGone enables
        // them again. This keeps a switch post or an unbind from happening mid-edit.
        binding.switch1.isEnabled = false
        binding.switch2.isEnabled = false
        binding.unbind.isEnabled = false
        // lifecycleScope dispatches on Dispatchers.Main.immediate, so on the main thread these
        // three blocks run at once and in order: show the panel, start the transition, then raise
        // it above its siblings.
        lifecycleScope.launch { binding.leakList.root.visibility = View.VISIBLE }
        lifecycleScope.launch { binding.leakList.motion.transitionToEnd() }
        lifecycleScope.launch { binding.leakList.root.bringToFront() }
    }

    /**
     * Same steps as leakMotion, for the mask panel.
     */
    private fun maskMotion() {
        deviceViewModel.maskPosition.value = deviceViewModel.oldMaskPosition.value
        binding.switch1.isEnabled = false
        binding.switch2.isEnabled = false
        binding.unbind.isEnabled = false
        lifecycleScope.launch { binding.maskList.root.visibility = View.VISIBLE }
        lifecycleScope.launch { binding.maskList.motion.transitionToEnd() }
        lifecycleScope.launch { binding.maskList.root.bringToFront() }
    }

    /**
     * Same steps as leakMotion, for the humidify panel.
     */
    private fun wetMotion() {
        deviceViewModel.wetPosition.value = deviceViewModel.oldWetPosition.value
        binding.switch1.isEnabled = false
        binding.switch2.isEnabled = false
        binding.unbind.isEnabled = false
        lifecycleScope.launch { binding.wetList.root.visibility = View.VISIBLE }
        lifecycleScope.launch { binding.wetList.motion.transitionToEnd() }
        lifecycleScope.launch { binding.wetList.root.bringToFront() }
    }

    /**
     * Same steps as leakMotion, for the delay panel.
     */
    private fun delayMotion() {
        deviceViewModel.delayPosition.value = deviceViewModel.oldDelayPosition.value
        binding.switch1.isEnabled = false
        binding.switch2.isEnabled = false
        binding.unbind.isEnabled = false
        lifecycleScope.launch { binding.delayList.root.visibility = View.VISIBLE }
        lifecycleScope.launch { binding.delayList.motion.transitionToEnd() }
        lifecycleScope.launch { binding.delayList.root.bringToFront() }
    }

    // Closes whichever list panel is fully open, then unlocks the controls.
    private fun motionGone(){

        // Only a panel whose transition has fully finished (progress exactly 1f) is closed; one
        // still animating is skipped, and at most one panel is closed per call. A panel is hidden
        // once its closing transition has run: a hidden one stops stepping and stays at 1.
        if(binding.leakList.motion.progress == 1f){
            lifecycleScope.launch { binding.leakList.motion.transitionToStart() }
            // Polls every 16 ms with a suspending delay, so the main thread is not blocked, and
            // hides the panel once progress reaches 0.
            lifecycleScope.launch { while (binding.leakList.motion.progress > 0f) delay(16); binding.leakList.root.visibility = View.GONE }
            // post() runs at once, before the closing animation ends. It uses the action that was
            // set when this panel opened.
            post()
        }else if(binding.maskList.motion.progress == 1f){
            lifecycleScope.launch { binding.maskList.motion.transitionToStart() }
            lifecycleScope.launch { while (binding.maskList.motion.progress > 0f) delay(16); binding.maskList.root.visibility = View.GONE }
            post()
        }else if(binding.wetList.motion.progress == 1f){
            lifecycleScope.launch { binding.wetList.motion.transitionToStart() }
            lifecycleScope.launch { while (binding.wetList.motion.progress > 0f) delay(16); binding.wetList.root.visibility = View.GONE }
            post()
        }else if(binding.delayList.motion.progress == 1f){
            lifecycleScope.launch { binding.delayList.motion.transitionToStart() }
            lifecycleScope.launch { while (binding.delayList.motion.progress > 0f) delay(16); binding.delayList.root.visibility = View.GONE }
            post()
        }
        // Runs on every call, so the controls are enabled again even when no panel was open.
        lifecycleScope.launch {
            binding.switch1.isEnabled = true
            binding.switch2.isEnabled = true
            binding.unbind.isEnabled = true
        }

    }

    /**
     * Resizes and repositions the state icon, with sizes given in dp and converted by
     * SizeUtil.dip2px. Assigning layoutParams again makes the view lay itself out anew with the
     * new size.
     */
    private fun treatment(){
        var constraintParams = binding.ventilatorStateImg.layoutParams as ConstraintLayout.LayoutParams
        constraintParams.height = SizeUtil.dip2px(this, 20f)
        constraintParams.width = SizeUtil.dip2px(this, 29f)
        constraintParams.topMargin = SizeUtil.dip2px(this,18f)
        constraintParams.marginStart = SizeUtil.dip2px(this,13f)
        binding.ventilatorStateImg.layoutParams = constraintParams
        binding.ventilatorStateImg.setImageResource(R.mipmap.icon_treatment)
        binding.ventilatorState.text = "治疗中"
    }

    /**
     * 结束治疗
     */
    private fun endingTreatment() {
        // Same layout steps as treatment(), with the sizes and margins for the ended-treatment
        // icon.
        val params = binding.ventilatorStateImg.layoutParams as ConstraintLayout.LayoutParams
        params.height = SizeUtil.dip2px(this@SettingVentilatorActivity, 25F)
        params.width = SizeUtil.dip2px(this@SettingVentilatorActivity, 26F)
        params.topMargin = SizeUtil.dip2px(this@SettingVentilatorActivity, 13F)
        params.marginStart = SizeUtil.dip2px(this@SettingVentilatorActivity, 17F)
        binding.ventilatorStateImg.layoutParams = params

        binding.ventilatorStateImg.setImageResource(R.mipmap.icon_ending_therapy)
        binding.ventilatorState.text = "治疗结束"
    }

    /**
     * 离线
     */
    private fun offLine() {
        // Same layout steps as treatment(), with the offline icon's sizes and margins.
        val params = binding.ventilatorStateImg.layoutParams as ConstraintLayout.LayoutParams
        params.height = SizeUtil.dip2px(this@SettingVentilatorActivity, 25F)
        params.width = SizeUtil.dip2px(this@SettingVentilatorActivity, 26F)
        params.topMargin = SizeUtil.dip2px(this@SettingVentilatorActivity, 17F)
        params.marginStart = SizeUtil.dip2px(this@SettingVentilatorActivity, 16F)
        binding.ventilatorStateImg.layoutParams = params

        binding.ventilatorStateImg.setImageResource(R.mipmap.icon_offline)
        binding.ventilatorState.text = "离线"
    }

    /**
     * 全面罩
     */
    private fun ventilatorMask() {
        // Called from the oldMaskPosition observer, so the picture and its size track the saved
        // mask.
        binding.ventilatorMaskType.text = "全面罩"

        val params = binding.ventilator.layoutParams as ConstraintLayout.LayoutParams
        params.height = SizeUtil.dip2px(this@SettingVentilatorActivity, 160F)
        params.width = SizeUtil.dip2px(this@SettingVentilatorActivity, 131F)
        params.marginEnd = SizeUtil.dip2px(this@SettingVentilatorActivity, 8F)
        params.topMargin = SizeUtil.dip2px(this@SettingVentilatorActivity, 4F)
        binding.ventilator.layoutParams = params

        binding.ventilator.setImageResource(R.mipmap.icon_ventilator_mask)
    }

    /**
     * 鼻罩
     */
    private fun ventilatorNasalMask() {
        // Same steps as ventilatorMask with the nasal mask picture. The end margin is reset to 0
        // because the full face mask sets it to 8 dp.
        binding.ventilatorMaskType.text = "鼻罩"

        val params = binding.ventilator.layoutParams as ConstraintLayout.LayoutParams
        params.height = SizeUtil.dip2px(this@SettingVentilatorActivity, 93F)
        params.width = SizeUtil.dip2px(this@SettingVentilatorActivity, 233F)
        params.marginEnd = SizeUtil.dip2px(this@SettingVentilatorActivity, 0F)
        params.topMargin = SizeUtil.dip2px(this@SettingVentilatorActivity, 35F)
        binding.ventilator.layoutParams = params

        binding.ventilator.setImageResource(R.mipmap.icon_ventilator_nasal_mask)
    }

    /**
     * 鼻枕
     */
    private fun ventilatorNasalPillow() {
        // Same steps as ventilatorNasalMask, with the nasal pillow picture and its size.
        binding.ventilatorMaskType.text = "鼻枕"

        val params = binding.ventilator.layoutParams as ConstraintLayout.LayoutParams
        params.height = SizeUtil.dip2px(this@SettingVentilatorActivity, 106F)
        params.width = SizeUtil.dip2px(this@SettingVentilatorActivity, 222F)
        params.marginEnd = SizeUtil.dip2px(this@SettingVentilatorActivity, 0F)
        params.topMargin = SizeUtil.dip2px(this@SettingVentilatorActivity, 28F)
        binding.ventilator.layoutParams = params

        binding.ventilator.setImageResource(R.mipmap.icon_ventilator_nasal_pillow)
    }

    override fun onDestroy() {
        // Dismissing both dialogs here keeps them from outliving this activity's window. The
        // activity then leaves ActivityCollector.
        tokenDialogUtil?.disMissTokenDialog()
        unbindDeviceDialog?.dismiss()
        ActivityCollector.removeActivity(this)
        super.onDestroy()
    }
}
