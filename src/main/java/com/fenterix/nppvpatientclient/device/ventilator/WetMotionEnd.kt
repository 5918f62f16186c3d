/*
 * Runs the wet motion view's transition to its end state.
 */
package com.fenterix.nppvpatientclient.device.ventilator

class WetMotionEnd(private val activity: SettingVentilatorActivity) {
    suspend fun run() {
        activity.binding.wet.motion.transitionToEnd()
    }
}
