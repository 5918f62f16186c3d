/*
 * Copies the name, serial number and MAC of a device into the view model, skipping null fields and
 * devices named DfuTarg.
 */
package com.fenterix.nppvpatientclient.device

import io.mega.zg29.megablelib.model.MegaBleDevice

class BleViewModelSetupMegaBleDevice(private val device: MegaBleDevice?,private val viewModel: BleViewModel) {
    fun run() {
        // Null fields leave the previous values in place.
        if (device != null && device.name != "DfuTarg") {
            if (device.name != null) {
                viewModel.name.value = device.name!!
            }
            if (device.sn != null) {
                viewModel.sn.value = device.sn!!
            }
            if (device.mac != null) {
                viewModel.mac.value = device.mac!!
            }
        }
    }
}
