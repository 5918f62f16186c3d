/*
 * Invoking it runs delay's motion transition to its end state.
 */
package com.fenterix.nppvpatientclient.device.ventilator

class DelayMotionToEnd(private val activity: SettingVentilatorActivity) {
    operator fun invoke(){
        activity.binding.delay.motion.transitionToEnd()
    }
}
