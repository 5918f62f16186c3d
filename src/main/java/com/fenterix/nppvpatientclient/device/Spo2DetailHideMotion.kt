/*
 * Waits 350 ms without blocking, so it must run in a coroutine, then hides the back view and
 * removes the motion overlay.
 */
package com.fenterix.nppvpatientclient.device

import android.view.View
import kotlinx.coroutines.delay

class Spo2DetailHideMotion(private val activity:Spo2DetailActivity) {
    suspend fun run() {
        delay(350)

        activity.hideBackView()

        activity.binding.endMonitor.motion.visibility= View.GONE
    }
}
