/*
 * Provides small file helpers on java.io and NIO: existence checks, whole-file reads and writes,
 * deletion, copying, and a timestamped log that writeLog appends to and readTxt reads back. Both
 * log helpers take a path without extension and add ".log" themselves, so callers must pass the
 * same base path to each. Most failures are caught and printed or logged, and callers get false,
 * null or an empty string instead of an exception.
 */
package com.fenterix.nppvpatientclient.util

import android.util.Log
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.IOException
import java.io.InputStreamReader
import java.nio.ByteBuffer
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

object FileUtil {

    /**
     * 判断文件是否存在
     *
     * @param filePath 文件路径
     */
    fun fileIsExists(filePath: String): Boolean {
        // Creating a File does not touch the disk; only exists() does, and any exception it throws
        // counts as the file being absent.
        try {
            val f = File(filePath)
            if (!f.exists()) {
                return false
            }
        } catch (e: Exception) {
            return false
        }

        return true
    }

    fun writeString2Txt(str: String?, path: String) {
        try {
            // FileWriter without append mode truncates the file, so its old content is replaced by
            // str.
            val pw = FileWriter(path)
            pw.flush()
            pw.write(str)
            pw.close()
            Log.d("FileUtils", "写入完成")
        } catch (e: Exception) {
            Log.d("FileUtils", "写入错误:$e ")
        }
    }


    /**
     * 将文件读入buffer中
     */
    fun readFileToByteArray(path: String): ByteArray? {
        val file = File(path)
        if (!file.exists()) return null
        var inputStream: FileInputStream? = null
        try {
            inputStream = FileInputStream(file)
            // An empty file returns null just like a missing one, so callers cannot tell the two
            // apart.
            if (inputStream!!.channel.size() == 0L) {
                return null
            }
            val buffer = ByteArray(inputStream!!.available())
            inputStream!!.read(buffer)
            return buffer
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            // Close runs on every path, and if it fails, this return in finally overrides the
            // buffer already being returned with null.
            try {
                inputStream?.close()
            } catch (e: IOException) {
                return null
            }

        }
        return null
    }

    /**
     * 写入文件，把缓存中数据刷新到磁盘中，这样才确保写入到本地
     */
    fun writeAndFlush(path: String, buffer: ByteArray): Boolean {
        var outputStream: FileOutputStream? = null
        try {
            outputStream = FileOutputStream(path)
            val byteBuffer = ByteBuffer.wrap(buffer)
            val outChannel = outputStream!!.channel
            outChannel.write(byteBuffer)
            // force(true) pushes both the data and the file metadata to the storage device before
            // true is returned.
            outChannel.force(true)
            outChannel.close()
            return true
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return false
    }

    /**
     * 删除文件
     */
    fun deleteFiles(filePath: String?): Boolean {
        // A null path throws NullPointerException from the File constructor, and nothing here
        // catches it.
        val file = File(filePath)
        // Directories and missing paths return false without deleting anything.
        if (file.isFile && file.exists()) {
            return file.delete()
        }
        return false
    }

    /**
     * 把调试信息写入本地(.log文件)
     */
    fun writeLog(path: String, text: String?) {
        val data = SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss",
            Locale.getDefault()
        ).format(Date().getTime())
        // Each entry becomes one CRLF-terminated line: the local-time stamp, three dashes, then
        // the text.
        val contents = "$data --- $text\r\n"
        val outputStream: FileOutputStream
        try {
            // The second argument opens the file in append mode, so entries accumulate, and the
            // file is created if it is absent.
            outputStream = FileOutputStream("$path.log", true)
            outputStream.write(contents.toByteArray())
            outputStream.close()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }

    /**
     * 读取文件中的信息
     */
    fun readTxt(path: String): String {
        var path = path
        // Adds the same ".log" suffix as writeLog, so both take the bare base path.
        path = "$path.log"
        val stringList = ArrayList<String>()
        val sb = StringBuffer()
        try {
            val file = File(path)
            if (file.isFile && file.exists()) {
                val instream = InputStreamReader(FileInputStream(file))
                val buffreader = BufferedReader(instream)
                var line: String?
                var count = 0
                // Kept lines are gathered in file order and joined with "\n". The result ends in a
                // newline when any line was kept, and it is empty when the file is missing or
                // holds only blank lines.
                while ((buffreader.readLine().also { line = it }) != null) {
                    if (line == "") continue
                    // split with a String splits on the literal text, so "+" splits on a plus and
                    // keeps only the part before it; a line with no plus is kept whole.
                    stringList.add(count, line!!.split("+").toTypedArray().get(0))
                    count++
                }
                stringList.forEach { event ->
                    sb.append(event + "\n")
                }
                instream.close()
                buffreader.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return sb.toString()
    }

    /**
     * 文件的复制
     */
    fun copyFile(sourceFile: File, destFile: File): Boolean {
        try {
            // use closes both streams even when copyTo throws, and destFile is created or
            // truncated before copying starts.
            FileInputStream(sourceFile).use { fis ->
                FileOutputStream(destFile).use { fos ->
                    fis.copyTo(fos)
                }
            }
        } catch (ex: IOException) {
            // A missing source throws FileNotFoundException, a subtype of IOException, so it also
            // returns false.
            ex.printStackTrace()
            return false
        }

        return true
    }
}
