package com.fenterix.nppvpatientclient.device.ventilator

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.fenterix.nppvpatientclient.R
import com.fenterix.nppvpatientclient.databinding.ActivitySettingVentilatorBinding
import com.fenterix.nppvpatientclient.util.SizeUtil

// Holds the view binding and the private helpers that lay out and label the ventilator
// status image and the ventilator mask picture for each display state.
class SettingVentilatorActivity : AppCompatActivity() {

    /**
     * Must be assigned before any helper runs, or access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivitySettingVentilatorBinding

    /**
     * 结束治疗
     */
    private fun endingTreatment() {
        // The cast holds only while ventilatorStateImg sits directly in a ConstraintLayout;
        // another parent makes this throw ClassCastException. The params object is mutated in
        // place, so each state must set every field it cares about.
        val params = binding.ventilatorStateImg.layoutParams as ConstraintLayout.LayoutParams
        // Sizes are given in dp and converted to pixels for the current screen density, so the
        // icon keeps the same physical size across devices.
        params.height = SizeUtil.dip2px(this@SettingVentilatorActivity, 25F)
        params.width = SizeUtil.dip2px(this@SettingVentilatorActivity, 26F)
        params.topMargin = SizeUtil.dip2px(this@SettingVentilatorActivity, 13F)
        params.marginStart = SizeUtil.dip2px(this@SettingVentilatorActivity, 17F)
        // Reassigning layoutParams is what requests a new layout; changing fields on the object
        // alone may not redraw the view until something else triggers a layout pass.
        binding.ventilatorStateImg.layoutParams = params

        binding.ventilatorStateImg.setImageResource(R.mipmap.icon_ending_therapy)
        binding.ventilatorState.text = "治疗结束"
    }

    /**
     * 离线
     */
    private fun offLine() {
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
        binding.ventilatorMaskType.text = "全面罩"

        // The mask methods share one image view and overwrite the same four fields, so switching
        // between mask types fully replaces the previous size and margins.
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
        binding.ventilatorMaskType.text = "鼻罩"

        val params = binding.ventilator.layoutParams as ConstraintLayout.LayoutParams
        params.height = SizeUtil.dip2px(this@SettingVentilatorActivity, 93F)
        params.width = SizeUtil.dip2px(this@SettingVentilatorActivity, 233F)
        // The end margin is reset to zero explicitly; otherwise the 8 dp left by the full-mask
        // layout would carry over.
        params.marginEnd = SizeUtil.dip2px(this@SettingVentilatorActivity, 0F)
        params.topMargin = SizeUtil.dip2px(this@SettingVentilatorActivity, 35F)
        binding.ventilator.layoutParams = params

        binding.ventilator.setImageResource(R.mipmap.icon_ventilator_nasal_mask)
    }

    /**
     * 鼻枕
     */
    private fun ventilatorNasalPillow() {
        binding.ventilatorMaskType.text = "鼻枕"

        val params = binding.ventilator.layoutParams as ConstraintLayout.LayoutParams
        params.height = SizeUtil.dip2px(this@SettingVentilatorActivity, 106F)
        params.width = SizeUtil.dip2px(this@SettingVentilatorActivity, 222F)
        params.marginEnd = SizeUtil.dip2px(this@SettingVentilatorActivity, 0F)
        params.topMargin = SizeUtil.dip2px(this@SettingVentilatorActivity, 28F)
        binding.ventilator.layoutParams = params

        binding.ventilator.setImageResource(R.mipmap.icon_ventilator_nasal_pillow)
    }
}
