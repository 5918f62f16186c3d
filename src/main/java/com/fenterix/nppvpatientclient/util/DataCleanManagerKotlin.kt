/*
 * Empties a directory while keeping the directory itself, either the app's internal cache or a
 * given path.
 */
package com.fenterix.nppvpatientclient.util

import android.content.Context
import java.io.File

object DataCleanManagerKotlin {
    // 清除本应用内部缓存 (/data/data/<package>/cache)
    fun cleanInternalCache(context: Context) {
        deleteFilesByDirectory(context.cacheDir)
    }

    // 清除自定义路径下的文件，目录本身保留
    fun cleanCustomCache(filePath: String) {
        deleteFilesByDirectory(File(filePath))
    }

    private fun deleteFilesByDirectory(directory: File?) {
        // A missing path or a plain file does nothing. An unreadable directory makes listFiles
        // return null, which also does nothing.
        if (directory != null && directory.isDirectory) {
            directory.listFiles()?.forEach { it.deleteRecursively() }
        }
    }
}
