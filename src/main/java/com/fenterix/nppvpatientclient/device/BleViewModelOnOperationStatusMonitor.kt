/*
 * Sets setPeriod to 1 only while monitorActivity holds 1; otherwise nothing changes.
 */
package com.fenterix.nppvpatientclient.device

internal fun BleViewModel.setPeriodIfMonitoring() {
    val openState = monitorActivity.value
    if (openState == 1) {
        setPeriod.value = 1
    }
}
