/*
 * Animates the mask list's motion view back to its start state.
 */
package com.fenterix.nppvpatientclient.device.ventilator

internal class MotionGoneMaskList(private val activity: SettingVentilatorActivity) {
    fun execute() {
        activity.binding.maskList.motion.transitionToStart()
    }
}
