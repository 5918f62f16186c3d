/*
 * Zeroes SpO2 and heart rate while keeping the monitoring duration and a start time derived from
 * it.
 */
package com.fenterix.nppvpatientclient.device

import io.mega.megablelib.model.bean.MegaV2LiveSpoMonitor

internal fun BleViewModel.zeroLiveSpoMonitor(live: MegaV2LiveSpoMonitor) {
    bloodOxygen.value = 0
    heartRate.value = 0
    monitorDuration.value = live.duration
    if (live.duration == 0) {
        startTime.value = 0
    } else {
        // Epoch seconds minus duration: now 1,000,600 with duration 600 gives 1,000,000.
        startTime.value = (System.currentTimeMillis() / 1000 - live.duration).toInt()
    }
}
