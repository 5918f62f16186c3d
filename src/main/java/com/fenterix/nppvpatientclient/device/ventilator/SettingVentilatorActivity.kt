package com.fenterix.nppvpatientclient.device.ventilator

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.fenterix.nppvpatientclient.R
import com.fenterix.nppvpatientclient.bodyclass.BodyBindVentilator
import com.fenterix.nppvpatientclient.bodyclass.BodyUpdateParameter
import com.fenterix.nppvpatientclient.databinding.ActivitySettingVentilatorBinding
import com.fenterix.nppvpatientclient.device.DeviceViewModel
import com.fenterix.nppvpatientclient.device.adapter.SettingAdapter
import com.fenterix.nppvpatientclient.device.dialog.UnbindDeviceDialog
import com.fenterix.nppvpatientclient.util.ActivityCollector
import com.fenterix.nppvpatientclient.util.ToastUtil
import com.fenterix.nppvpatientclient.util.TokenDialogUtil

class SettingVentilatorActivity : AppCompatActivity() {
    lateinit var binding: ActivitySettingVentilatorBinding
    lateinit var deviceViewModel: DeviceViewModel
    var unbindDeviceDialog: UnbindDeviceDialog? = null
    var bodyBindVentilator: BodyBindVentilator?=null
    private var tokenDialogUtil: TokenDialogUtil?=null
    private var settingDelayAdapter: SettingAdapter?=null
    private var settingLeakAdapter: SettingAdapter?=null
    private var settingMaskAdapter: SettingAdapter?=null
    private var settingWetAdapter: SettingAdapter?=null
    private var bodyUpdateParameter: BodyUpdateParameter?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityCollector.addActivity(this)
        binding =
            DataBindingUtil.setContentView(this, R.layout.activity_setting_ventilator)
        deviceViewModel = ViewModelProvider(this)[DeviceViewModel::class.java]
        tokenDialogUtil = TokenDialogUtil(this)
        val intent =intent
        // Missing extras fall back to 0 for ids and states, false for onLine and null for the
        // strings.
        deviceViewModel.ventilatorId.value=intent.getIntExtra("ventilatorId",0)
        deviceViewModel.ventilatorSn.value=intent.getStringExtra("ventilatorSn")
        deviceViewModel.ventilatorModel.value=intent.getStringExtra("ventilatorModel")
        deviceViewModel.mask.value =intent.getStringExtra("mask")
        deviceViewModel.treatmentMode.value =intent.getStringExtra("treatmentMode")
        deviceViewModel.onLine.value =intent.getBooleanExtra("onLine",false)
        deviceViewModel.cureState.value =intent.getIntExtra("cureState",0)
        //初始化数据
        deviceViewModel.setLeakList()
        deviceViewModel.setMaskList()
        deviceViewModel.setWetList()
        deviceViewModel.setDelayList()
        initView()
        // Parameters are requested after initView so the bindings and adapters exist when results
        // arrive.
        deviceViewModel.getParameter()
        binding.back.back.setOnClickListener {
            finish()
        }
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
            // The dialog is created and shown only on the first tap; later taps do nothing because
            // unbindDeviceDialog is never reset to null.
            if (unbindDeviceDialog==null){
                unbindDeviceDialog= UnbindDeviceDialog(this,R.style.CustomDialog)
                unbindDeviceDialog!!.show()
                unbindDeviceDialog?.setCanceledOnTouchOutside(false)
                unbindDeviceDialog?.setConfirm {
                    // bodyBindVentilator is assigned before this listener can run, so the
                    // assertion holds; its serial number is the one read at creation and may be
                    // null.
                    deviceViewModel.unbindDevice(bodyBindVentilator!!)
                }
                unbindDeviceDialog?.setCancel {

                }
            }


        }
        //解绑界面的消息观察者
        val unbindCode = deviceViewModel.unbindCode
        unbindCode.observe(this, Observer { integer ->
            when (integer) {
                0 -> {
                }
                1 -> {
                    // Result code 20 tells the caller the device was unbound before this screen
                    // closes.
                    setResult(20)
                    finish()
                }
                11->{
                    //token过期
                    tokenDialogUtil?.showTokenDialog()
                }
                else -> {
                    // Unbind failures show parameterMsg, the same message the parameter observer
                    // uses.
                    ToastUtil.showToast(this, deviceViewModel.parameterMsg.value)
                }
            }
        })
        binding.constraintLayout8.setOnClickListener {
            motionGone()
        }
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

    /**
     * Collapses the settings panel with a 200 ms bounds animation on constraintLayout2; tapping
     * any surrounding area calls this.
     */
    private fun motionGone() {
        //点击其他任何地方后都收回setting界面
        val changeBounds = ChangeBounds()
        changeBounds.duration = 200
        TransitionManager.beginDelayedTransition(binding.constraintLayout2, changeBounds)
        //收起
        binding.shadowLayout2.gone()
    }

    private fun initView() {
        //根据获得的部分数据，来初始化控件
        binding.textModel.text = deviceViewModel.ventilatorModel.value
        binding.mask = deviceViewModel.mask.value
        binding.treatmentMode = deviceViewModel.treatmentMode.value
        binding.onLine = deviceViewModel.onLine.value
        binding.cureState = deviceViewModel.cureState.value



        //点击响应的点击事件

        binding.settingDelay.setOnClickListener {
            // The open panel collapses first, so only one settings list is shown at a time.
            motionGone()
            val changeBounds = ChangeBounds()
            changeBounds.duration = 200
            TransitionManager.beginDelayedTransition(binding.constraintLayout2, changeBounds)
            binding.textView8.text ="请设置呼吸机自动关机时间:"
            binding.shadowLayout2.visible()
            binding.recyclerView.adapter = settingDelayAdapter
        }
        binding.settingWet.setOnClickListener {
            motionGone()
            val changeBounds = ChangeBounds()
            changeBounds.duration = 200
            TransitionManager.beginDelayedTransition(binding.constraintLayout2, changeBounds)
            binding.textView8.text ="请设置呼吸机的湿化状态:"
            binding.shadowLayout2.visible()
            binding.recyclerView.adapter = settingWetAdapter
        }
        binding.settingLeak.setOnClickListener {
            motionGone()
            val changeBounds = ChangeBounds()
            changeBounds.duration = 200
            TransitionManager.beginDelayedTransition(binding.constraintLayout2, changeBounds)
            binding.textView8.text ="选择当前使用的漏气孔类型:"
            binding.shadowLayout2.visible()
            binding.recyclerView.adapter = settingLeakAdapter
        }
        binding.settingMask.setOnClickListener {
            motionGone()
            val changeBounds = ChangeBounds()
            changeBounds.duration = 200
            TransitionManager.beginDelayedTransition(binding.constraintLayout2, changeBounds)
            binding.textView8.text ="请选择需要变更的口罩类型:"
            binding.shadowLayout2.visible()
            binding.recyclerView.adapter = settingMaskAdapter
        }
        //保存adapter
        settingLeakAdapter = SettingAdapter(deviceViewModel.leakSettingList,binding.settingLeak,this)
        settingDelayAdapter = SettingAdapter(deviceViewModel.delaySettingList,binding.settingDelay,this)
        settingMaskAdapter = SettingAdapter(deviceViewModel.maskSettingList,binding.settingMask,this)
        settingWetAdapter = SettingAdapter(deviceViewModel.wetSettingList,binding.settingWet,this)

       //手动刷新事件
        binding.constraintLayout18.setOnClickListener {
            // Rotation is reset to 0 so each refresh animation starts from the same angle.
            binding.refreshImage.rotation = 0f
            binding.refreshText.text = "正在更新..."
            binding.refreshImage.startAnimation(QuickUtils.rotate)
            deviceViewModel.updateParameter()

        }
        //远程开关机
        binding.switch1.setOnCheckedChangeListener { _, isChecked ->
            //如果发生了状态的改变
            if (deviceViewModel.oldStartPosition.value != if (isChecked) 1 else 0){
                if (isChecked)deviceViewModel.startPosition.value = cureServices.get(
                    PARAMETER_START_POSITION)
                bodyUpdateParameter = deviceViewModel.ventilatorSn.value?.let { BodyUpdateParameter(it,cureServices.get(
                    PARAMETER_START_POSITION)) }
                // When ventilatorSn is null, bodyUpdateParameter stays null and the non-null
                // assertion throws here.
                deviceViewModel.startStopMachine(bodyUpdateParameter!!)

            }
        }
        binding.switch2.setOnCheckedChangeListener { _, isChecked ->
            if (deviceViewModel.oldStopPosition.value != if (isChecked) 1 else 0){
                if (isChecked)deviceViewModel.stopPosition.value = cureServices.get(
                    PARAMETER_STOP_POSITION)
                bodyUpdateParameter = deviceViewModel.ventilatorSn.value?.let { BodyUpdateParameter(it,cureServices.get(
                    PARAMETER_STOP_POSITION)) }
                deviceViewModel.startStopMachine(bodyUpdateParameter!!)
            }
        }



    }

    override fun onDestroy() {
        // Dialogs are dismissed before the activity is removed so no window outlives it.
        tokenDialogUtil?.disMissTokenDialog()
        unbindDeviceDialog?.dismiss()
        ActivityCollector.removeActivity(this)
        super.onDestroy()
    }
}
