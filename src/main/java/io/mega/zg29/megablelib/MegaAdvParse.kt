/*
 * Decodes 62-byte BLE scan records by walking their length-prefixed advertising structures.
 * parseScanData looks for two manufacturer-specific (type 0xFF) structures. It then either reads
 * the MAC and serial from the first one, or hands the record to parseAdvOnly. parseAdvOnly finds
 * structures by position and builds a MegaAdvOnly through buildAdvOnly when the protocol is 1.
 * Index errors in both parsers end in null.
 */
package io.mega.zg29.megablelib

import io.mega.zg29.megablelib.UtilsData.and
import io.mega.zg29.megablelib.model.bean.MegaAdvOnly
import io.mega.zg29.megablelib.request.ParseScanData

object MegaAdvParse {
    /**
     * Returns the fifth character of sn, so "ABCD7X" gives "7". An empty sn or the literal "null"
     * gives "-1", and any other sn shorter than five characters throws
     * StringIndexOutOfBoundsException.
     */
    @JvmStatic
    fun parseRingSize(sn: String): String {
        return if (sn.isEmpty() || "null" == sn) {
            "-1"
        } else sn.substring(4, 5)
    }

    fun parseAdvOnly(scanRecord: ByteArray?): MegaAdvOnly? {
        if (scanRecord != null && scanRecord.size == 62) {
            try {
                val scanRecordArray = UtilsData.bytesToUint8Array(scanRecord)
                // Each structure's length byte excludes itself, so the next structure starts
                // length + 1 further on. For example, if arr[0] is 2 and arr[3] is 3, secondIndex
                // is 3 and thirdIndex is 7, and macIndex is the fourth structure.
                val secondIndex = scanRecordArray[0] + 1
                val thirdIndex = secondIndex + scanRecordArray[secondIndex] + 1
                val macIndex = thirdIndex + scanRecordArray[thirdIndex] + 1
                val macLen = scanRecordArray[macIndex]

                //mac
                val macEnd = macIndex + macLen
                // The MAC is the last six bytes of its structure read backwards, so macIndex 15
                // with macLen 7 reads bytes 22 down to 17.
                val mac = String.format(
                    "%02X:%02X:%02X:%02X:%02X:%02X",
                    scanRecordArray[macEnd],
                    scanRecordArray[macEnd - 1],
                    scanRecordArray[macEnd - 2],
                    scanRecordArray[macEnd - 3],
                    scanRecordArray[macEnd - 4],
                    scanRecordArray[macEnd - 5]
                )

                //name
                val nameIndex = macIndex + macLen + 1
                val nameLen = scanRecordArray[nameIndex]
                val sName = StringBuilder()
                // nameLen includes the type byte, so only nameLen - 1 characters are read.
                for (i in 0 until nameLen - 1) {
                    val c = scanRecordArray[nameIndex + 1 + 1 + i].toChar()
                    sName.append(c)
                }
                val sn = sName.toString()
                val snIndex = nameIndex + nameLen + 1
                val protocolIndex =
                    snIndex + 2 //加2越过长度和类型字节
                // Only protocol 1 is decoded. Any other value, or a record too short to hold the
                // byte, returns null.
                if (protocolIndex < scanRecordArray.size) {
                    val protocol = scanRecordArray[protocolIndex]
                    if (protocol == 1) {
                        return buildAdvOnly(
                            scanRecordArray,
                            snIndex,
                            sn,
                            mac,
                            protocol
                        )
                    }
                }
            } catch (ex: IndexOutOfBoundsException) {
                ex.printStackTrace()
            }
        }
        return null
    }

