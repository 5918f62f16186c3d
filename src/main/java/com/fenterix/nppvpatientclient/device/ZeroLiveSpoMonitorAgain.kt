/*
 * Sets SpO2 and pulse to 0, keeps the duration and back-computes the start time.
 */
package com.fenterix.nppvpatientclient.device

import io.mega.megablelib.model.bean.MegaV2LiveSpoMonitor

internal fun BleViewModel.zeroLiveSpoMonitorAgain(live: MegaV2LiveSpoMonitor) {
    bloodOxygen.value = 0
    heartRate.value = 0
    monitorDuration.value = live.duration
    // A zero duration yields start time 0 instead of the current time.
    if (live.duration == 0) {
        startTime.value = 0
    } else {
        startTime.value = (System.currentTimeMillis() / 1000 - live.duration).toInt()
    }
}
