/*
 * Animates the leak list's motion view back to its start state.
 */
package com.fenterix.nppvpatientclient.device.ventilator

internal class MotionGoneLeakList(private val activity: SettingVentilatorActivity) {
    fun execute() {
        activity.binding.leakList.motion.transitionToStart()
    }
}
