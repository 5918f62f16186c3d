/*
 * Handles the device reporting no remaining raw data. It hides the sync indicator and clears
 * isUploadingData. Period settings are requested only if parsing never started.
 */
package com.fenterix.nppvpatientclient.device

import com.fenterix.nppvpatientclient.util.LogUploadUtil

fun BleViewModel.handleSyncNoReportData() {
    showSyncingData.value = 0
    isZG29NoData.value = true
    LogUploadUtil.uploadOperationLog("${sn.value}--收取数据--未收取到原始数据或数据已经收光")

    if (isStartParseSpoPrAndUploadData.value == false) {
        mZg29MegaBleClient?.v2GetPeriodSetting()
    }

    isUploadingData.value = false
}
