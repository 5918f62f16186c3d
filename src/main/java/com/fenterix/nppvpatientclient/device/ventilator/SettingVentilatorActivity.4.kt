package com.fenterix.nppvpatientclient.device.ventilator

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.fenterix.nppvpatientclient.R
import com.fenterix.nppvpatientclient.databinding.ActivitySettingVentilatorBinding
import com.fenterix.nppvpatientclient.device.DeviceViewModel
import com.fenterix.nppvpatientclient.util.SizeUtil
import kotlinx.coroutines.launch

class SettingVentilatorActivity : AppCompatActivity() {
    private lateinit var binding: ActivitySettingVentilatorBinding
    private lateinit var deviceViewModel: DeviceViewModel

    // Restores the saved selection, locks the other controls and opens the leak list panel.
    private fun leakMotion() {
        // Resets the live selection to the last saved one, so a choice abandoned in an earlier
        // opening does not reappear.
        deviceViewModel.leakPosition.value = deviceViewModel.oldLeakPosition.value
        // The other controls stay disabled until motionGone runs, so only one panel can be opened
        // at a time.
        binding.switch1.isEnabled = false
        binding.switch2.isEnabled = false
        binding.unbind.isEnabled = false
        lifecycleScope.launch { binding.leakList.root.visibility = View.VISIBLE }
        lifecycleScope.launch { binding.leakList.motion.transitionToEnd() }
        // Raises the panel above its siblings so it is drawn over, and receives touches before,
        // the rest of the screen.
        lifecycleScope.launch { binding.leakList.root.bringToFront() }
    }

    /**
     * Same sequence as leakMotion, for the mask list.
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
     * Same sequence as leakMotion, for the wet list.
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
     * Same sequence as leakMotion, for the delay list.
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
        // still animating is skipped, and at most one panel is closed per call.
        if(binding.leakList.motion.progress == 1f){
            lifecycleScope.launch { binding.leakList.motion.transitionToStart() }
            lifecycleScope.launch { binding.leakList.root.visibility = View.GONE }
            post()
        }else if(binding.maskList.motion.progress == 1f){
            lifecycleScope.launch { binding.maskList.motion.transitionToStart() }
            lifecycleScope.launch { binding.maskList.root.visibility = View.GONE }
            post()
        }else if(binding.wetList.motion.progress == 1f){
            lifecycleScope.launch { binding.wetList.motion.transitionToStart() }
            lifecycleScope.launch { binding.wetList.root.visibility = View.GONE }
            post()
        }else if(binding.delayList.motion.progress == 1f){
            lifecycleScope.launch { binding.delayList.motion.transitionToStart() }
            lifecycleScope.launch { binding.delayList.root.visibility = View.GONE }
            post()
        }
        // Runs whether or not a panel was open, so the switches and unbind button are re-enabled
        // even when every panel's progress is below 1.
        lifecycleScope.launch {
            binding.switch1.isEnabled = true
            binding.switch2.isEnabled = true
            binding.unbind.isEnabled = true
        }

    }

    private fun treatment(){
        // The params object is edited in place and then set back, so the view picks up the new
        // size and margins.
        var constraintParams = binding.ventilatorStateImg.layoutParams as ConstraintLayout.LayoutParams
        // Sizes are given in dp and converted to pixels, so the icon keeps the same physical size
        // on any screen density.
        constraintParams.height = SizeUtil.dip2px(this, 20f)
        constraintParams.width = SizeUtil.dip2px(this, 29f)
        constraintParams.topMargin = SizeUtil.dip2px(this,18f)
        constraintParams.marginStart = SizeUtil.dip2px(this,13f)
        binding.ventilatorStateImg.layoutParams = constraintParams
        binding.ventilatorStateImg.setImageResource(R.mipmap.icon_treatment)
        binding.ventilatorState.text = "治疗中"
    }

}
