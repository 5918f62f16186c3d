/*
 * Flags low power by setting lowPower to 1 on the view model.
 */
package com.fenterix.nppvpatientclient.device

internal fun BleViewModel.setLowPowerState() {
    lowPower.value = 1
}
