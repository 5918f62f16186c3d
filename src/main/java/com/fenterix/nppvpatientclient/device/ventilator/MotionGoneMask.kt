/*
 * Animates the mask panel's motion view back to its start state.
 */
package com.fenterix.nppvpatientclient.device.ventilator

internal class MotionGoneMask(private val activity: SettingVentilatorActivity) {
    fun execute() {
        activity.binding.mask.motion.transitionToStart()
    }
}