    fun parseScanData(scanRecord: ByteArray, byteResult: ((Int) -> Unit)? = null): ParseScanData? {
        if (scanRecord.size != 62) return null
        var mac = ""
        var megaSN = ""
        // step counts the 0xFF structures seen so far: 0 before the first and 1 after it.
        var step = 0
        var miCode = 0
        var miStartPos = 0
        var miVersion = 0
        var startPos = 0
        var miBatLeft = -1
        try {
            while (startPos < scanRecord.size) {
                //当前广播段的最后一个字节
                val endPos = startPos + scanRecord[startPos].and()
                startPos = endPos + 1
                // flagPos is the type byte of the structure that starts at the new startPos, so
                // each check looks one structure ahead. For example, startPos 0 with length 2
                // gives endPos 2, the next start at 3 and the type byte at 4.
                val flagPos = endPos + 2
                if (flagPos > scanRecord.size - 1) break
                val byteFlag = scanRecord[flagPos].and()
                // In the first 0xFF structure, data byte one is miCode, and miStartPos marks data
                // byte two, which is miVersion.
                if (byteFlag == 0xFF && step == 0) {
                    //mi code厂商ID
                    step++
                    miCode = scanRecord[endPos + 3].and()
                    miStartPos = endPos + 4
                    miVersion = scanRecord[miStartPos].and()
                } else if (byteFlag == 0xFF && step == 1) {
                    // With a callback, the callback receives endPos + 10 and parsing stops. mac is
                    // still empty at that point, so such calls always return null.
                    if (byteResult != null) {
                        byteResult(endPos + 10)
                        break
                    }
                    miBatLeft = scanRecord[endPos + 5].and()
                    // Only when miCode, miVersion and the third data byte of the second structure
                    // all equal 2 is the first structure used. The MAC is the six bytes after
                    // miStartPos, reversed, and the serial is the following six bytes.
                    if (miCode == 2 && miVersion == 2 && miBatLeft == 2) {
                        //mac
                        val mi_mac = String.format(
                            "%02X:%02X:%02X:%02X:%02X:%02X",
                            scanRecord[miStartPos + 6],
                            scanRecord[miStartPos + 5],
                            scanRecord[miStartPos + 4],
                            scanRecord[miStartPos + 3],
                            scanRecord[miStartPos + 2],
                            scanRecord[miStartPos + 1]
                        )
                        mac = mi_mac
                        try { //sn
                            val miSNNative = intArrayOf(
                                scanRecord[miStartPos + 7].and(),
                                scanRecord[miStartPos + 8].and(),
                                scanRecord[miStartPos + 9].and(),
                                scanRecord[miStartPos + 10].and(),
                                scanRecord[miStartPos + 11].and(),
                                scanRecord[miStartPos + 12].and()
                            )
                            megaSN = UtilsBle.parseSnEnter(miSNNative)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                            return null
                        }
                        //mac或sn为空就放弃
                        return if (mac.isEmpty() || megaSN.isEmpty()) null else ParseScanData(
                            mac,
                            megaSN
                        )
                    }

                    //尝试解析advOnly
                    val onlyResult = parseAdvOnly(scanRecord) ?: return null
                    // In the adv-only fallback a missing MAC aborts, while a missing serial
                    // becomes empty and fails the final check.
                    mac = onlyResult.mac ?: return null
                    megaSN = onlyResult.megaSN ?: ""
                    break
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            return null
        }
        //mac或sn为空就放弃
        return if (mac.isEmpty() || megaSN.isEmpty()) null else ParseScanData(mac, megaSN)
    }

    /**
     * Reads fixed offsets from snIndex, the structure after the name. Mode, battery status and
     * firmware type sit at +3 to +5. Serial bytes at +12 to +17 go through UtilsBle.parseSnEnter,
     * and the values at +18 to +24 are passed to MegaAdvOnly in order. A record too short for
     * these offsets throws IndexOutOfBoundsException, which parseAdvOnly catches.
     */
    fun buildAdvOnly(
        scanRecordArray: IntArray,
        snIndex: Int,
        sName: String?,
        mac: String?,
        protocol: Int
    ): MegaAdvOnly {
        val mode = scanRecordArray[snIndex + 3]
        val batteryStatus = scanRecordArray[snIndex + 4]
        val firmwareType = scanRecordArray[snIndex + 5]

        //sn
        val ds = intArrayOf(
            scanRecordArray[snIndex + 12],
            scanRecordArray[snIndex + 13],
            scanRecordArray[snIndex + 14],
            scanRecordArray[snIndex + 15],
            scanRecordArray[snIndex + 16],
            scanRecordArray[snIndex + 17]
        )
        return MegaAdvOnly(
            sName, mac, protocol, mode, batteryStatus, firmwareType, UtilsBle.parseSnEnter(ds),
            scanRecordArray[snIndex + 18], scanRecordArray[snIndex + 19], scanRecordArray[snIndex + 20], scanRecordArray[snIndex + 21],
            scanRecordArray[snIndex + 22], scanRecordArray[snIndex + 23], scanRecordArray[snIndex + 24]
        )
    }
}
