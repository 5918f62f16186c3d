/*
 * Sets ringState to 2 and logs that data can't be collected while the ring is in monitoring mode.
 */
package com.fenterix.nppvpatientclient.device

import com.fenterix.nppvpatientclient.util.LogUtil

internal fun BleViewModel.reportV2ModeUnavailable() {
    ringState.value = 2
    LogUtil.recordOperateLog(
        OPERATION_LOG_PATH,
        "${sn.value}--当前处于监测模式--无法收取数据"
    )
}
