/*
 * Stores sync progress and shows the sync indicator once progress is above zero.
 */
package com.fenterix.nppvpatientclient.device

fun BleViewModel.handleSyncingDataProgress(progress: Int) {
    syncingDataProgress.value = progress
    if (progress > 0 && (showSyncingData.value == null || showSyncingData.value != 1)) {
        showSyncingData.value = 1
    }
}
