/*
 * Reacts to a firmware update starting by setting the status message. When the device address
 * equals the "DFU FILE NOT FOUND" marker, it drops the update, resets the update state and, if a
 * MAC is known, reconnects the ring directly through megaBleClient.
 */
package com.fenterix.nppvpatientclient.device

class DfuProcessStartedTask(
    private val viewModel: BleViewModel,
    private val deviceAddress: String
) {
    suspend operator fun invoke() {
        viewModel.dfuMsg.value = "开始升级戒指"
        if (deviceAddress == "DFU FILE NOT FOUND") {
            viewModel.showUpdate.value = 0
            viewModel.updateProgress.value = 0
            viewModel.ringState.value = 1
            viewModel.connectState.value = 1
            if (!viewModel.mac.value.equals("")) {
                viewModel.ringState.value = 4
                viewModel.megaBleClient!!.disConnect()
                viewModel.megaBleClient!!.connect(viewModel.mac.value, viewModel.shp!!.ringName)
            }
        }
    }
}
