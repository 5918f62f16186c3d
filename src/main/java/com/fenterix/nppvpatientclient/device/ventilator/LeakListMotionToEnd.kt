/*
 * Invoking it runs leakList's motion transition to its end state.
 */
package com.fenterix.nppvpatientclient.device.ventilator

class LeakListMotionToEnd(private val activity: SettingVentilatorActivity){
    operator fun invoke(){
        activity.binding.leakList.motion.transitionToEnd()
    }
}
