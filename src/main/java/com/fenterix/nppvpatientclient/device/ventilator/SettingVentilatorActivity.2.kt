package com.fenterix.nppvpatientclient.device.ventilator

import android.util.Log
import android.view.View
import android.widget.CompoundButton

import androidx.appcompat.app.AppCompatActivity

import com.fenterix.nppvpatientclient.R
import com.fenterix.nppvpatientclient.bodyclass.BodyBindVentilator
import com.fenterix.nppvpatientclient.bodyclass.BodyUpdateParameter
import com.fenterix.nppvpatientclient.databinding.ActivitySettingVentilatorBinding
import com.fenterix.nppvpatientclient.device.DeviceViewModel
import com.fenterix.nppvpatientclient.device.adapter.SettingAdapter
import com.fenterix.nppvpatientclient.util.BarColor
import com.fenterix.nppvpatientclient.util.ToastUtil
import com.fenterix.nppvpatientclient.util.TokenDialogUtil

class SettingVentilatorActivity : AppCompatActivity() {

    var bodyBindVentilator: BodyBindVentilator? = null

    lateinit var binding: ActivitySettingVentilatorBinding
    private lateinit var bodyUpdateParameter: BodyUpdateParameter

    lateinit var deviceViewModel: DeviceViewModel

    private lateinit var settingLeakAdapter: SettingAdapter
    private lateinit var settingMaskAdapter: SettingAdapter
    private lateinit var settingWetAdapter: SettingAdapter
    private lateinit var settingDelayAdapter: SettingAdapter

    private var tokenDialogUtil: TokenDialogUtil? = null

