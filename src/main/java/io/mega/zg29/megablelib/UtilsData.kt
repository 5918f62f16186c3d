/*
 * Stateless byte and string helpers. They cover hex and MD5 formatting, turning MAC, random and
 * user-id strings into fixed-size byte arrays, little- and big-endian integer packing, and array
 * joining and slicing. The only state is a read-only hex table, so the functions can be called in
 * any order. Most helpers mask a signed Byte with 0xFF to get its unsigned value 0..255 before
 * shifting or formatting.
 */
package io.mega.zg29.megablelib

import java.io.ByteArrayOutputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Random
import java.util.TimeZone

/**
 * @ClassName UtilsData
 * @Description utils
 */
object UtilsData {

    private val HEX_ARRAY = "0123456789abcdef".toCharArray()
    /**
     * A null or empty input returns null. Otherwise each byte becomes two lowercase hex digits,
     * with single spaces between bytes when isSpace is set; for example [0x0A, 0xFF] gives "0a
     * ff".
     */
    fun bytesToHexString(bytes: ByteArray?, isSpace: Boolean = true): String? {
        return bytes?.takeIf { it.isNotEmpty() }?.let { b ->
            val hexChars = CharArray(b.size * 2 + if (isSpace) (b.size - 1) else 0)
            var v: Int
            var i = 0
            for (j in b.indices) {
                v = b[j].toInt() and 255
                // The high nibble picks the first digit and the low nibble the second.
                hexChars[i++] = HEX_ARRAY[v ushr 4]
                hexChars[i++] = HEX_ARRAY[v and 15]
                if (isSpace && j < b.size - 1) {
                    hexChars[i++] = ' '
                }
            }
            String(hexChars)
        }
    }

    /**
     * Hashes the UTF-8 bytes of the string and returns 32 lowercase hex chars, or "" if MD5 is
     * unavailable.
     */
    fun md5ToString(string: String): String {
        try {
            val md5 = MessageDigest.getInstance("MD5")
            val digest = md5.digest(string.toByteArray())
            var md5Str = ""
            for (b in digest) {
                val i = b.toInt() and 0xff
                var hexString = Integer.toHexString(i)
                // toHexString drops leading zeros, so a byte such as 0x05 is padded to "05" to
                // keep two digits per byte.
                if (hexString.length == 1) {
                    hexString = "0$hexString"
                }
                md5Str += hexString
            }
            return md5Str
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            return ""
        }
    }

