package com.fenterix.nppvpatientclient.device

import io.mega.megablelib.model.bean.MegaV2PeriodSetting

/**
 * Only maxTime comes from the ring; the times are fixed defaults, 21:00 to 06:00.
 */
internal fun BleViewModel.applyV2PeriodDefaults(v2PeriodSetting: MegaV2PeriodSetting) {
    maxTime.value = v2PeriodSetting.maxTime
    startHour.value = 21
    startMinute.value = 0
    endHour.value = 6
    endMinute.value = 0
    monitorStartTime.value = "21:00"
    monitorEndTime.value = "06:00"
}
