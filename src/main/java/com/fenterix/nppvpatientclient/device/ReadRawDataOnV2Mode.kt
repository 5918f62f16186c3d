/*
 * Starts raw data handling for a ring by setting ringState to 3. If a stored raw-data file named
 * by the serial number exists and no upload is in progress, that file is parsed, and the HRV file
 * is handled too when present. If the raw-data file is missing, syncData is called instead.
 */
package com.fenterix.nppvpatientclient.device

import android.util.Log
import com.fenterix.nppvpatientclient.util.FileUtil
import com.fenterix.nppvpatientclient.util.LogUtil

internal fun BleViewModel.readRawDataOnV2Mode() {
    ringState.value = 3
    Log.d("UploadTheReport", "开始收取原始数据 ")
    Log.d("UploadTheReport", "mac:${mac.value} ")
    val isExists = FileUtil.fileIsExists("${ctx!!.filesDir}/${sn.value}原始数据.txt")
    Log.d("UploadTheReport", "isExists:$isExists ")
    if (isExists) {
        LogUtil.recordOperateLog(
            OPERATION_LOG_PATH,
            "${sn.value}--日常模式--原始数据文件存在"
        )
        val byteArray =
            FileUtil.readFileToByteArray("${ctx!!.filesDir}/${sn.value}原始数据.txt")
        Log.d("UploadTheReport", "isUploadingData:${isUploadingData.value} ")
        // Because the flag is set before parsing, a repeated call skips parsing while the flag
        // stays true.
        if (isUploadingData.value == false) {
            isUploadingData.value = true
            Log.d("UploadTheReport", "开始解析数据 ")
            val isExistsHrv = FileUtil.fileIsExists(
                "${ctx!!.filesDir}/${sn.value}HRV原始数据.bin"
            )
            waitingHRV.value = isExistsHrv
            megaBleClient?.parseSpoPr(byteArray, parseSpoPrResult)
            if (isExistsHrv) {
                LogUtil.recordOperateLog(
                    OPERATION_LOG_PATH,
                    "${sn.value}--日常模式--HRV原始数据文件存在"
                )
                handleHrvDataIfExist()
            }
        }
    } else {
        LogUtil.recordOperateLog(
            OPERATION_LOG_PATH,
            "${sn.value}--日常模式--原始数据文件不存在--去收取戒指数据"
        )
        syncData()
    }
    // Runs on every path: the readings are cleared and the V2 period setting is requested.
    bloodOxygen.value = 0
    heartRate.value = 0
    megaBleClient!!.getV2PeriodSetting()
}
