/*
 * Runs the wet list's motion transition to its end state.
 */
package com.fenterix.nppvpatientclient.device.ventilator

class WetListMotionEnd(private val activity: SettingVentilatorActivity) {
    suspend fun run() {
        activity.binding.wetList.motion.transitionToEnd()
    }
}
