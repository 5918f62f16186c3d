/*
 * Decodes the ring's raw replies, given as unsigned 0..255 ints, into version strings, serial
 * numbers and addresses. parseReadData and parseReadSn both pass bytes 5..10 to readSn, which
 * hands them to parseSnEnter. parseSnEnter picks one of two serial layouts from the top three bits
 * of the first byte.
 */
package io.mega.zg29.megablelib

import io.mega.zg29.megablelib.model.MegaBleDevice
import java.util.Locale

object UtilsBle {

    /**
     * Device info read: hardware, bootloader and firmware versions, SN, self-check bits, monitor
     * state and, from byte 13 on, the ring type, manufacturer and protocol version.
     */
    fun parseReadData(values: IntArray): HashMap<String, String> {
        // Each version byte reads as its high nibble, a dot, then its low nibble, so 0x23 gives
        // "2.3".
        val hwVer = "${values[0] shr 4}.${values[0] and 0x0F}"
        val blVer = "${values[4] shr 4}.${values[4] and 0x0F}"
        val status = UtilsData.byteToBits(values[11].toByte())
        // Any value other than 0 or 1 reads as pause, while the running flag below is "true" for
        // every nonzero value.
        val monitor = when (values[12]) { 0 -> "off"; 1 -> "on"; else -> "pause" }
        // A label reads "y" when its status bit is 1, whereas the I2C and ACC status keys below
        // are "true" when the bit is 0.
        val check = listOf("I2C", "GS", "4404", "BQ").mapIndexed { i, s -> "$s[${if (status[i].toInt() == 0) "n" else "y"}] " }.joinToString("")
        // The firmware adds a 16-bit build number from bytes 2 and 3 to the nibbles of byte 1, so
        // 0x12, 0x01, 0x05 gives "1.2.261". The lookups here need at least 13 values.
        val maps = hashMapOf(
            MegaBleDevice.KEY_OTHERINFO to "HW: v$hwVer BL: v$blVer hwCheck: $check run: $monitor",
            MegaBleDevice.KEY_HWVER to hwVer,
            MegaBleDevice.KEY_FWVER to "${values[1] shr 4}.${values[1] and 0x0F}.${(values[2] shl 8) or values[3]}",
            MegaBleDevice.KEY_BLVER to blVer,
            MegaBleDevice.KEY_SN to readSn(values),
            MegaBleDevice.KEY_RUNNING_FLAG to (values[12] != 0).toString(),
            MegaBleDevice.KEY_I2C_STATUS to (status[0].toInt() == 0).toString(),
            MegaBleDevice.KEY_ACC_STATUS to (status[1].toInt() == 0).toString()
        )
        // Needs at least 16 values; shorter replies just lack these three keys.
        if (values.size > 15) {
            maps[MegaBleDevice.KEY_AGR_RING_TYPE] = values[13].toString()
            maps[MegaBleDevice.KEY_AGR_MANUFACTURER] = values[14].toString()
            maps[MegaBleDevice.KEY_AGR_VERSION] = values[15].toString()
        }
        return maps
    }

    /** SN of a report, which carries it at the same bytes 5..10 as the device info read. */
    fun parseReadSn(bytes: ByteArray): String = readSn(UtilsData.bytesToUint8Array(bytes))

    /**
     * A zero byte 5 yields "0000" without decoding.
     */
    private fun readSn(values: IntArray) = if (values[5] == 0) "0000" else parseSnEnter(values.copyOfRange(5, 11))

    fun parseSnEnter(values: IntArray): String {
        // The top three bits of the first byte select the layout, so 0x2A gives 1. Values 2 to 7
        // give an empty string.
        return when ((((values[0] shl 8) or values[1]) shr 13) and 0x07) {
            0 -> parseSnV0(values)
            1 -> parseSnV1(values)
            else -> ""
        }
    }

    private fun parseSnV0(values: IntArray): String {
        val model = MegaBleConfig.MODEL_CODES[values[5] and 0x07]
        // Bits 3..6 of byte 5 follow the model name, except for P11T. Bytes 0x0C, 0x15, 0x00,
        // 0x01, 0x02 then print as that text plus "1221000258".
        val ver = if (model == "P11T") model else model + ((values[5] shr 3) and 0x0F)
        return String.format(Locale.ENGLISH, "%s%02d%02d%06d", ver, values[0], values[1], (values[2] shl 16) or (values[3] shl 8) or values[4])
    }

    private fun parseSnV1(values: IntArray): String {
        val head = (values[0] shl 8) or values[1]
        // Week is bits 7..12 and year is bits 3..6 of the 16-bit head, each padded to two digits.
        val week = String.format(Locale.ENGLISH, "%02d", (head shr 7) and 0x3F)
        val year = String.format(Locale.ENGLISH, "%02d", (head shr 3) and 0x0F)
        val id = String.format(Locale.ENGLISH, "%06d", (values[2] shl 16) or (values[3] shl 8) or values[4])
        val userType = values[5] and 0x0F
        var report = "0000"
        var size = 0
        try {
            // Branches on the low nibble of byte 5, with 0x1D matched as a whole byte; other types
            // keep "0000" and size 0. For example, head 0x2A28 and byte 5 0x34 give report C11H,
            // size 3+2=5, week 20 and year 05, so with bytes 0, 0, 7 the result is
            // "C11H52005000007".
            when {
                userType == 5 -> {
                    report = MegaBleConfig.FEATURE_CODES[userType]!![(values[5] shr 5) and 0x07]
                    size = MegaBleConfig.CODE_VALUES[report]!![(values[5] shr 4) and 0x01]
                }
                values[5] == 0x1D -> { size = 4; report = "C11E" }
                userType == 4 -> { report = "C11H"; size = (values[5] shr 4) + 2 }
                userType == 3 -> { report = "C11G"; size = (values[5] shr 4) + 2 }
                userType == 1 -> { report = "C11E"; size = (values[5] shr 4) + 7 }
            }
        } catch (e: Exception) {
            // A missing table entry or an out-of-range index lands here, and the serial becomes an
            // empty string.
            e.printStackTrace()
            return ""
        }
        // Size can have one or two digits (up to 15+7), so the length of the result varies.
        return report + size + week + year + id
    }

    /** Bootloader address: the last byte of the address plus one. */
    fun getDfuMac(mac: String): String =
        mac.dropLast(2) + String.format("%02X", (mac.takeLast(2).toInt(16) + 1) and 0xFF)

    /** The two addresses an advertisement carries, at bytes 15..20 and 36..41, last byte first. */
    fun getAdvMac(scanRecord: ByteArray): Array<String>? {
        // Both addresses lie inside the first 42 bytes, hence the size check.
        if (scanRecord.size < 42) return null
        // Masking with 0xFF keeps negative bytes as two hex digits.
        return arrayOf(20, 41).map { end ->
            (end downTo end - 5).joinToString(":") { String.format("%02X", scanRecord[it].toInt() and 0xFF) }
        }.toTypedArray()
    }
}
