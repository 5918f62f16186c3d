/*
 * Applies the ring's scheduled monitoring window to the view model. autoSleep enables auto sleep
 * only when it is exactly 1. A 0:0 to 0:0 window falls back to a 21:00 to 06:00 default with
 * maxTime 0, and any other window is formatted into the start and end strings. getPeriod is set to
 * 1 in both cases.
 */
package com.fenterix.nppvpatientclient.device

import com.fenterix.nppvpatientclient.util.DateUtil
import com.fenterix.nppvpatientclient.util.LogUploadUtil
import com.fenterix.nppvpatientclient.util.LogUtil

class BleViewModelZg29MegaBleCallbackOnGetV2PeriodMonitorResult(private val viewModel: BleViewModel,private val autoSleep:Int,private val startTime:String?,private val endTime:String?) {
    fun run() {
        viewModel.isAutoSleep.value = autoSleep == 1
        // Both times must be 0:0. If only one is, the else branch formats them, and that branch
        // updates only the strings, not the hour and minute fields.
        if (startTime == "0:0" && endTime == "0:0") {
            LogUploadUtil.uploadOperationLog("当前戒指定时信息--无定时 startTime = 0, endTime = 0")
            viewModel.maxTime.value = 0
            viewModel.startHour.value = 21
            viewModel.startMinute.value = 0
            viewModel.endHour.value = 6
            viewModel.endMinute.value = 0
            viewModel.monitorStartTime.value = "21:00"
            viewModel.monitorEndTime.value = "06:00"
        } else {
            val (formatStartTime, formatEndTime) = Pair(DateUtil.formatNewSDKRetureTimeString(startTime), DateUtil.formatNewSDKRetureTimeString(endTime))
            viewModel.monitorStartTime.value = formatStartTime
            viewModel.monitorEndTime.value = formatEndTime
            LogUtil.recordOperateLog(viewModel.OPERATION_LOG_PATH, "${viewModel.sn.value}--当前戒指定时信息--$startTime - $endTime")
        }
        viewModel.getPeriod.value = 1
    }
}
