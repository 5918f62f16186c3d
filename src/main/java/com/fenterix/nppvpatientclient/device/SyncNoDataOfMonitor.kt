/*
 * Handles a sync with no raw monitor data: if HRV data is still awaited it requests the HRV sync
 * next, otherwise it ends the upload and resumes live SpO2 mode.
 */
package com.fenterix.nppvpatientclient.device

import android.util.Log

import com.fenterix.nppvpatientclient.util.LogUtil

internal fun BleViewModel.syncNoDataOfMonitor() {
    LogUtil.recordOperateLog(OPERATION_LOG_PATH, "${sn.value}--收取数据--未收取到原始数据")
    if (waitingHRV.value == true) {
        LogUtil.recordOperateLog(OPERATION_LOG_PATH, "${sn.value}--收取数据--开始收取HRV数据")
        Log.d(BleViewModel.MEGAMETHODTAG, "syncHrvData")
        megaBleClient?.syncHrvData()
    } else {
        isUploadingData.value = false
        megaBleClient!!.enableV2ModeLiveSpo(true)
    }
}
