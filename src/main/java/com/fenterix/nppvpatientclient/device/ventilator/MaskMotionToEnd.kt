/*
 * Invoking it runs mask's motion transition to its end state.
 */
package com.fenterix.nppvpatientclient.device.ventilator

class MaskMotionToEnd(private val activity: SettingVentilatorActivity) {
    operator fun invoke(){
        activity.binding.mask.motion.transitionToEnd()
    }
}
