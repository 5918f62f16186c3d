/*
 * Handles the end of a monitor-data sync from the ring, branching on dataType. Monitor data (1) is
 * logged, written to a per-serial raw-data file, uploaded as a multipart form part and handed to
 * parseSpoPr with parseSpoPrResult. HRV data (10) goes to the callback's hrvDataHandler, and sport
 * data (2) and other types are only logged. isUploadingData gates the write, upload and parse, so
 * they run only while it is false.
 */
package com.fenterix.nppvpatientclient.device

import android.util.Log
import com.fenterix.nppvpatientclient.util.FileUtil
import com.fenterix.nppvpatientclient.util.LogUtil
import java.io.File
import java.io.IOException
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

internal fun BleViewModel.handleSyncMonitorDataComplete(
    dataType: Int,
    data: ByteArray?,
    callback: MegaBleCallbackImpl
) {
    // The sync-finished flags are set before the branch, so every dataType, including unknown
    // ones, clears the syncing indicator.
    completedSync.value = true
    Log.d(BleViewModel.TAG, "onSyncMonitorDataComplete openState:" + openState.value + " ")
    showSyncingData.value = 0
    // 1: 监测数据, 2: 运动数据, 10: HRV数据
    when (dataType) {
        1 -> {
            Log.d(BleViewModel.TAG, "onSyncMonitorDataComplete: 1")
            Log.d(BleViewModel.TAG, "onSyncMonitorDataComplete: MODE_MONITOR")
            Log.d(BleViewModel.MEGAMETHODTAG, "onSyncMonitorDataComplete: MODE_MONITOR")
            try {
                uploadZhaoGuanLog()
                LogUtil.recordOperateLog(
                    OPERATION_LOG_PATH,
                    "${sn.value}--收取数据--收取到原始数据"
                )
                //先删除本地原始数据文件
                val rawDataFilePath = ctx!!.filesDir.toString() + "/" + sn.value + "原始数据" + ".txt"
                // The path is filesDir plus the serial and a fixed suffix, e.g. sn "A1" gives
                // "<filesDir>/A1原始数据.txt". Any file left at that path from an earlier sync is
                // removed before the new bytes are written.
                if (FileUtil.fileIsExists(rawDataFilePath)) {
                    LogUtil.recordOperateLog(
                        OPERATION_LOG_PATH,
                        "${sn.value}--收取数据--原始数据文件存在，删除文件"
                    )
                    FileUtil.deleteFiles(rawDataFilePath)
                } else {
                    LogUtil.recordOperateLog(
                        OPERATION_LOG_PATH,
                        "${sn.value}--收取数据--原始数据文件不存在"
                    )
                }
                //保存原始文件
                Log.d("UploadTheReport", "开始准备解析原始数据 ")
                // data must be non-null for type 1. A null throws NullPointerException, which the
                // IOException handler below does not catch.
                Log.d(BleViewModel.TAG, "onSyncMonitorDataComplete: " + data!!.size)
                // Runs only when isUploadingData is exactly false, so a null or true value skips
                // the write, upload and parse.
                if (isUploadingData.value == false) {
                    isUploadFile.value = 0
                    FileUtil.writeAndFlush(rawDataFilePath, data)
                    val rawdataPopulation = FileUtil.fileIsExists(rawDataFilePath)
                    if (rawdataPopulation) {
                        val file = File(rawDataFilePath)
                        val requestFile =
                            RequestBody.create(MediaType.parse("multipart/form-data"), file)
                        val body =
                            MultipartBody.Part.createFormData("file", file.name, requestFile)
                        Log.d("uploadfile", "收取数据成功上传原始数据 ")
                        uploadFile(body)
                    }
                    // Set to true before parsing, so any further type-1 completion skips this
                    // block for as long as the flag stays true.
                    isUploadingData.value = true
                    megaBleClient!!.parseSpoPr(data, parseSpoPrResult)
                }
                LogUtil.recordOperateLog(
                    OPERATION_LOG_PATH,
                    "${sn.value}--onSyncMonitorDataComplete---上传原始日志"
                )
            } catch (e: IOException) {
                Log.d(BleViewModel.TAG, "onSyncMonitorDataComplete Error:$e ")
                LogUtil.recordOperateLog(
                    OPERATION_LOG_PATH,
                    "${sn.value}--onSyncMonitorDataComplete--收取MODE_MONITOR数据ERROR--$e"
                )

                e.printStackTrace()
            }
        }
        2 -> Log.d(BleViewModel.TAG, "onSyncMonitorDataComplete: MODE_SPORT")
        10 -> {
            Log.d(BleViewModel.TAG, "onSyncMonitorDataComplete: TYPE_HRV")
            Log.d(BleViewModel.MEGAMETHODTAG, "onSyncMonitorDataComplete: TYPE_HRV")
            LogUtil.recordOperateLog(
                OPERATION_LOG_PATH,
                "${sn.value}--收取数据--收取到HRV数据"
            )
            callback.hrvDataHandler(data)
        }
        else -> Log.d(BleViewModel.TAG, "onSyncMonitorDataComplete: OTHER")
    }
}
