/*
 * After a firmware update completes, logs it, resets progress and state values and shows a toast.
 * It then reconnects the ring by disconnecting, waiting ten seconds and connecting again.
 */
package com.fenterix.nppvpatientclient.device

import com.fenterix.nppvpatientclient.util.LogUtil
import com.fenterix.nppvpatientclient.util.ToastUtil

import kotlinx.coroutines.delay

class BleViewModelZg29MegaBleCallbackOnDfuCompleted(private val viewModel: BleViewModel) {
    suspend fun run() {
        LogUtil.recordOperateLog(viewModel.OPERATION_LOG_PATH, "${viewModel.sn.value}--固件升级成功")
        viewModel.dfuMsg.value = "戒指版本更新完成"
        viewModel.updateProgress.value = 0
        viewModel.ringState.value = 1
        viewModel.connectState.value = 1
        viewModel.showUpdate.value = 0
        // ctx must be set, or the !! throws before the reconnect.
        ToastUtil.showToast(viewModel.ctx!!, "戒指升级完成")

        // The reconnect runs only when mac is non-empty.
        if (viewModel.mac.value != "") {
            viewModel.dfuMsg.value = "开始升级戒指"
            viewModel.ringState.value = 4
            viewModel.disConnectDevice()
            delay(10000L)
            viewModel.connectDevice()
        }
    }
}
