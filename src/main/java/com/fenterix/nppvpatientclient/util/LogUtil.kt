/*
 * Writes an operation log line to a file, then uploads it.
 */
package com.fenterix.nppvpatientclient.util

//日志工具类
object LogUtil {
    fun recordOperateLog(path: String, text: String?) {
        FileUtil.writeLog(path, text)
        LogUploadUtil.uploadOperationLog(text)
    }
}
