/*
 * Turns a Uri into a file path. File Uris give their path, and content Uris give the MediaStore
 * _data column when it holds a value. Any other content Uri is copied into the cache directory.
 */
package com.fenterix.nppvpatientclient.util

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.io.File

object UriToPathUtils {
    // file: 直接取路径；content: 先查 _data 列，查不到（分区存储）则复制到缓存目录后返回副本路径
    fun getRealPathFromUri(context: Context, uri: Uri): String {
        // A Uri with no scheme is treated like a file Uri.
        if (uri.scheme == null || uri.scheme == ContentResolver.SCHEME_FILE) return uri.path ?: ""
        try {
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
                val column = it.getColumnIndex(MediaStore.MediaColumns.DATA)
                if (column >= 0 && it.moveToFirst() && !it.getString(column).isNullOrEmpty()) return it.getString(column)
            }
        } catch (_: Exception) {
        }
        val copy = File(context.cacheDir, "${System.currentTimeMillis()}_${uri.lastPathSegment?.substringAfterLast('/') ?: "file"}")
        // When openInputStream returns null, no copy is written but the path is still returned.
        context.contentResolver.openInputStream(uri)?.use { input -> copy.outputStream().use { input.copyTo(it) } }
        return copy.absolutePath
    }
}
