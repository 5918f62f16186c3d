/*
 * Handles a mode reported by the ring, and does nothing unless it differs from the previous mode.
 * It then stores the firmware version. For modes 7, 1, 2 and 8 it parses every saved raw data
 * file, or requests a sync when there are none. For 10, 4 and 6 it sets ringState to 2 and logs
 * that data cannot be collected. Other modes get only the version update.
 */
package com.fenterix.nppvpatientclient.device

import android.util.Log

import com.fenterix.nppvpatientclient.util.FileUtil
import com.fenterix.nppvpatientclient.util.LogUploadUtil
import com.fenterix.nppvpatientclient.util.LogUtil

internal fun BleViewModel.modeReceivedSync() {
    if (modeType.value == preModeType.value)
        return
    if (megaBleDevice?.fwVer != null) {
        fwVersion.value = megaBleDevice!!.fwVer
        shp?.saveToSp("currentConnectRingVersion",megaBleDevice?.fwVer ?: "")
    }
    when (modeType.value) {
        // daily modes: parse stored raw data files, or collect data from the ring
        7, 1, 2, 8 -> {
            ringState.value = 3
            Log.d("UploadTheReport", "开始收取原始数据 ")
            Log.d("UploadTheReport", "mac:${mac.value} ")
            val targetFiles =
                ctx!!.filesDir.listFiles()?.filter { it.name.endsWith("zg29原始数据.bin") }.orEmpty()
            // When no file matches, the ring is asked to sync; otherwise each matching file is
            // parsed and no sync is requested.
            if (targetFiles.isEmpty()) {
                LogUtil.recordOperateLog(
                    OPERATION_LOG_PATH,
                    "${sn.value}--日常模式--原始数据文件不存在--去收取戒指数据"
                )
                syncData()
            }
            for (file in targetFiles) {
                val path = file.absolutePath
                if (FileUtil.fileIsExists(path)) {
                    LogUtil.recordOperateLog(OPERATION_LOG_PATH, "${sn.value}--日常模式--原始数据文件存在")
                    val readFileToByteArray = FileUtil.readFileToByteArray(path)
                    isUploadingData.value = true
                    // parseFileCount must already hold a value, or the !! throws.
                    parseFileCount.value = parseFileCount.value!! + 1
                    isStartParseSpoPrAndUploadData.value = true
                    newRingParseData(readFileToByteArray!!, path, true)
                }
            }
            bloodOxygen.value = 0
            heartRate.value = 0
            mZg29MegaBleClient?.v2GetPeriodSetting()

        }

        // monitoring modes: data cannot be collected now
        10, 4, 6 -> {
            LogUploadUtil.uploadOperationLog("${megaBleDevice?.sn}--当前处于监测模式--无法无法定时")
            ringState.value = 2
            LogUtil.recordOperateLog(
                OPERATION_LOG_PATH, "${sn.value}--当前处于监测模式--无法收取数据"
            )
        }
    }
}
