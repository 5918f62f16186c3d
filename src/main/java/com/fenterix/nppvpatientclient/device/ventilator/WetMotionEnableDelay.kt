/*
 * Waits 300 ms without blocking the thread, then turns on the wet motion view.
 */
package com.fenterix.nppvpatientclient.device.ventilator

import kotlinx.coroutines.delay

class WetMotionEnableDelay(private val activity: SettingVentilatorActivity) {
    suspend fun run() {
        delay(300L)
        activity.binding.wet.motion.isEnabled = true
    }
}
