/*
 * Animates the wet list's motion view back to its start state.
 */
package com.fenterix.nppvpatientclient.device.ventilator

internal class MotionGoneWetList(private val activity: SettingVentilatorActivity) {
    fun execute() {
        activity.binding.wetList.motion.transitionToStart()
    }
}
