/*
 * Builds a new report from a parsed SpO2 and pulse-rate result and logs its duration. It uploads
 * the report only when an upload is pending and HRV parsing is not awaited.
 */
package com.fenterix.nppvpatientclient.device

import android.util.Log

import com.fenterix.nppvpatientclient.bodyclass.BodyRingReport
import com.fenterix.nppvpatientclient.util.LogUtil

import io.mega.megableparse.MegaSpoPrBean

class BleViewModelParseSpoPrResultOnSuccess(
    private val viewModel: BleViewModel,
    private val bean: MegaSpoPrBean?
) {
    fun run() {
        // Replaces any earlier report, so HRV data must be combined after this runs.
        viewModel.bodyRingReport.value = BodyRingReport(bean, viewModel.sn.value)
        Log.d(BleViewModel.MEGAMETHODTAG, "${bean}")
        Log.d(
            "UploadTheReport",
            "dataJson:${viewModel.bodyRingReport.value?.dataJson?.length} "
        )
        if (bean != null && bean.duration == 0) {
            LogUtil.recordOperateLog(
                viewModel.OPERATION_LOG_PATH,
                "${viewModel.sn.value}--数据解析--数据解析无监测时长：" + "监测时长0分"
            )
        } else {
            LogUtil.recordOperateLog(
                viewModel.OPERATION_LOG_PATH,
                "${viewModel.sn.value}--数据解析--数据解析成功：" + "监测时长${bean?.duration}"
            )
        }

        Log.d(
            "UploadTheReport",
            "报告解析成功isUploadingData：${viewModel?.isUploadingData?.value} "
        )
        // Needs exactly true and false: a null waitingHRV blocks the upload. While HRV is still
        // awaited, the HRV success handler uploads instead.
        if (viewModel.isUploadingData.value == true && viewModel.waitingHRV.value == false) {
            LogUtil.recordOperateLog(viewModel.OPERATION_LOG_PATH, "${viewModel.sn.value}--数据解析-开始上传数据")
            Log.d("UploadTheReport", "报告解析成功：准备上传报告 ")
            viewModel.postSpo2RingReport()
        }
    }
}
