/*
 * Copies each firmware update progress value into updateProgress and sets the in-progress message.
 */
package com.fenterix.nppvpatientclient.device

class DfuProgressChangedTask(
    private val viewModel: BleViewModel,
    private val percent: Int
) {
    suspend operator fun invoke() {
        viewModel.dfuMsg.value = "戒指更新中，请稍后..."
        viewModel.updateProgress.value = percent
    }
}
