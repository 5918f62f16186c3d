/*
 * Handles a finished monitor-data sync. The raw bytes are written to a .bin file in app storage
 * named by serial and file name. A copy of that file is uploaded as a multipart form part, then
 * parsing of the original is started. isUploadingData guards the work: while it is true, later
 * completions only log. The no-data handler clears it.
 */
package com.fenterix.nppvpatientclient.device

import com.fenterix.nppvpatientclient.util.FileUtil
import com.fenterix.nppvpatientclient.util.LogUploadUtil
import com.fenterix.nppvpatientclient.util.LogUtil

import java.io.File
import java.io.IOException

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

fun BleViewModel.handleSyncMonitorDataComplete(fileName: String, data: ByteArray?) {
    uploadZhaoGuanLog()
    try {
        LogUtil.recordOperateLog(
            OPERATION_LOG_PATH,
            "${sn.value}--收取数据--收取到原始数据-文件名$fileName"
        )
        // Only the text before the first dot of fileName is kept, so "a.b.dat" contributes "a". A
        // null ctx throws NullPointerException, which the IOException catch does not handle.
        val filePath = "${ctx!!.filesDir}/${sn.value}_${fileName.split(".")[0]}_zg29原始数据.bin"
        //如果正在上传数据则不处理
        if (isUploadingData.value == false) {
            // With null data nothing is written, but a file left at this path earlier is still
            // copied and uploaded.
            if (data != null) {
                FileUtil.writeAndFlush(filePath, data)
            }
            uploadZhaoGuanLog()
            if (FileUtil.fileIsExists(filePath)) {
                val file = File(filePath)
                val fileCopy = File(
                    "${ctx!!.filesDir}",
                    "${sn.value}_${fileName.split(".")[0]}_zg29原始数据_copy.bin"
                )
                if (FileUtil.copyFile(file, fileCopy)) {
                    if (FileUtil.fileIsExists(fileCopy.path)) {
                        LogUtil.recordOperateLog(
                            OPERATION_LOG_PATH,
                            "${sn.value}--onSyncMonitorDataComplete---上传原始日志"
                        )
                        val requestBody = RequestBody.create(
                            MediaType.parse("multipart/form-data"),
                            fileCopy
                        )
                        // 将文件转化外分部形式
                        val part = MultipartBody.Part.createFormData(
                            "file",
                            fileCopy.name,
                            requestBody
                        )
                        uploadFile(part)
                    }
                }
            }

            LogUploadUtil.uploadOperationLog("${sn.value}--收取数据--收取到原始数据之后去解析数据")
            // parseFileCount must already hold a value, or the !! throws.
            parseFileCount.value = parseFileCount.value!! + 1
            //每收到一个分轮数据文件，解析数据与上传数据一次
            isStartParseSpoPrAndUploadData.value = true
            // This is set before parsing, so further completions are skipped until
            // handleSyncNoReportData resets it.
            isUploadingData.value = true
            newRingParseData(data, filePath, false)
        }
    } catch (e: IOException) {
        LogUtil.recordOperateLog(
            OPERATION_LOG_PATH,
            "${sn.value}--onSyncMonitorDataComplete--收取MODE_MONITOR数据ERROR--$e"
        )
        e.printStackTrace()
    }
}
