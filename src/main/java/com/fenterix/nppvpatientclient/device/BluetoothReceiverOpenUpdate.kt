/*
 * Marks Bluetooth as switched on by setting the view model's openBle to "open".
 */
package com.fenterix.nppvpatientclient.device

class BluetoothReceiverOpenUpdate(private val viewModel: BleViewModel) {
    suspend operator fun invoke() {
        viewModel.openBle.value = "open"
    }
}
