/*
 * After a 300 ms non-blocking wait, enables both switches and the unbind control together.
 */
package com.fenterix.nppvpatientclient.device.ventilator

import kotlinx.coroutines.delay

internal class MotionGoneSwitches(private val activity: SettingVentilatorActivity) {
    suspend fun execute() {
        // Suspends rather than blocks, so callers must run this inside a coroutine.
        delay(300L)
        activity.binding.switch1.isEnabled = true
        activity.binding.switch2.isEnabled = true
        activity.binding.unbind.isEnabled = true
    }
}
