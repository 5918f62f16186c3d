/*
 * Logs an HRV parse error with the ring's serial number and clears both the HRV waiting and
 * parsing flags.
 */
package com.fenterix.nppvpatientclient.device

import com.fenterix.nppvpatientclient.util.LogUtil

internal fun BleViewModel.reportHrvParseFailure(error: String) {
    LogUtil.recordOperateLog(
        OPERATION_LOG_PATH,
        "${sn.value}--数据解析--HRV数据解析失败：$error"
    )
    waitingHRV.value = false
    isStartParseHrvData.value = false
}
