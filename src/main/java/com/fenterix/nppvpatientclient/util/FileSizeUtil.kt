/*
 * Measures the bytes of a file, or of every file under a directory, and converts them to B, KB, MB
 * or GB.
 */
package com.fenterix.nppvpatientclient.util

import java.io.File

object FileSizeUtil {
    const val SIZETYPE_B = 1
    const val SIZETYPE_KB = 2
    const val SIZETYPE_MB = 3
    const val SIZETYPE_GB = 4

    // 文件或文件夹(含子目录)的大小，按 sizeType 换算：1 B、2 KB、3 MB、4 GB；不存在时为 0
    fun getFileOrFilesSize(filePath: String, sizeType: Int): Double {
        val file = File(filePath)
        // A missing path is not a directory, and File.length gives 0 for it. 1536 bytes with
        // SIZETYPE_KB gives 1.5, and an unknown sizeType returns plain bytes.
        val bytes = if (file.isDirectory) file.walk().filter { it.isFile }.sumOf { it.length() } else file.length()
        return when (sizeType) {
            SIZETYPE_KB -> bytes / 1024.0
            SIZETYPE_MB -> bytes / 1048576.0
            SIZETYPE_GB -> bytes / 1073741824.0
            else -> bytes.toDouble()
        }
    }
}
