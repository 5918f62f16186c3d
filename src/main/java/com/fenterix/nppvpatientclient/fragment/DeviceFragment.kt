package com.fenterix.nppvpatientclient.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.fenterix.nppvpatientclient.MainViewModel
import com.fenterix.nppvpatientclient.R
import com.fenterix.nppvpatientclient.databinding.FragmentDeviceBinding
import com.fenterix.nppvpatientclient.device.BleViewModel
import com.fenterix.nppvpatientclient.device.dialog.LowPowerDialog
import com.fenterix.nppvpatientclient.device.dialog.WaringDialog
import com.fenterix.nppvpatientclient.util.LogUtil
import com.fenterix.nppvpatientclient.util.MyAnimation
import com.fenterix.nppvpatientclient.util.setOnSingleClickListener
import com.fenterix.viewmodelshare.shareViewModels

/**
 * The device tab: the ring card (state, live SpO2 and pulse, battery, start/end monitoring) and the
 * ventilator card, over the rings and ventilators bound to the user (MainViewModel.getBindRing,
 * getVentilator_2). A pull refreshes both.
 */
class DeviceFragment : Fragment() {
    lateinit var binding: FragmentDeviceBinding
    internal val vm: BleViewModel by shareViewModels("sinory")
    private lateinit var mainViewModel: MainViewModel
    internal var lowPowerDialog: LowPowerDialog? = null
    internal var warningDialog: WaringDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mainViewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_device, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.refresh.setOnRefreshListener { loadDevices() }
        mainViewModel.bindRingCode.observe(viewLifecycleOwner) { binding.refresh.isRefreshing = false }
        mainViewModel.bindRing.observe(viewLifecycleOwner) { ring ->
            if (ring?.sn.isNullOrEmpty()) {
                vm.ringState.value = 1
            } else if (vm.ringState.value == 1) {
                vm.sn.value = ring!!.sn
                vm.mac.value = ring.mac ?: ""
                vm.name.value = ring.name ?: ""
                vm.token.value = ring.linkToken ?: ""
                vm.ringState.value = 4
                vm.connectDevice()
            }
        }
        mainViewModel.ventilator.observe(viewLifecycleOwner) { ventilator ->
            val bound = ventilator?.sn != null && ventilator.bind != false
            binding.ventilatorUnboundName.visibility = if (bound) View.GONE else View.VISIBLE
            binding.ventilatorUnboundName2.visibility = if (bound) View.GONE else View.VISIBLE
            for (v in listOf(binding.ventilatorModel, binding.ventilatorSn, binding.ventilatorMaskType,
                binding.ventilatorTreatmentMode, binding.ventilatorSignal)) {
                v.visibility = if (bound) View.VISIBLE else View.GONE
            }
            binding.ventilatorModel.text = ventilator?.model
            binding.ventilatorSn.text = ventilator?.sn
            binding.ventilatorMaskType.text = ventilator?.mask
            binding.ventilatorTreatmentMode.text = ventilator?.treatmentMode
            binding.ventilatorState.text = when {
                !bound -> "未绑定"
                ventilator!!.onLine != true -> "离线"
                ventilator.cureState == 1 -> "治疗中"
                else -> "在线"
            }
            binding.ventilatorStateImg.setImageResource(if (bound && ventilator!!.onLine == true) R.mipmap.icon_ring_connected else R.mipmap.icon_unbounded)
            binding.ventilatorStateBg.setImageResource(if (bound && ventilator!!.cureState == 1) R.mipmap.icon_ventilator_bg_treatment else R.mipmap.icon_device_bg_offline)
        }

