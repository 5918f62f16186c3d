/*
 * Shows the update display (showUpdate = 1) when the DFU connection comes up; a disconnect changes
 * nothing.
 */
package com.fenterix.nppvpatientclient.device

class DfuConnectionChangeUpdate(
    private val connected: Boolean,
    private val viewModel: BleViewModel
) {
    suspend operator fun invoke() {
        if (connected) {
            viewModel.showUpdate.value = 1
        }
    }
}
