/*
 * Copies a live sleep reading into the view model's observable state. This includes a start time
 * derived from the reported duration.
 */
package com.fenterix.nppvpatientclient.device

import io.mega.zg29.megablelib.model.bean.MegaV2LiveSleep

internal fun BleViewModel.applyLiveSleep(live: MegaV2LiveSleep) {
    currentDeviceModeType = live.modeType
    // Status 2 zeroes both readings, while statuses other than 0, 1 or 2 leave them unchanged.
    when (live.status) {
        1,0 -> {
            bloodOxygen.value = live.spo
            heartRate.value = live.pr
        }
        2 -> {
            bloodOxygen.value = 0
            heartRate.value = 0
            monitorDuration.value = live.duration
        }
    }
    monitorDuration.value = live.duration
    if (live.duration == 0)
        startTime.value = 0
    else
        startTime.value =  (System.currentTimeMillis() / 1000 - live.duration).toInt()
    setBatteryValue(live.batteryStatus, live.batteryValue)
}
