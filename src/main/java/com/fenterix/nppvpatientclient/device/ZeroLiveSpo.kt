/*
 * Resets the displayed oxygen saturation and pulse rate to zero.
 */
package com.fenterix.nppvpatientclient.device

internal fun BleViewModel.zeroLiveSpo() {
    bloodOxygen.value = 0
    heartRate.value = 0
}
