/*
 * Resets the shared BleViewModel when Bluetooth is switched off: upload and sync indicators clear
 * and openBle becomes "close". A disconnect line is logged only if a sync had completed.
 */
package com.fenterix.nppvpatientclient.device

import com.fenterix.nppvpatientclient.util.LogUtil

class BluetoothReceiverCloseUpdate(private val viewModel: BleViewModel) {
    suspend operator fun invoke() {
        viewModel.isUploadingData.value = false
        viewModel.showSyncingData.value = 0
        viewModel.openBle.value = "close"
        if (viewModel.completedSync.value == true) {
            LogUtil.recordOperateLog(viewModel.OPERATION_LOG_PATH, "${viewModel.sn.value}--蓝牙断开连接")
        }
        viewModel.disConnectState.value = 0
        // A connect state of 4 is kept; any other value goes back to 0.
        if (viewModel.connectState.value != 4) {
            viewModel.connectState.value = 0
        }
    }
}
