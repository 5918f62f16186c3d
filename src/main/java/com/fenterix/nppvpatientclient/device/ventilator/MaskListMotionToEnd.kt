/*
 * Invoking it runs maskList's motion transition to its end state.
 */
package com.fenterix.nppvpatientclient.device.ventilator

class MaskListMotionToEnd(private val activity: SettingVentilatorActivity){
    operator fun invoke(){
        activity.binding.maskList.motion.transitionToEnd()
    }
}
