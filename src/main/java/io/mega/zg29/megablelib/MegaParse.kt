/*
 * Wraps the zg29megaparse native library in a singleton. The public functions hand a raw byte
 * buffer and its length to native parsers. Sleep parsing returns a MegaSpoAndHrvBean and can also
 * log the daily log inside it. Daily-log parsing only writes each record to MLog. Each path holds
 * its own lock, so two calls of the same kind run one at a time, while a sleep parse and a daily
 * parse may overlap.
 */
package io.mega.zg29.megablelib

import io.mega.zg29.megableparse.MegaSpoAndHrvBean
import io.mega.zg29.megableparse.ParseDailyLogBean
import io.mega.zg29.megablelib.UtilsData.and
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * @ClassName MegaParse
 * @Description Data parsing backed by the native library
 */

object MegaParse {
    /**
     * Runs on first access to the object, so the library is loaded before any external function is
     * called.
     */
    init {
        System.loadLibrary("zg29megaparse")
    }

    /**
     * A native method that is implemented by the 'zg29megaparse' native library,
     * which is packaged with this application.
     */
    external fun stringFromJNI(): String
    external fun parseDataType(totalBytes: ByteArray, len: Int): Byte

    // parse log only sleep
    private external fun parseSpoAndHrv(bytes: ByteArray, len: Int): MegaSpoAndHrvBean

    // parse log
    private external fun parseDailyLog(bytes: ByteArray, len: Int): ParseDailyLogBean

    /**
     * Current c algorithm version
     */
    @JvmField
    var VERSION_PARSE_C: Long = 1732553400

    /**
     * Both log paths share this formatter and pass it epoch seconds times 1000, because format
     * expects milliseconds.
     */
    private val simaDateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd-HH:mm:ss", Locale.CHINA)
    /**
     * Separate lock objects let sleep parsing and daily-log parsing each run serially without
     * blocking the other.
     */
    private val sleepObj = Object()
    private val dailyLogObj = Object()

    /**
     * Treats timestamp, eletric, charging_statu and connect_statu as parallel arrays indexed
     * alike. A missing array or a shorter one yields 0 for that field, and a null log prints
     * nothing.
     */
    private fun parseLogSleep(parseDailyLog: ParseDailyLogBean?) {
        parseDailyLog?.let { log->
            log.timestamp?.forEachIndexed { index, second->
                val battery = log.eletric?.getOrNull(index)?.and() ?: 0
                // Only a status of exactly 1 prints "connected" or "charging"; 0 and any other
                // value print "not".
                val chargingStatus = log.charging_statu?.getOrNull(index)?.and() ?: 0
                val connectStatus = log.connect_statu?.getOrNull(index)?.and() ?: 0
                MLog.d("RingSleep", "${simaDateFormat.format(second * 1000L)} battery:${battery} connect:${if (connectStatus == 1) "connected" else "not"} charging:${if (chargingStatus == 1) "charging" else "not"}")
            }
        }
    }

    /**
     * Returns nothing: the native result is used only to write one MLog line per timestamp under
     * the RingDaily tag.
     */
    fun parseLogDaily(bytes: ByteArray, len: Int) {
        synchronized(dailyLogObj) {
            val log = parseDailyLog(bytes, len)
            log.timestamp?.forEachIndexed { index, second ->
                val battery = log.eletric?.getOrNull(index)?.and() ?: 0
                val chargingStatus = log.charging_statu?.getOrNull(index)?.and() ?: 0
                val connectStatus = log.connect_statu?.getOrNull(index)?.and() ?: 0
                MLog.d(
                    "RingDaily",
                    "${simaDateFormat.format(second * 1000L)} battery:${battery} connect:${if (connectStatus == 1) "connected" else "not"} charging:${if (chargingStatus == 1) "charging" else "not"}"
                )
            }
        }
    }

    /**
     * code for sleep data parse
     * @param isLogWrite false: do not write log
     */
    fun parseSleepData(bytes: ByteArray, len: Int, isLogWrite: Boolean = true): MegaSpoAndHrvBean {
        synchronized(sleepObj) {
            // The native call runs inside the lock, and the bean is returned even when logging is
            // skipped.
            return parseSpoAndHrv(bytes, len).also {
                if (isLogWrite) {
                    // A null parseLogBean is accepted here and simply produces no log lines.
                    parseLogSleep(it.parseLogBean)
                }
            }
        }
    }

}
