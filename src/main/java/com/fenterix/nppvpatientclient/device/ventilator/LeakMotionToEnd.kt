/*
 * Invoking it runs leak's motion transition to its end state.
 */
package com.fenterix.nppvpatientclient.device.ventilator

class LeakMotionToEnd(private val activity: SettingVentilatorActivity) {
    operator fun invoke(){
        activity.binding.leak.motion.transitionToEnd()
    }
}
