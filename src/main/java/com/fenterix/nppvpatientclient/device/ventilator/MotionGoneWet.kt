/*
 * Animates the wet panel's motion view back to its start state.
 */
package com.fenterix.nppvpatientclient.device.ventilator

internal class MotionGoneWet(private val activity: SettingVentilatorActivity) {
    fun execute() {
        activity.binding.wet.motion.transitionToStart()
    }
}
