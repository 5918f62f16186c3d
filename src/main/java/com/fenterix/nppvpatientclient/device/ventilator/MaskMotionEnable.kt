/*
 * Waits 300 ms without blocking, then enables the mask panel's motion view.
 */
package com.fenterix.nppvpatientclient.device.ventilator

import kotlinx.coroutines.delay

internal class MaskMotionEnable(private val activity: SettingVentilatorActivity) {
    suspend fun execute() {
        delay(300L)
        activity.binding.mask.motion.isEnabled = true
    }
}