    /**
     * Returns the raw 16-byte MD5 digest, or null if the algorithm is unavailable.
     */
    fun md5ToBytes(string: String): ByteArray? {
        return try {
            val md5 = MessageDigest.getInstance("MD5")
            md5.digest(string.toByteArray())
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Appends signed byte values, so [1, -1] with "," gives "1,-1".
     */
    fun bytesJoin(arr: ByteArray, devider: String): String {
        val sb = StringBuilder()
        arr.forEachIndexed { index, byte ->  
            sb.append(byte)
            if (index < arr.size - 1) sb.append(devider)
        }
        return sb.toString()
    }
    fun intsJoin(arr: IntArray, devider: String): String {
        val sb = StringBuilder()
        arr.forEachIndexed { index, byte ->
            sb.append(byte)
            if (index < arr.size - 1) sb.append(devider)
        }
        return sb.toString()
    }

    /**
     * Reads six hex pairs at offsets 0, 3, 6, 9, 12 and 15. The character between pairs is
     * ignored, so "AA:BB:CC:DD:EE:FF" gives six bytes.
     */
    fun macToBytes(mac: String): ByteArray {
        val macBytes = ByteArray(6)
        for (i in macBytes.indices) {
            macBytes[i] = mac.substring(i * 3, i * 3 + 2).toInt(16).toByte()
        }
        return macBytes
    }

    fun randomToBytes(random: String): ByteArray {
        val randomBytes = ByteArray(6)
        // Splits on commas and drops trailing empty pieces. Each piece is parsed as a decimal
        // number and narrowed to a byte. More than six values overflow the six-byte array, and
        // fewer leave the remaining bytes 0.
        val randomStr =  random.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        for (i in randomStr.indices) {
            randomBytes[i] = randomStr[i].trim { it <= ' ' }.toInt().toByte()
        }
        return randomBytes
    }
    /**
     * Expects at least 24 hex digits with no separators and packs them into 12 bytes.
     */
    fun userIdToBytes(userId: String): ByteArray {
        val useridBytes = ByteArray(12)
        for (i in useridBytes.indices) {
            useridBytes[i] = userId.substring(i * 2, i * 2 + 2).toInt(16).toByte()
        }
        return useridBytes
    }

    /**
     * Converts epoch seconds to milliseconds and formats them in the device's default locale and
     * time zone.
     */
    fun stampToDate(second: Long): String {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val date = Date(second * 1000)
        return simpleDateFormat.format(date)
    }

    /**
     * With the default mask this gives the unsigned value of the byte, for example (-1).toByte()
     * becomes 255.
     */
    fun Byte.and(mask: Int = 0xff) = this.toInt() and mask

    fun getRandomString(length: Int): String {
        val random = Random()
        val sb = StringBuffer()
        for (i in 0 until length) {
            // nextInt(62) returns an index from 0 to 61, which covers the 62-character alphabet.
            sb.append("zxcvbnmlkjhgfdsaqwertyuiopQWERTYUIOPASDFGHJKLZXCVBNM1234567890"[random.nextInt(62)])
        }
        return sb.toString()
    }

    /**
     * Little-endian: the first byte is least significant, so [0x01, 0x00, 0x00, 0x00] gives 1.
     * Bytes past the fourth are ignored.
     */
    fun byte4ToInt(a: ByteArray): Int? {
        if(a.size < 4) return null
        return (a[0].toInt() and 0xff) or
                ((a[1].toInt() and 0xff) shl 8) or
                ((a[2].toInt() and 0xff) shl 16) or
                ((a[3].toInt() and 0xff) shl 24)
    }

    fun bytesToUint8Array(bytes: ByteArray) = IntArray(bytes.size) { i ->
        bytes[i].toInt() and 0xFF
    }

    /**
     * Index i holds bit i, so the least significant bit comes first; for example 0x05 gives
     * [1,0,1,0,0,0,0,0].
     */
    fun byteToBits(b: Byte): ShortArray {
        val bits =  ShortArray(8)
        for (i in 7 downTo 0){
            val isTrue = b.toInt() and (1 shl i) != 0
            bits[i] = if (isTrue) 1 else 0
        }
        return bits
    }

    /**
     * Inverse of byte4ToInt: packs the int least significant byte first.
     */
    fun intToByte4(a: Int): ByteArray {
         return byteArrayOf(
             (a and 0xFF).toByte(),
             ((0xFF00 and a) shr 8).toByte(),
             ((0xFF0000 and a) shr 16).toByte(),
             (((-0x1000000) and a) shr 24).toByte())
    }

    /**
     * Totals the sizes first so one array is allocated, then copies each input in argument order.
     */
    fun concat(vararg arrays: ByteArray): ByteArray {
        var size = 0
        for (b in arrays) size += b.size
        val ret = ByteArray(size)
        var offSet: Int = 0
        for (b in arrays) {
            System.arraycopy(b, 0, ret, offSet, b.size)
            offSet += b.size
        }
        return ret
    }

    /** Joins the arrays in ascending key order; keys without an array are skipped. */
    fun concat(map: Map<Int, ByteArray>): ByteArray {
        // Sorted keys fix the output order no matter how the map iterates.
        var index = map.keys.sorted()
        var size = 0
        map.values.forEach {
            size += it.size
        }
        var out = ByteArrayOutputStream(size)
        index.forEach {
            out.write(map[it] ?: return@forEach)
        }
        return out.toByteArray()
    }

    /**
     * List<ByteArray> bytes
     */
     fun concat(list: List<ByteArray>): ByteArray {
        var size = 0
        list.forEach {
            size += it.size
        }
        var out = ByteArrayOutputStream(size)
        list.forEach {
            out.write(it)
        }
        return out.toByteArray()
    }

    /**
     * Returns the offset of the fixed Asia/Shanghai zone, not the device zone, as [sign | hours,
     * minutes]. Bit 0x80 marks a negative offset. A raw offset of 480 minutes gives [8, 0].
     */
    fun getTimeZone(): Array<Int> {
        val timeZone = TimeZone.getTimeZone("Asia/Shanghai")
        var offset = timeZone.rawOffset / 60000
        // Adds 60 minutes only while that zone is in daylight time at the moment of the call.
        if(timeZone.inDaylightTime(Date())) offset += 60
        var sign = 0
        if (offset < 0) {
            sign = 0x80
            offset *= -1
        }
        return arrayOf(sign or (offset / 60), offset % 60)
    }
    /**
     * Accepts zero to two bytes; for example [0x12, 0x34] gives 0x1234 big-endian and 0x3412
     * little-endian. Converting to Short makes 0xFFFF read as -1, and an empty array gives 0.
     */
    fun byteToShort(buf: ByteArray?, bBigEnding: Boolean): Short {
        require(buf != null) { "byte array is null!" }
        require(buf.size <= 2) { "byte array size > 2 !" }
        var r = 0
        if (bBigEnding) {
            for (i in buf.indices) {
                r = r shl 8 or (buf[i].toInt() and 0x00ff)
            }
        } else {
            for (i in buf.indices.reversed()) {
                r = r shl 8 or (buf[i].toInt() and 0x00ff)
            }
        }
        return r.toShort()
    }

    /**
     * Same byte order rules as byteToShort, but keeps the Int, so [0xFF, 0xFF] gives 65535 instead
     * of -1.
     */
    fun byteToUnsignedShort(buf: ByteArray?, bBigEnding: Boolean): Int {
        require(buf != null) { "byte array is null!" }
        require(buf.size <= 2) { "byte array size > 2 !" }
        var r = 0
        if (bBigEnding) {
            for (i in buf.indices) {
                r = r shl 8 or (buf[i].toInt() and 0x00ff)
            }
        } else {
            for (i in buf.indices.reversed()) {
                r = r shl 8 or (buf[i].toInt() and 0x00ff)
            }
        }
        return r
    }

    /**
     * Keeps only the low 16 bits. For example 0x1234 gives [0x12, 0x34] big-endian and [0x34,
     * 0x12] little-endian.
     */
    fun intToShort(num: Int, bBigEnding: Boolean): ByteArray {
        var num = num
        num = num and 0xffff
        val buf = ByteArray(2)
        if (bBigEnding) {
            for (i in buf.size - 1 downTo 0) {
                buf[i] = (num and 0x00ff).toByte()
                num = num shr 8
            }
        } else {
            for (i in 0 until buf.size) {
                buf[i] = (num and 0x00ff).toByte()
                num = num shr 8
            }
        }
        return buf
    }

    /**
     * A null source returns null. Otherwise count bytes are copied from begin, and a range past
     * the end of the source throws IndexOutOfBoundsException.
     */
    fun subBytes(src: ByteArray?, begin: Int, count: Int): ByteArray? {
        if(src == null) return null
        val bs = ByteArray(count)
        System.arraycopy(src, begin, bs, 0, count)
        return bs
    }
}
