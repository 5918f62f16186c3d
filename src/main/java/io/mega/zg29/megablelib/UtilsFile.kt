/*
 * Stores byte data, raw data and rotating text logs in three directories under a base path. init
 * should run first: it fixes baseDir to the app's external files directory, records version info,
 * creates the directories and builds the phone-info header used by logs. Until init sets baseDir,
 * getDir resolves paths against the external storage root instead. Raw-data writes go to a
 * three-thread pool, byte writes go to a single thread that keeps submission order, and log
 * appends are serialized by logLock. The log side tracks the active file and a cached byte count
 * in currentLogFile and currentLogSize, and switches to a new timestamped file once the count
 * reaches 5,000,000.
 */
package io.mega.zg29.megablelib

import android.content.Context
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.locks.ReentrantLock

/**
 * 功能描述：UtilsFile
 * 直接使用data和rawData目录
 * */
object UtilsFile {
    /**
     * These relative paths resolve under baseDir, or under the external storage root when baseDir
     * is empty.
     */
    const val DIR_DATA = "zg29MegaBle/data"        //数据存储目录
    const val DIR_RAW_DATA = "zg29MegaBle/rawData"        //原始数据存储目录
    const val DIR_LOG = "zg29MegaBle/log"         //日志目录

    /**
     * Set by init, and null until then; callers then call getDir on every write instead.
     */
    private var dataDir: File? = null
    private var rawDataDir: File? = null
    private var logDir: File? = null

    private const val tag = "UtilsFile"

