/*
 * Animates the leak panel's motion view back to its start state.
 */
package com.fenterix.nppvpatientclient.device.ventilator

internal class MotionGoneLeak(private val activity: SettingVentilatorActivity) {
    fun execute() {
        activity.binding.leak.motion.transitionToStart()
    }
}
