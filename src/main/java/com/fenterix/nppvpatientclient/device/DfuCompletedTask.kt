/*
 * Handles a finished firmware update: it logs it, clears the update display and progress, restores
 * the ring and connect states, and shows a toast. When a MAC is known, it then reconnects to the
 * ring.
 */
package com.fenterix.nppvpatientclient.device

import com.fenterix.nppvpatientclient.util.LogUtil
import com.fenterix.nppvpatientclient.util.ToastUtil
import kotlinx.coroutines.delay

class DfuCompletedTask(private val viewModel: BleViewModel) {
    suspend operator fun invoke() {
        LogUtil.recordOperateLog(viewModel.OPERATION_LOG_PATH, "${viewModel.sn.value}--固件升级成功")
        viewModel.dfuMsg.value = "戒指版本更新完成"
        viewModel.showUpdate.value = 0
        viewModel.updateProgress.value = 0
        viewModel.ringState.value = 1
        viewModel.connectState.value = 1
        ToastUtil.showToast(viewModel.ctx!!, "戒指升级完成")
        if (!viewModel.mac.value.equals("")) {
            viewModel.dfuMsg.value = "开始升级戒指"
            viewModel.ringState.value = 4
            viewModel.disConnectDevice()
            // Waits 15 seconds (15 * 1000 ms) between disconnect and reconnect; the suspending
            // delay does not block the thread.
            delay(15 * 1000)
            viewModel.connectDevice()
        }
    }
}
