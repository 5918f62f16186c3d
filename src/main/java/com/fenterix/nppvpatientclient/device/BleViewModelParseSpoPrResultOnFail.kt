/*
 * After a failed SpO2 and pulse-rate parse, clears the uploading flag so later handlers skip the
 * upload, and logs the failure message.
 */
package com.fenterix.nppvpatientclient.device

import com.fenterix.nppvpatientclient.util.LogUtil

class BleViewModelParseSpoPrResultOnFail(private val viewModel: BleViewModel,private val message:String) {
    fun run() {
        viewModel.isUploadingData.value = false
        LogUtil.recordOperateLog(viewModel.OPERATION_LOG_PATH, "${viewModel.sn.value}--数据解析--数据解析失败：$message")
    }
}
