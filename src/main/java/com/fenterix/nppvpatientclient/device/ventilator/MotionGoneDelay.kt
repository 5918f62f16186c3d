/*
 * Animates the delay panel's motion view back to its start state.
 */
package com.fenterix.nppvpatientclient.device.ventilator

internal class MotionGoneDelay(private val activity: SettingVentilatorActivity) {
    fun execute() {
        activity.binding.delay.motion.transitionToStart()
    }
}
