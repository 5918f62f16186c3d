package com.fenterix.nppvpatientclient.device.ventilator

import kotlinx.coroutines.delay

/**
 * Suspends, so it must be called from a coroutine; the motion layout stays disabled for the pause.
 */
class LeakMotionEnable(private val activity: SettingVentilatorActivity) {
    suspend operator fun invoke(){
        // re-enable the motion layout after a short pause
        delay(300)
        activity.binding.leak.motion.isEnabled = true
    }
}
