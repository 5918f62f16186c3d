/*
 * Stores sync progress and turns the syncing-data display flag to 1 once progress exceeds zero.
 */
package com.fenterix.nppvpatientclient.device

internal fun BleViewModel.onSyncingDataProgress(progress: Int) {
    syncingDataProgress.value = progress
    if (progress > 0) {
        val value = showSyncingData.value
        if (value == null || value != 1) {
            showSyncingData.value = 1
        }
    }
}
