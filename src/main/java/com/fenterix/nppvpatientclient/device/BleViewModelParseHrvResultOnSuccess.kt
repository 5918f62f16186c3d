/*
 * Handles a successful HRV parse by clearing the HRV wait and parse flags, merging the HRV result
 * into the report already built by the SpO2 success handler, logging the measured duration, and
 * uploading when an upload is pending. Clearing waitingHRV here is what lets the SpO2 handler's
 * upload check pass.
 */
package com.fenterix.nppvpatientclient.device

import android.util.Log

import com.fenterix.nppvpatientclient.util.LogUtil

import io.mega.megableparse.ParsedHRVBean

class BleViewModelParseHrvResultOnSuccess(private val viewModel: BleViewModel,private val bean:ParsedHRVBean?) {
    fun run() {
        viewModel.waitingHRV.value = false
        viewModel.isStartParseHrvData.value = false
        Log.d(BleViewModel.MEGAMETHODTAG, "bodyRingReport${if (viewModel.bodyRingReport.value == null) "无" else "有"}值")
        viewModel.bodyRingReport.value?.combine(bean)
        Log.d(BleViewModel.MEGAMETHODTAG, "bodyRingReport ${viewModel.bodyRingReport.value?.dataJson}")

        Log.d(BleViewModel.MEGAMETHODTAG, "")
        // A null bean falls to the success branch, so its duration is logged as null.
        if(bean != null && bean.duration == 0){
            LogUtil.recordOperateLog(viewModel.OPERATION_LOG_PATH, "${viewModel.sn.value}--数据解析--HRV数据解析无监测时长：监测时长0分")
        }else{
            LogUtil.recordOperateLog(viewModel.OPERATION_LOG_PATH, "${viewModel.sn.value}--数据解析--HRV数据解析成功：监测时长${bean?.duration}")
        }
        if(viewModel.isUploadingData.value == true){
            LogUtil.recordOperateLog(viewModel.OPERATION_LOG_PATH, "${viewModel.sn.value}--数据解析-开始上传携带HRV数据的数据")
            Log.d("UploadTheReport", "报告解析成功：准备上传报告 ")
            viewModel.postSpo2RingReport()
        }
    }
}