    /**
     * Names built from this format have one-second resolution, so two files named in the same
     * second get the same name.
     */
    val dateFormat = SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault())

    //根目录
    private var baseDir = ""

    /**
     * With three threads, raw-data writes can run at the same time and finish out of submission
     * order, even when they target the same file.
     */
    private val writeExecutor = Executors.newFixedThreadPool(3)
    private val bytesWriteExecutor = Executors.newSingleThreadExecutor()
    private val logLock = ReentrantLock()

    //手机信息
    private var phoneInfo = ""

    //当前日志文件引用
    private val currentLogFile = AtomicReference<File?>(null)

    //当前日志文件大小缓存
    private val currentLogSize = AtomicReference<Long>(0L)

    //记录app版本信息
    private var versionName:String? = null
    private var versionCode:String? = null

    /**
     * 获取目标目录
     * @param dirPath 目标目录路径
     * @return 目标目录
     * */
    @JvmStatic
    fun getDir(dirPath: String): File? {
        // Only works when external storage is mounted. An existing directory is returned as-is;
        // otherwise it is created, and if mkdirs fails the method logs and returns null.
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            val dir = if (TextUtils.isEmpty(baseDir)) {
                File(Environment.getExternalStorageDirectory(), dirPath)
            } else {
                File(baseDir, dirPath)
            }
            if (dir.exists()) {
                return dir
            }

            if (dir.mkdirs()) {
                return dir
            }
        }

        MLog.d(tag, "SD卡不存在或者不可读写")
        return null
    }

    /**
     * 保存原始数据
     * @param data 原始数据
     * @param filename 文件名
     * @param append 是否在文件尾部追加
     * */
    @JvmStatic
    fun saveRawDataToSD(data: Any?, filename: String, append: Boolean) {
        // An empty filename, or no usable directory, drops the data without any error.
        if (filename.isEmpty()) return
        // The directory is resolved on the caller's thread, and only the write itself runs on the
        // pool.
        val dir = rawDataDir ?: getDir(DIR_RAW_DATA) ?: return
        writeExecutor.submit {
            writeObjectToFile(dir, filename, append, data)
        }
    }

    /**
     * 构建rawData的文件名
     * @return rawData文件名
     * */
    @JvmStatic
    fun getRawDataFileName(): String {
        // The result has the form raw_yyyy_MM_dd_HH_mm_ss.dat, using the current time.
        return "raw_" + dateFormat.format(Date()) + ".dat"
    }

    @JvmStatic
    fun getDataFileName(dataType: Int, time: Long, sn: String): String {
        // For sn "A1" and dataType 3 the name is zg29_A1_3_ followed by time formatted with
        // dateFormat and .bin; it uses the given time, not the current time.
        return "zg29" + "_" + sn + "_" + dataType + "_" + dateFormat.format(Date(time)) + ".bin"
    }

   @JvmStatic
    fun init(context: Context,versionName: String? = null,versionCode:Int? = null) {
       // baseDir is assigned only once, so later init calls keep the first path; a null
       // getExternalFilesDir result throws here.
       if (baseDir.isEmpty()) {
           baseDir = context.getExternalFilesDir("/")!!.absolutePath
       }
       // A null or empty versionName, or a null or zero versionCode, leaves the earlier stored
       // value unchanged.
       if (!versionName.isNullOrEmpty())
        this.versionName = versionName
       if(versionCode != null && versionCode != 0)
        this.versionCode = versionCode.toString()
       //ensure the following dir will not be created repeatedly
       dataDir = dataDir ?: getDir(DIR_DATA)
       // Directories that are already resolved are kept, and only missing ones are looked up or
       // created.
       rawDataDir = rawDataDir ?: getDir(DIR_RAW_DATA)
       logDir = logDir ?: getDir(DIR_LOG)
       //get phone info
       phoneInfo = buildPhoneInfo()
    }

    private fun buildLogFileName(): String {
        return "log_" + dateFormat.format(Date()) + ".txt"
    }

    /**
     * When no directory is available the call returns at once, and finishEnd is never called.
     */
    fun writeBytesAsync(bytes: ByteArray, filename: String, append: Boolean,finishEnd:(()-> Unit)? = null) {
        val dir = dataDir ?: getDir(DIR_DATA) ?: return
        // A single thread runs these writes one at a time, in the order they were submitted.
        bytesWriteExecutor.submit {
            writeBytesToFile(dir, filename, append, bytes, finishEnd)
        }
    }

    /**
     * 向文件中写入bytes
     * @param dir 目录
     * @param filename 文件名字
     * @param append true在文件尾部继续写 fasle文件截断重写
     * @param bytes 需要写入的byte[]
     * */
    @JvmStatic
    fun writeBytesToFile(
        dir: File,
        filename: String,
        append: Boolean,
        bytes: ByteArray,
        finishEnd:(()-> Unit)? = null
    ) {
        var file: RandomAccessFile? = null
        var out: FileOutputStream? = null

        try {
            // Append mode opens a RandomAccessFile, which creates the file if needed, and seeks to
            // its end; otherwise FileOutputStream truncates the file before writing.
            val desFile: File = File(dir, filename)
            MLog.d(tag, "prepared file path: ${desFile.canonicalPath}")
            if (append) {
                file = RandomAccessFile(desFile, "rw")
                file.seek(desFile.length())
                file.write(bytes)
            } else {
                out = FileOutputStream(desFile)
                out.write(bytes)
                out.flush()
            }
            // Runs on the writer thread, only after the write finished without an IOException.
            finishEnd?.invoke()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                file?.close()
                out?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 将不同类型的数据写入文件
     * @param dir 保存的文件夹
     * @param filename 文件名
     * @param append 是否在文件尾部继续添加内容
     * @param o 需要写入的数据(ByteArray、String或IntArray)
     * */
    @JvmStatic
    fun writeObjectToFile(dir: File, filename: String, append: Boolean, o: Any?) {
        try {
            val file = File(dir, filename)
            MLog.d(tag, "prepared file path: ${file.canonicalPath}")
            // The append flag goes straight to FileOutputStream. A null or unsupported type still
            // creates or, without append, truncates the file but writes nothing.
            FileOutputStream(file, append).use { stream ->
                when (o) {
                    is ByteArray -> {
                        stream.write(o)
                    }

                    is String -> {
                        // Closing this writer also closes the stream; the outer use then closes it
                        // a second time.
                        stream.writer()
                            .use {
                                it.write(o)
                            }
                    }

                    is IntArray -> {
                        // Each Int becomes 4 big-endian bytes, so [1, 256] is written as 00 00 00
                        // 01 00 00 01 00; the IntBuffer view writes into byteBuffer's backing
                        // array.
                        val byteBuffer = ByteBuffer.allocate(4 * o.size).order(ByteOrder.BIG_ENDIAN)
                        val intBuffer = byteBuffer.asIntBuffer()

                        intBuffer.put(o)
                        stream.write(byteBuffer.array())
                    }
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * 日志追加
     * 》已经打开的文件中直接追加 > 新建并打开文件
     * */
    fun appendLog(string: String) {
        // The lock covers the whole append, and the early return below still unlocks through
        // finally.
        logLock.lock()
        try {
            val dir = logDir ?: getDir(DIR_LOG) ?: return

            // 获取当前可用的日志文件
            var logFile = currentLogFile.get()
            // If there is no active file, or it was deleted, the most recently modified file in
            // the directory is adopted, or a new one is created.
            if (logFile == null || !logFile.exists()) {
                findLatestLogFile(dir)
                logFile = currentLogFile.get()
            }

            var cLogSize = currentLogSize.get()
            // The check uses the cached size, not the file's length, and rotation happens before
            // the write, so a file can go past 5,000,000 by the size of one entry.
            if (cLogSize >= 5_000_000) {
                rotateLogFile(dir)
                logFile = currentLogFile.get()
            } else if (logFile == null || !logFile.exists()) {
                findLatestLogFile(dir)
                logFile = currentLogFile.get()
            }

            logFile?.let { file ->
                try {
                    appendText(file, string, true)
                    // The cache grows by the string's encoded byte count, even when appendText
                    // swallowed an IOException.
                    val addSize = string.toByteArray().size.toLong()
                    cLogSize = currentLogSize.get()
                    cLogSize += addSize
                    currentLogSize.set(cLogSize)
                } catch (e: Exception) {
                    // 重试一次
                    findLatestLogFile(dir)
                    // appendText already catches IOException, so this branch runs only for other
                    // exceptions. It rescans the directory and then appends the string to the old
                    // file and to whichever file is now current.
                    appendText(file, string, true)
                    currentLogFile.get()?.let {
                        appendText(it, string, true)
                    }
                    val addSize = string.toByteArray().size.toLong()
                    cLogSize = currentLogSize.get()
                    cLogSize += addSize
                    currentLogSize.set(cLogSize)
                }
            }
        } finally {
            logLock.unlock()
        }
    }

    /**
     * 创建新的日志文件
     * */
    private fun createNewLogFile(logDir: File) {
        // createNewFile leaves an existing file with the same name in place. The header below is
        // then written with append off, which truncates that file.
        val logFile = File(logDir, buildLogFileName())
        logFile.createNewFile()
        currentLogFile.set(logFile)
        val newLogFileExists  =
            phoneInfo + "newLogFileExists:${currentLogFile.get()?.name}\n"
        appendText(logFile,newLogFileExists,false)
        val addSize = newLogFileExists.toByteArray().size.toLong()
        // Resets the size cache to the header length, so the next rotation is measured from this
        // new file.
        currentLogSize.set(addSize)
    }

    /**
     * 轮转日志文件
     * */
    private fun rotateLogFile(logDir: File) {
        //添加新日志文件名， 以及文件大小信息
        val logFile = currentLogFile.get()
        //文件大小
        val flsize = logFile?.length()?:0
        //修改时间
        val flLastModifiedTime = logFile?.lastModified()?: 0
        // The new name depends only on the current second. If rotation happens twice within one
        // second, the same file is reused and truncated.
        val newLogFile = File(logDir, buildLogFileName())
        newLogFile.createNewFile()
        currentLogFile.set(newLogFile)

        // Records the old file's length, name and modification time next to the new file's name,
        // after the phone-info header.
        val changeFileMsg = phoneInfo + "LogFileLength:${flsize} logFile:${logFile?.name} lastModified:${flLastModifiedTime} newLogFile:${currentLogFile.get()?.name} lastModified:${currentLogFile.get()?.lastModified()}\n"
        appendText(newLogFile,changeFileMsg,false)
        val addSize = changeFileMsg.toByteArray().size.toLong()
        currentLogSize.set(addSize)
    }

    /**
     * 查找最新日志文件
     * */
    @Synchronized
    private fun findLatestLogFile(logDir: File) {
        // Picks the regular file with the latest modification time in the directory, whatever its
        // name. A null listing or an empty directory leads to a new file.
        val logFile = logDir.listFiles()?.toList()?.filter {
            it.isFile
        }?.maxByOrNull {
            it.lastModified()
        }
        if (logFile == null || !logFile.isFile) {
            createNewLogFile(logDir)
        } else {
            currentLogFile.set(logFile)
            // The cache is reset to the file's real length, so an adopted file that is already
            // large rotates on the next append.
            currentLogSize.set(logFile.length())
        }
    }

    /**
     * IOExceptions are printed and swallowed, so callers cannot tell whether a write failed.
     */
    private fun appendText(targetFile: File, data: String,append:Boolean) {
        try {
            BufferedWriter(
                FileWriter(
                    targetFile,
                    append
                )
            ).use { writer ->
                writer.write(data)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * @return 当前手机的信息
     *  ============PhoneInfo============
     *  model
     *  version_name
     *  version_code
     *  os
     *  display
     *  os_level
     *  sdk_int
     *  product
     *  =========================
     * */
    private fun buildPhoneInfo(): String {
        // mutableMapOf keeps insertion order, so the lines appear in this order, and missing
        // version fields are left out; the product line holds Build.MANUFACTURER.
        val map = mutableMapOf<String, String>()
        map["model"] = Build.MODEL
        versionName?.let { map["version_name"] = it }
        versionCode?.let { map["version_code"] = it }
        map["os"] = "android"
        map["display"] = Build.DISPLAY
        map["os_level"] = Build.VERSION.RELEASE
        map["sdk_int"] = Build.VERSION.SDK_INT.toString()
        map["product"] = Build.MANUFACTURER
        val sb = StringBuilder().apply {
            append("============PhoneInfo============\n")
            map.forEach {
                this.append("${it.key} : ${it.value}\n")
            }
            this.append("=========================\n")
        }

        return sb.toString()
    }
}
