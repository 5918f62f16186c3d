package com.fenterix.nppvpatientclient.device

import io.mega.megablelib.model.bean.MegaV2LiveSpoMonitor

internal fun BleViewModel.showLiveSpoMonitor(live: MegaV2LiveSpoMonitor) {
    bloodOxygen.value = live.spo
    heartRate.value = live.pr
    monitorDuration.value = live.duration
    // Zero duration means no monitoring session, so start time is zero.
    if (live.duration == 0) {
        startTime.value = 0
    } else {
        // start time in epoch seconds, derived from the elapsed monitoring duration
        startTime.value = (System.currentTimeMillis() / 1000 - live.duration).toInt()
    }
}