    private fun initView() {
        // The body starts as placeholders. Its fields are filled only inside the switch handlers,
        // so a retry before any switch change would post these empty values.
        bodyUpdateParameter = BodyUpdateParameter("", 0, "", "", "", "", "")

        // A cast to String that is not nullable. This throws if treatmentMode has not been set
        // before the activity opens. Modes other than APAP and CPAP are shown with an "Auto "
        // prefix.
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
        deviceViewModel.onLine.observe(this) {
            if (it == true) {
                binding.ventilatorSignal.setImageResource(R.mipmap.icon_signal_4)
                // The background follows cureState only while online: 1 means in treatment, 2
                // means treatment ended. Other values leave the background unchanged. The
                // background is not updated again when only cureState changes.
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
        binding.leakList.recyclerView.isNestedScrollingEnabled = false
        binding.maskList.recyclerView.isNestedScrollingEnabled = false
        binding.wetList.recyclerView.isNestedScrollingEnabled = false
        binding.delayList.recyclerView.isNestedScrollingEnabled = false

        // The first argument selects the list type, and it uses the same numbering as action.
        settingMaskAdapter = SettingAdapter(1, deviceViewModel, this)
        settingWetAdapter = SettingAdapter(2, deviceViewModel, this)
        settingDelayAdapter = SettingAdapter(3, deviceViewModel, this)
        settingLeakAdapter = SettingAdapter(4, deviceViewModel, this)


        // Each list is filled once from the view model's current value. Later changes to those
        // lists are not observed here.
        binding.leakList.recyclerView.apply {
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            adapter = settingLeakAdapter
            layoutManager =
                LeakLinearLayoutManager(this@SettingVentilatorActivity)
            settingLeakAdapter.submitList(deviceViewModel.leakList.value)
        }
        binding.maskList.recyclerView.apply {
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            adapter = settingMaskAdapter
            layoutManager =
                MaskLinearLayoutManager(this@SettingVentilatorActivity)
            settingMaskAdapter.submitList(deviceViewModel.maskList.value)
        }
        binding.wetList.recyclerView.apply {
            adapter = settingWetAdapter
            layoutManager =
                WetLinearLayoutManager(this@SettingVentilatorActivity)
            settingWetAdapter.submitList(deviceViewModel.wetList.value)
        }
        binding.delayList.recyclerView.apply {
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            adapter = settingDelayAdapter
            layoutManager =
                DelayLinearLayoutManager(this@SettingVentilatorActivity)
            settingDelayAdapter.submitList(deviceViewModel.delayList.value)
        }

        binding.leak.motion.setOnClickListener {
            // action tells the shared view model and adapters which setting is being edited. The
            // values are 1 mask, 2 wet, 3 delay, 4 leak, 5 smart start and 6 smart stop, matching
            // the adapter type numbers given below.
            deviceViewModel.action.value = 4
            // Opens the leak list only when all four lists are collapsed (progress 0). If any list
            // is already open, this collapses everything instead, so at most one list is expanded
            // at a time.
            if (binding.leakList.motion.getProgress() == 0.0f) {
                if (binding.wetList.motion.getProgress() == 0.0f) {
                    if (binding.delayList.motion.getProgress() == 0.0f) {
                        if (binding.maskList.motion.getProgress() == 0.0f) {
                            leakMotion()
                            return@setOnClickListener
                        }
                    }
                }
                motionGone()
            } else {
                // Progress is compared exactly to 0 and 1. A click during an animation, with
                // progress in between, does nothing.
                if (binding.leakList.motion.getProgress() == 1.0f) {
                    motionGone()
                }
            }
        }
        binding.mask.motion.setOnClickListener {
            deviceViewModel.action.value = 1
            if (binding.maskList.motion.getProgress() == 0.0f) {
                if (binding.wetList.motion.getProgress() == 0.0f) {
                    if (binding.delayList.motion.getProgress() == 0.0f) {
                        if (binding.leakList.motion.getProgress() == 0.0f) {
                            maskMotion()
                            return@setOnClickListener
                        }
                    }
                }
                motionGone()
            } else {
                if (binding.maskList.motion.getProgress() == 1.0f) {
                    motionGone()
                }
            }
        }
        binding.wet.motion.setOnClickListener {
            deviceViewModel.action.value = 2
            if (binding.wetList.motion.getProgress() == 0.0f) {
                if (binding.maskList.motion.getProgress() == 0.0f) {
                    if (binding.delayList.motion.getProgress() == 0.0f) {
                        if (binding.leakList.motion.getProgress() == 0.0f) {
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
        binding.delay.motion.setOnClickListener {
            deviceViewModel.action.value = 3
            if (binding.delayList.motion.getProgress() == 0.0f) {
                if (binding.maskList.motion.getProgress() == 0.0f) {
                    if (binding.wetList.motion.getProgress() == 0.0f) {
                        if (binding.leakList.motion.getProgress() == 0.0f) {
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

        deviceViewModel.updateCode.observe(this) {
            when (it) {
                0 -> {

                }
                // Code 1 means the server accepted the update. The working positions become the
                // new confirmed baseline in the "old" fields, which the display observers below
                // render.
                1 -> {
                    // The caller gets RESULT_OK only when the mask type changed, so a change of
                    // humidity, delay or leak alone leaves the result unset.
                    if (deviceViewModel.oldMaskPosition.value != deviceViewModel.maskPosition.value) {
                        setResult(RESULT_OK)
                    }
                    deviceViewModel.oldDelayPosition.value = deviceViewModel.delayPosition.value
                    deviceViewModel.oldLeakPosition.value = deviceViewModel.leakPosition.value
                    deviceViewModel.oldWetPosition.value = deviceViewModel.wetPosition.value
                    deviceViewModel.oldMaskPosition.value = deviceViewModel.maskPosition.value
                    deviceViewModel.oldStartPosition.value = deviceViewModel.startPosition.value
                    deviceViewModel.oldStopPosition.value = deviceViewModel.stopPosition.value
                    // Re-syncing the switches from the confirmed values can trigger their change
                    // listeners again if the state differs.
                    binding.switch1.isChecked = deviceViewModel.oldStartPosition.value == 1
                    binding.switch2.isChecked = deviceViewModel.oldStopPosition.value == 1
                }
                11 -> {
                    tokenDialogUtil?.showTokenDialog()
                }
                else -> {
                    deviceViewModel.delayPosition.value = deviceViewModel.oldDelayPosition.value
                    deviceViewModel.leakPosition.value = deviceViewModel.oldLeakPosition.value
                    deviceViewModel.wetPosition.value = deviceViewModel.oldWetPosition.value
                    deviceViewModel.maskPosition.value = deviceViewModel.oldMaskPosition.value
                    deviceViewModel.startPosition.value = deviceViewModel.oldStartPosition.value
                    deviceViewModel.stopPosition.value = deviceViewModel.oldStopPosition.value
                    // Setting isChecked here fires the switch listeners if the state changes, and
                    // those post another update. The rollback can therefore send one more request
                    // carrying the restored value.
                    binding.switch1.isChecked = deviceViewModel.oldStartPosition.value == 1
                    binding.switch2.isChecked = deviceViewModel.oldStopPosition.value == 1
                    ToastUtil.showToast(
                        this@SettingVentilatorActivity,
                        deviceViewModel.updateMsg.value
                    )
                }
            }
        }

        // Any non-zero timeout code shows the blocking overlay. The code is read again when the
        // retry button is pressed.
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
        // This empty listener consumes the clicks so touches don't pass through to the settings
        // behind the overlay.
        binding.networkTimeout.layout.setOnClickListener {
            //不允许点击除按钮外的内容
        }
        // Retry depends on which request timed out: 2 re-fetches parameters, 3 resends the last
        // bodyUpdateParameter as built by a switch handler, and 4 repeats the unbind. Any other
        // code only hides the overlay.
        binding.networkTimeout.button.setOnClickListener {
            binding.networkTimeout.layout.visibility = View.GONE
            BarColor.setBarColor(this, "#f7f7f7")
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
                    // bodyBindVentilator is never set in this class, so it must be assigned from
                    // outside before a code-4 timeout can be retried here.
                    deviceViewModel.unBind(bodyBindVentilator!!)
                }
            }
        }

        // The displayed text follows the confirmed "old" values, not the working ones. A pending
        // selection is therefore shown only after the server confirms it. Unlisted values leave
        // the previous text.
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
        // The delay index maps to minutes in steps of 5, and 0 means off. This must stay in line
        // with the cure delay mapping in the switch handlers.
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
        // Leak alarm index 1 is shown as 15 s, index 2 as 30 s, and 0 as off.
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
        // The listeners receive the activity, so an item selection can use this screen's state and
        // bodyUpdateParameter.
        settingMaskAdapter.setOnItemClickListener(MaskItemClickListener(this))
        settingWetAdapter.setOnItemClickListener(WetItemClickListener(this))
        settingDelayAdapter.setOnItemClickListener(DelayItemClickListener(this))
        settingLeakAdapter.setOnItemClickListener(LeakItemClickListener(this))
        binding.switch1.setOnCheckedChangeListener { compoundButton: CompoundButton, b: Boolean ->
            deviceViewModel.action.value = 5
            if (b) {
                deviceViewModel.startPosition.value = 1
            } else {
                deviceViewModel.startPosition.value = 0
            }
            // The delay index is sent to the server as minutes in steps of 5: index 3 sends "15"
            // and index 9 sends "45". For any other index, including null, the cure delay is left
            // at its previous value on the reused body.
            when (deviceViewModel.delayPosition.value) {
                0 -> bodyUpdateParameter.setCureDelay("0")
                1 -> bodyUpdateParameter.setCureDelay("5")
                2 -> bodyUpdateParameter.setCureDelay("10")
                3 -> bodyUpdateParameter.setCureDelay("15")
                4 -> bodyUpdateParameter.setCureDelay("20")
                5 -> bodyUpdateParameter.setCureDelay("25")
                6 -> bodyUpdateParameter.setCureDelay("30")
                7 -> bodyUpdateParameter.setCureDelay("35")
                8 -> bodyUpdateParameter.setCureDelay("40")
                9 -> bodyUpdateParameter.setCureDelay("45")
            }
            // Every update sends all settings, not just the one that changed. The unchanged fields
            // come from the current working positions. A null position becomes the string "null".
            bodyUpdateParameter.setDeviceId(deviceViewModel.ventilatorId.value)
            bodyUpdateParameter.setMask(deviceViewModel.maskPosition.value.toString())
            bodyUpdateParameter.setHumidifyLevel(deviceViewModel.wetPosition.value.toString())
            bodyUpdateParameter.setLeakAlarm(deviceViewModel.leakPosition.value.toString())
            bodyUpdateParameter.setIntelligentStart(deviceViewModel.startPosition.value.toString())
            bodyUpdateParameter.setIntelligentStop(deviceViewModel.stopPosition.value.toString())
            Log.d("asdads", "initView:" + bodyUpdateParameter.toString() + " ")

            // The same bodyUpdateParameter instance is reused across requests, so the code-3 retry
            // resends exactly what was last built here.
            deviceViewModel.postUpdateParameter(bodyUpdateParameter)

        }
        // This mirrors switch1 for the smart-stop flag. It builds and posts the full parameter set
        // in the same way.
        binding.switch2.setOnCheckedChangeListener { compoundButton: CompoundButton, b: Boolean ->
            deviceViewModel.action.value = 6
            if (b) {
                deviceViewModel.stopPosition.value = 1
            } else {
                deviceViewModel.stopPosition.value = 0
            }

            when (deviceViewModel.delayPosition.value) {
                0 -> bodyUpdateParameter.setCureDelay("0")
                1 -> bodyUpdateParameter.setCureDelay("5")
                2 -> bodyUpdateParameter.setCureDelay("10")
                3 -> bodyUpdateParameter.setCureDelay("15")
                4 -> bodyUpdateParameter.setCureDelay("20")
                5 -> bodyUpdateParameter.setCureDelay("25")
                6 -> bodyUpdateParameter.setCureDelay("30")
                7 -> bodyUpdateParameter.setCureDelay("35")
                8 -> bodyUpdateParameter.setCureDelay("40")
                9 -> bodyUpdateParameter.setCureDelay("45")
            }
            bodyUpdateParameter.setDeviceId(deviceViewModel.ventilatorId.value)
            bodyUpdateParameter.setMask(deviceViewModel.maskPosition.value.toString())
            bodyUpdateParameter.setHumidifyLevel(deviceViewModel.wetPosition.value.toString())
            bodyUpdateParameter.setLeakAlarm(deviceViewModel.leakPosition.value.toString())
            bodyUpdateParameter.setIntelligentStart(deviceViewModel.startPosition.value.toString())
            bodyUpdateParameter.setIntelligentStop(deviceViewModel.stopPosition.value.toString())

            deviceViewModel.postUpdateParameter(bodyUpdateParameter)

        }
    }

}
