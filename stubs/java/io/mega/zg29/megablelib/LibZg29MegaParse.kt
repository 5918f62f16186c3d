// Stands in for libzg29megaparse, the vendor's native parser behind MegaParse's external functions
// (the vendor's algorithms are not rebuilt: it reads the report's plain header and samples).
// A Robolectric shadow, so it runs on any CPU with no .so: Provider (listed in
// META-INF/services/org.robolectric.internal.ShadowProvider) has MegaParse instrumented, which turns
// its System.loadLibrary into a no-op and routes its external functions here.
// Report: start time (4 bytes, little-endian), data type, SN (6 bytes), then per second SpO2 and
// pulse (1 byte each); a daily log has 6-byte entries (time, battery, bit 0 charging, bit 1 connected).
package io.mega.zg29.megablelib

import io.mega.zg29.megableparse.MegaSpoAndHrvBean
import io.mega.zg29.megableparse.ParseDailyLogBean
import io.mega.zg29.megableparse.ParsedSpoPrBean
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.internal.ClassTracker
import org.robolectric.internal.ShadowProvider

@Implements(className = LibZg29MegaParse.PARSER, isInAndroidSdk = false)
class LibZg29MegaParse {
    companion object {
        const val PARSER = "io.mega.zg29.megablelib.MegaParse"
        private const val HEADER = 11
    }

    @Implementation
    fun stringFromJNI(): String = "zg29megaparse stand-in"

    @Implementation
    fun parseDataType(totalBytes: ByteArray, len: Int): Byte = if (len > 4) totalBytes[4] else -1

    @Implementation
    fun parseSpoAndHrv(bytes: ByteArray, len: Int): MegaSpoAndHrvBean {
        val n = maxOf(0, (len - HEADER) / 2)
        val spo = IntArray(n) { bytes[HEADER + 2 * it].toInt() and 0xFF }
        val pr = IntArray(n) { bytes[HEADER + 2 * it + 1].toInt() and 0xFF }
        val bean = ParsedSpoPrBean()
        if (len >= HEADER) {
            bean.timeStart = UtilsData.byte4ToInt(bytes)!!
            bean.dataType = bytes[4].toInt()
            bean.sn = bytes.copyOfRange(5, HEADER)
        }
        bean.duration = n
        bean.spoArr = ShortArray(n) { spo[it].toShort() }
        bean.prArr = ByteArray(n) { pr[it].toByte() }
        if (n > 0) {
            bean.tSpo2Min = spo.min().toFloat()
            bean.tSpo2Max = spo.max().toFloat()
            bean.tSpo2Avg = spo.average().toFloat()
            bean.tPrMin = pr.min()
            bean.tPrMax = pr.max()
            bean.tPrAvg = pr.average().toInt()
        }
        return MegaSpoAndHrvBean().also { it.parsedSpoPrBean = bean }
    }

    @Implementation
    fun parseDailyLog(bytes: ByteArray, len: Int): ParseDailyLogBean {
        val n = maxOf(0, (len - HEADER) / 6)
        val at = { i: Int, k: Int -> bytes[HEADER + 6 * i + k] }
        return ParseDailyLogBean().also { log ->
            log.timestamp = IntArray(n) { UtilsData.byte4ToInt(bytes.copyOfRange(HEADER + 6 * it, HEADER + 6 * it + 4))!! }
            log.eletric = ByteArray(n) { at(it, 4) }
            log.charging_statu = ByteArray(n) { (at(it, 5).toInt() and 1).toByte() }
            log.connect_statu = ByteArray(n) { ((at(it, 5).toInt() shr 1) and 1).toByte() }
        }
    }

    class Provider : ShadowProvider {
        override fun reset(classTracker: ClassTracker) {}
        override fun getProvidedPackageNames() = arrayOf(PARSER)
        override fun getShadows(): Collection<Map.Entry<String, String>> = mapOf(PARSER to LibZg29MegaParse::class.java.name).entries
    }
}
