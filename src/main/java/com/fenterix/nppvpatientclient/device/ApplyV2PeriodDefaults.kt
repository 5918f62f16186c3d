package com.fenterix.nppvpatientclient.device

import io.mega.megablelib.model.bean.MegaV2PeriodSetting

/**
 * Only maxTime comes from the ring; the times are fixed defaults. endMinute 9 does not match the
 * "06:00" label.
 */
internal fun BleViewModel.applyV2PeriodDefaults(v2PeriodSetting: MegaV2PeriodSetting) {
    maxTime.value = v2PeriodSetting.maxTime
    startHour.value = 21
    startMinute.value = 0
    endHour.value = 9
    endMinute.value = 9
    monitorStartTime.value = "21:00"
    monitorEndTime.value = "06:00"
}
