/*
 * Animates the delay list's motion view back to its start state.
 */
package com.fenterix.nppvpatientclient.device.ventilator

internal class MotionGoneDelayList(private val activity: SettingVentilatorActivity) {
    fun execute() {
        activity.binding.delayList.motion.transitionToStart()
    }
}
