/*
 * Clears oxygen saturation and heart rate by writing zero to both.
 */
package com.fenterix.nppvpatientclient.device

internal fun BleViewModel.zeroLiveSpoAgain() {
    bloodOxygen.value = 0
    heartRate.value = 0
}
