/*
 * Sets the view model's getPeriod value to 1 and changes nothing else.
 */
package com.fenterix.nppvpatientclient.device

internal fun BleViewModel.markGetPeriodRequested() {
    getPeriod.value = 1
}
