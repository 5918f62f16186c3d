/*
 * Invoking it runs delayList's motion transition to its end state.
 */
package com.fenterix.nppvpatientclient.device.ventilator

class DelayListMotionToEnd(private val activity: SettingVentilatorActivity){
    operator fun invoke(){
        activity.binding.delayList.motion.transitionToEnd()
    }
}
