/*
 * Sums the bytes of an array, read as unsigned values, into a 16-bit checksum.
 */
package io.mega.zg29.megablelib

object ChecksumCalculator {
    fun computeChecksum(data: ByteArray): Int {
        var i = 0
        var byteLength = data.size
        var checksum = 0
        while (byteLength > 0) {
            val current = data[i].toInt() and 0xFF
            checksum += current
            i++
            byteLength -= 1
            // Masks to 16 bits only after the sum passes 65535: 65535 plus 3 gives 65538, which is
            // kept as 2.
            if (Integer.compareUnsigned(checksum, 65535) > 0) {
                checksum = checksum and 65535
            }
        }
        return checksum
    }
}
