/*
 * Stores a ring's V2 period setting in the view model, taking maxTime from the setting and the
 * start and end times from the caller, then writes an operation log entry.
 */
package com.fenterix.nppvpatientclient.device

import com.fenterix.nppvpatientclient.util.LogUtil

import io.mega.megablelib.model.bean.MegaV2PeriodSetting

internal fun BleViewModel.applyV2PeriodTimes(
    v2PeriodSetting: MegaV2PeriodSetting,
    sH: Int,
    sM: Int,
    eH: Int,
    eM: Int,
    sH1: String?,
    sM1: String?,
    eH1: String?,
    eM1: String?,
) {
    maxTime.value = v2PeriodSetting.maxTime
    startHour.value = sH
    startMinute.value = sM
    endHour.value = eH
    endMinute.value = eM
    monitorStartTime.value = "$sH1:$sM1"
    monitorEndTime.value = "$eH1:$eM1"
    // A maxTime of 0 is logged as having no timer; any other value logs the start–end range.
    if (v2PeriodSetting.maxTime == 0) {
        LogUtil.recordOperateLog(
            OPERATION_LOG_PATH,
            "${sn.value}--当前戒指定时信息--无定时"
        )
    } else {
        LogUtil.recordOperateLog(
            OPERATION_LOG_PATH,
            "${sn.value}--当前戒指定时信息--$sH1:$sM1 - $eH1:$eM1"
        )
    }
}
