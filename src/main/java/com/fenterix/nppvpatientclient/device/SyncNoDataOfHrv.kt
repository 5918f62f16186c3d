/*
 * Handles a sync that returned no HRV data by clearing the HRV wait, maybe posting the ring
 * report, then resuming live SpO2 mode.
 */
package com.fenterix.nppvpatientclient.device

import com.fenterix.nppvpatientclient.util.LogUtil

internal fun BleViewModel.syncNoDataOfHrv() {
    LogUtil.recordOperateLog(OPERATION_LOG_PATH, "${sn.value}--收取数据--未收取到HRV数据")
    waitingHRV.value = false
    // Posts only while an upload runs, HRV parsing hasn't started and a ring report exists.
    if (isUploadingData.value == true && isStartParseHrvData.value == false && bodyRingReport.value != null) {
        postSpo2RingReport()
    }
    megaBleClient!!.enableV2ModeLiveSpo(true)
}