        vm.ringState.observe(viewLifecycleOwner) { showRingState(it) }
        val animation: Animation = MyAnimation.AlphaAnimation()
        val animationState = kotlin.jvm.internal.Ref.ObjectRef<String>().apply { element = "end" }
        animation.setAnimationListener(AnimationStateListener(animationState))
        vm.heartRate.observe(viewLifecycleOwner) {
            binding.ringHeart.text = if (it != 0) it.toString() else "—"
            if (it != 0 && animationState.element == "end") binding.ringHeart.startAnimation(animation)
        }
        vm.bloodOxygen.observe(viewLifecycleOwner) {
            binding.ringBloodOxygen.text = if (it != 0) "$it%" else "—"
            if (it != 0 && animationState.element == "end") binding.ringBloodOxygen.startAnimation(animation)
        }
        vm.electric.observe(viewLifecycleOwner) {
            binding.electric.visibility = if (it in 1..100 && vm.ringState.value != 1) View.VISIBLE else View.GONE
            when (it) {
                in 1..25 -> binding.electric.setImageResource(R.mipmap.low_power)
                in 26..50 -> binding.electric.setImageResource(R.mipmap.electric_2)
                in 51..75 -> binding.electric.setImageResource(R.mipmap.electric_3)
                in 76..100 -> binding.electric.setImageResource(R.mipmap.electric_4)
            }
        }
        vm.charging.observe(viewLifecycleOwner) {
            if (it == 1) {
                binding.electric.visibility = View.VISIBLE
                binding.electric.setImageResource(R.mipmap.charging)
            }
        }
        vm.lowPower.observe(viewLifecycleOwner) {
            when (it) {
                1, 2 -> if (vm.ringState.value == 2 || vm.ringState.value == 3) {
                    if (lowPowerDialog == null) {
                        lowPowerDialog = LowPowerDialog(if (it == 1) "电量过低，请及时充电" else "电量低于50%，请及时充电",
                            requireContext(), R.style.CustomDialog)
                    }
                    lowPowerDialog?.show()
                    lowPowerDialog?.setCanceledOnTouchOutside(false)
                    lowPowerDialog?.setCancel(LowPowerResetCancelAction(this))
                }
                0 -> LowPowerDialogDismissAction(this).onLeftClick()
            }
        }
        vm.showMsg.observe(viewLifecycleOwner) {
            if (!it.isNullOrEmpty() && warningDialog == null) {
                warningDialog = WaringDialog(it, requireContext(), R.style.CustomDialog)
                warningDialog?.setCancel(WarningDismissAction(this))
                warningDialog?.show()
            }
        }

        binding.ringStartEnd.setOnSingleClickListener(time = 1000) {
            if (vm.ringState.value == 2) {
                vm.monitorMotion.value = 1
            } else if (vm.ringState.value == 3) {
                if (vm.electric.value!! < 10) {
                    lowPowerDialog?.dismiss()
                    lowPowerDialog = LowPowerDialog("电量低于10%，无法开启监测", requireContext(), R.style.CustomDialog)
                    lowPowerDialog?.show()
                    lowPowerDialog?.setCancel(LowPowerDismissAndResetAction(this))
                } else {
                    if (vm.electric.value in 11..49) vm.lowPower.value = 2
                    vm.openMonitorManual.value = 1
                    LogUtil.recordOperateLog(vm.OPERATION_LOG_PATH, vm.sn.value.toString() + "--首页设备卡片")
                    vm.openMonitor()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        loadDevices()
    }

    private fun loadDevices() {
        mainViewModel.getBindRing()
        mainViewModel.getVentilator_2()
    }

    /** 1 unbound, 2 monitoring, 3 connected, 4 connecting (BleViewModel.ringState). */
    private fun showRingState(state: Int) {
        val bound = state != 1
        binding.ringText1.visibility = if (bound) View.GONE else View.VISIBLE
        binding.ringText2.visibility = if (bound) View.GONE else View.VISIBLE
        for (v in listOf(binding.ringStartEnd, binding.ringBloodOxygen, binding.ringBloodOxygenText, binding.ringHeart, binding.ringHeartText)) {
            v.visibility = if (bound) View.VISIBLE else View.GONE
        }
        binding.ringStateGif.visibility = if (state == 4) View.VISIBLE else View.GONE
        binding.ringStateImg.visibility = if (state == 4) View.GONE else View.VISIBLE
        binding.ringStateImg.setImageResource(if (state == 2 || state == 3) R.mipmap.icon_ring_connected else R.mipmap.icon_unbounded)
        binding.ring.setImageResource(if (bound) R.mipmap.icon_ring_bound else R.mipmap.icon_ring_unbounded)
        binding.ringStateBg.setImageResource(when (state) {
            2 -> R.mipmap.breath
            3 -> R.mipmap.icon_ventilator_bg_treatment
            4 -> R.mipmap.icon_ring_state_connect_bg
            else -> R.mipmap.icon_device_bg_offline
        })
        binding.ringState.text = when (state) { 2, 3 -> "已连接"; 4 -> "连接中"; else -> "未绑定" }
        if (!bound || state == 4) binding.electric.visibility = View.GONE
        binding.startImg.visibility = if (state == 2) View.GONE else View.VISIBLE
        binding.endImg.visibility = if (state == 2) View.VISIBLE else View.GONE
        binding.ringStartEnd.setBackgroundResource(when (state) {
            2 -> R.drawable.ring_monitor_end_bg
            3 -> R.drawable.ring_monitor_start
            else -> R.drawable.ring_monitor_false
        })
        binding.ringStartEnd.isEnabled = state == 2 || state == 3
        binding.startImg.setImageResource(if (state == 3) R.mipmap.ring_monitor_start_true else R.mipmap.ring_monitor_start_false)
        binding.monitorText.setTextColor(Color.parseColor(if (state == 2 || state == 3) "#FFFFFF" else "#BCC5D3"))
        binding.monitorText.text = if (state == 2) "结束监测" else "开始监测"
    }
}
