/*
 * Sends log messages to CLog and appends timestamped lines to a file through UtilsFile, doing both
 * on a two-thread pool. The threshold starts at ERROR, so only e() passes until
 * setDebugEnable(true) lowers it to DEBUG. Initializing the object also starts a logcat process
 * filtered to a few tags, and each of its output lines is fed back through d().
 */
package io.mega.zg29.megablelib

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object MLog {
    private var process: Process? = null
    private var bufferedReader: BufferedReader? = null
    private val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.getDefault())
    private const val LOG_TAG_SUFFIX = "MLog"
    private const val VERBOSE = 1
    private const val DEBUG = 2
    private const val INFO = 3
    private const val WARN = 4
    private const val ERROR = 5
    private const val NOTHING = 6
    private var level = ERROR
    private val executorService: ExecutorService = Executors.newFixedThreadPool(2)
    private fun log(
        logLevel: Int,
        tag: String,
        desc: String,
        buffer: ByteArray? = null,
        outPrint: Boolean = true
    ) {
        // A lower number means more verbose. At level DEBUG (2), INFO (3) and ERROR (5) both pass,
        // while at ERROR only 5 does.
        if (level > logLevel) return
        // The work runs on the pool, so calls return at once, and lines from the two threads may
        // reach the file out of call order.
        executorService.execute {
            val bufferStr = UtilsData.bytesToHexString(buffer)
            // When outPrint is false the message skips CLog but is still written to the file.
            if (outPrint) CLog.log(logLevel, "$tag$LOG_TAG_SUFFIX", "$desc${bufferStr ?: ""}")
            // Each file line is the timestamp, then [LEVEL] and [tagMLog], then the message with
            // any hex bytes appended.
            val info =
                "${sdf.format(Date())} [${toLogLevel(logLevel)}] [$tag$LOG_TAG_SUFFIX] $desc" + (if (bufferStr.isNullOrEmpty()) "" else bufferStr) + "\n"
            UtilsFile.appendLog(info)
        }
    }

    private fun startProcessLogcat(tags: List<String> = listOf("BluetoothGatt", "lowmemorykiller")) {
        // The early return stops repeated calls from starting a second logcat.
        if (process != null || bufferedReader != null) return
        executorService.execute {
            try {
                // With the default tags this builds: logcat -s BluetoothGatt -s lowmemorykiller.
                val cmdArray = ArrayList<String>().apply {
                    add("logcat")
                    tags.forEach {
                        add("-s")
                        add(it)
                    }
                }
                process = ProcessBuilder(cmdArray).redirectErrorStream(true).start()
                bufferedReader = BufferedReader(InputStreamReader(process?.inputStream))
                // This loop holds one pool thread until readLine returns null or throws, for
                // example after closeProcessLogcat closes the stream.
                while (true) {
                    val logLine = bufferedReader?.readLine() ?: break
                    // Logcat lines are logged at DEBUG, so they are dropped unless debug is
                    // enabled.
                    d("Logcat", logLine)
                }
            } catch (ex: IOException) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Levels with no case here, such as VERBOSE and NOTHING, print as UNKNOWN.
     */
    private fun toLogLevel(logLevel: Int): String {
        return when (logLevel) {
            DEBUG -> "DEBUG"
            INFO -> "INFO"
            WARN -> "WARN"
            ERROR -> "ERROR"
            else -> "UNKNOWN"
        }
    }

    fun debugPlain(tag: String, msg: String) {
        log(DEBUG, tag, msg, outPrint = false)
    }

    init {
        startProcessLogcat()
    }

    /**
     * Closing the stream and destroying the process end the reader loop. The fields are nulled in
     * finally even if destroy or waitFor throws, so the start guard no longer blocks.
     */
    fun closeProcessLogcat() {
        try {
            process?.inputStream?.close()
            process?.destroy()
            process?.waitFor()
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            bufferedReader = null
            process = null
        }
    }

    fun d(tag: String, msg: String) {
        log(DEBUG, tag, msg)
    }

    fun e(tag: String, msg: String) {
        log(ERROR, tag, msg)
    }

    fun i(tag: String, msg: String?) {
        log(INFO, tag, msg ?: "")
    }

    /**
     * This is true only when the threshold equals DEBUG, which is the value setDebugEnable(true)
     * sets.
     */
    val isDebugEnabled: Boolean
        get() = level == DEBUG

    fun setDebugEnable(enable: Boolean) {
        this.level = if (enable) DEBUG else ERROR
    }

    fun debugBytesQuiet(tag: String, msg: String, bytes: ByteArray) {
        log(DEBUG, tag, msg, bytes, false)
    }

    fun d(tag: String, msg: String, bytes: ByteArray) {
        log(DEBUG, tag, msg, bytes)
    }
}
