/*
 * Drives a report sync over BLE: a two-part bitmap (0x10) picks which report ids to fetch, each
 * report arrives as blocks announced by 0x11, built from 0x14 fragments and closed by 0x12 with a
 * checksum, and failed blocks are asked for again before the whole report is parsed and handed to
 * the listener. State carries across calls in the queue of pending ids, the current reportId, the
 * block map, the failed-block list and the progress counters, so the handlers must be called in
 * the order the packets arrive. Progress splits 100 evenly across the queued ids, and each report
 * fills its share as its blocks arrive.
 */
package io.mega.zg29.megablelib

import io.mega.zg29.megablelib.UtilsData.and
import io.mega.zg29.megablelib.model.MegaBleDevice
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingQueue

class SyncDataHandler(private val listener: SyncListener) {
    private var device: MegaBleDevice? = null
    /**
     * Share of the 100-point progress given to each queued report id; set in handleReport0x10.
     */
    private var reportIdAvgCount = 0f
    /**
     * Progress committed for finished reports; the partial progress of the current report is only
     * added when reported.
     */
    private var totalPro = 0f
    /**
     * Number of blocks announced by 0x11; wBlockCount counts the block being received from 1, so
     * the two are equal for the last block.
     */
    private var blockCount = 0
    private var wBlockCount = 1
    // 0 while waiting for the first half of the report bitmap, 1 while waiting for the second half
    private var state = 0
    private var startTime = 0L
    private val tag = "c"
    /**
     * Blocks that passed the checksum, keyed by the block id from their 0x12 packet.
     */
    private val blockMap = ConcurrentHashMap<Int, ByteArray>()
    /**
     * Ids of blocks whose checksum failed; sendNextCrc asks for them again one at a time.
     */
    private val crcList = Collections.synchronizedList(mutableListOf<Int>())
    /**
     * 0x14 fragments of the block being received, joined and checked when its 0x12 arrives.
     */
    private var subBytes = Collections.synchronizedList(mutableListOf<ByteArray>())
    var dataType = -1
        private set
    /**
     * One flag per report id, filled from the bitmap halves.
     */
    private val reportFlags = ByteArray(251)
    /**
     * Report ids still to fetch, in ascending order with 254 last.
     */
    private val reportIds = LinkedBlockingQueue<Int>(251)
    /**
     * Id of the report being fetched; it is placed in every command sent for its blocks.
     */
    private var reportId = -1

    fun setDevice(device: MegaBleDevice?) {
        this.device = device
    }

    /**
     * The block whose number equals blockCount is the last one, so it goes through
     * handleBlockData, which also finishes the report. Example: share 25, blockCount 4, 2 blocks
     * stored gives 0.5 and shows totalPro + 12.5; the share is added to totalPro for good only
     * once all 4 are stored.
     */
    fun handleReport0x12(value: ByteArray) {
        if (wBlockCount == blockCount) {
            handleBlockData(value, true)
        } else{
            handleBlock(value)
        }
        val report0x12Progress = blockMap.size.toFloat() / blockCount.toFloat()
        val pro = reportIdAvgCount * report0x12Progress
        if (blockMap.size == blockCount) {
            totalPro += pro
            listener.onProgress(totalPro.toInt(), report0x12Progress)
        } else {
            listener.onProgress((totalPro + pro).toInt(), report0x12Progress)
        }
        MLog.d(tag, "handleReports0x12: pro: $pro totalPro $totalPro reportIdAvgCount $reportIdAvgCount")
    }

    fun handleBlockData(value: ByteArray, isLost: Boolean) {
        if (isLost) {
            // Checksum from the device, big-endian in bytes 7 and 8, compared with one computed
            // over the joined fragments.
            val receivedCrc =
                (value[7].toInt() and 0xFF shl 8) or (value[8].toInt() and 0xFF)
            val allBytes = UtilsData.concat(subBytes)
            val calculatedCrc = ChecksumCalculator.computeChecksum(allBytes)
            MLog.d(
                tag,
                String.format("handleReports0x12H-receivedCrc: 0x%04x 0x%04x", receivedCrc, calculatedCrc)
            )
            CLog.d(tag, "handleReports0x12H-subAllBytes: ${subBytes.size}")
            CLog.d(tag, "handleReports0x12H-wBlockCount-之前: $wBlockCount")
            val blockCountId =
                UtilsData.byteToUnsignedShort(
                    byteArrayOf(value[5], value[6]),
                    false
                )
            if (receivedCrc == calculatedCrc) {
                blockMap[blockCountId] = allBytes
            } else {
                crcList.add(blockCountId)
            }

            MLog.d(tag, "handleReports0x12H-wBlockCount-之后: $wBlockCount blockCountId:$blockCountId totalByteMap: ${blockMap.size}")
        }
        // Fragments are cleared on both paths, so a resent block starts from empty.
        subBytes.clear()

        // While any block failed its check, one resend is asked for and parsing waits. The resent
        // block comes back through handleReport0x12, and since wBlockCount stays at blockCount it
        // ends up here again until the list is empty.
        if (sendNextCrc()) {
            return
        }
        val allBytesReport =
            UtilsData.concat(blockMap)
        dataType = MegaParse.parseDataType(allBytesReport, allBytesReport.size).and()
        CLog.d(tag, "handleReports0x12H-dataType: $dataType size:${allBytesReport.size}")
        MLog.d(tag, "handleReports0x12H-time: ${System.currentTimeMillis() - startTime}")

        // A report shorter than 32 bytes is not delivered; the flow moves on.
        if (allBytesReport.size < 32) {
            dispatchNext()
            return
        }
        // Record time in seconds from the first four bytes, or the current time when none can be
        // read; the file name gets it in milliseconds.
        val recordTime = UtilsData.byte4ToInt(allBytesReport)?.toLong()
            ?: (System.currentTimeMillis() / 1000)
        val sn: String = UtilsBle.parseReadSn(allBytesReport)
        val dataFileName =
            UtilsFile.getDataFileName(dataType, recordTime * 1000, sn)
        CLog.d(tag, "handleReports0x12H-dataFileName: $dataFileName")

        // Only types 0 to 6 are delivered; any other type is dropped and the flow just moves on.
        when (dataType) {
            0, 2, 3, 4, 5, 6 -> {
                listener.onDataParsed(allBytesReport, dataType, recordTime, dataFileName)
            }

            1 -> {
                MegaParse.parseLogDaily(value, value.size)
                listener.onDataParsedDefault(allBytesReport, recordTime, dataFileName)
            }
        }
        MLog.d(tag, "handleReports0x12H-parse-time: ${System.currentTimeMillis() - startTime} dataType: $dataType")
        // The report is written to a file only when debug logging is on.
        if (MLog.isDebugEnabled) {
            UtilsFile.writeBytesAsync(allBytesReport, dataFileName, false) {
                CLog.d(tag, "handleReports0x12H-reportIds: $reportIds")
                MLog.d(tag,
                    "handleReports0x12H-sdtime: ${System.currentTimeMillis() - startTime} dataType: $dataType"
                )
            }
        }
        // Moves on without waiting for the asynchronous file write.
        dispatchNext()
    }

    /**
     * Checks and stores a block that is not the last, then advances wBlockCount so the next 0x12
     * is again compared with blockCount.
     */
    fun handleBlock(value: ByteArray) {
        val receivedCrc =
            (value[7].toInt() and 0xFF shl 8) or (value[8].toInt() and 0xFF)
        val allBytes =
            UtilsData.concat(subBytes)
        val calculatedCrc = ChecksumCalculator.computeChecksum(allBytes)
        MLog.d(
            tag,
            String.format(
                "handleReports0x12L-receivedCrc: 0x%04x 0x%04x ",
                receivedCrc,
                calculatedCrc
            )
        )
        CLog.d(tag, "handleReports0x12L-subAllBytes: ${subBytes.size}")
        val blockCountId =
            UtilsData.byteToUnsignedShort(
                byteArrayOf(value[5], value[6]),
                false
            )
        if (receivedCrc == calculatedCrc) {
            blockMap[blockCountId] = allBytes
        } else {
            crcList.add(blockCountId)
        }
        wBlockCount++
        subBytes.clear()
        MLog.d(
            tag,
            "handleReports0x12L-wBlockCount: $wBlockCount blockCountId:$blockCountId totalByteMap: ${blockMap.size}"
        )
    }

    /**
     * Fragments are kept in arrival order and joined in that order when the block closes.
     */
    fun handleReport0x14(value: ByteArray) {
        subBytes.add(value)
        CLog.d(
            tag,
            "handleReports0x14-subBytes: ${value.size}"
        )
        CLog.d(tag, "handleReports0x14-subAllBytes: ${subBytes.size}")
    }

    /**
     * Counts the full share of the current report as done without any blocks, then moves on.
     */
    fun handleReport0xc4() {
        CLog.d(tag, "handleReports0xc4: ")
        startTime = System.currentTimeMillis()
        totalPro += 1*reportIdAvgCount
        listener.onProgress(totalPro.toInt(), 1f)
        dispatchNext()
    }

    /**
     * Stores the collected fragments as block wBlockCount without a checksum check and counts the
     * full share. It then finishes through handleBlockData with isLost false, which skips the
     * check but still sends any pending resend first.
     */
    fun handleReport0xc5() {
        CLog.d(tag, "handleReports0xc5: ")
        blockMap[wBlockCount] = UtilsData.concat(subBytes)
        totalPro += 1*reportIdAvgCount
        listener.onProgress(totalPro.toInt(), 1f)
        handleBlockData(ByteArray(0), false)
    }

    fun handleReport0x15() {
        CLog.d(
            tag,
            "handleReports0x15-time: ${System.currentTimeMillis() - startTime}"
        )
        CLog.d(tag, "handleReports0x15-reportIds: $reportIds")
        sendNextReport()
    }

    /**
     * Starts a report: reads the block count from bytes 5 and 6 and resets block state. It then
     * sends reportId with a zero block field, the same layout sendNextCrc uses for a resend; with
     * no blocks it moves on at once.
     */
    fun handleReport0x11(value: ByteArray) {
        startTime = System.currentTimeMillis()
        blockCount = UtilsData.byteToUnsignedShort(UtilsData.subBytes(value, 5, 2),false)
        wBlockCount = 1
        clearBuffers()
        if (blockCount > 0) {
            val shortAry = UtilsData.intToShort(reportId,false)
            val sendData = byteArrayOf(shortAry[0],shortAry[1], 0x00, 0x00)
            listener.onSendCommand(sendData)
        } else{
            dispatchNext()
        }
        MLog.d(tag, "handleReports0x11-blockCount: $blockCount")
    }

    /**
     * Takes the bitmap in two halves: byTrimmedArray[3] names the half, and state makes the first
     * come before the second. Each half holds 15 bytes from offset 4, with bit j of byte i marking
     * one id, so the first half covers ids 0 to 119 and the second 128 to 247.
     */
    fun handleReport0x10(value: ByteArray, byTrimmedArray: IntArray) {
        if (byTrimmedArray[3] == 0 && state == 0) {
            state++
            for (i in 0..14) {
                for (j in 0..7) {
                    reportFlags[i * 8 + j] =
                        if (((1 shl j) and value[i + 4].toInt() != 0)
                        ) 1.toByte() else 0.toByte()
                }
            }

            // Tells the listener that the second half is still expected.
            listener.onToggleAck(true)
        } else if (byTrimmedArray[3] == 1 && state == 1) {
            state = 0
            for (i in 0..14) {
                for (j in 0..7) {
                    reportFlags[(i + 16) * 8 + j] =
                        if (((1 shl j) and value[i + 4].toInt() != 0)
                        ) 1.toByte() else 0.toByte()
                }
            }
            reportIds.clear()
            //write all reportIds

            for (i in reportFlags.indices) {
                if (reportFlags[i] == 1.toByte()) {
                    reportIds.add(i)
                }
            }
            // 254 is queued after the flagged ids in every case.
            reportIds.add(254)
            totalPro = 0f
            // Example: three flagged ids plus 254 make 4 entries, so each report is worth 25.
            reportIdAvgCount = 100f / reportIds.size
            MLog.d(tag, "handleReports0x10-reportIds.size: ${reportIds.size}")
            sendNextReport()
        }
    }

    /**
     * Replaces the queue with one report id and starts fetching it; the progress share is left as
     * it was.
     */
    fun handleInputReports(reportId: Int) {
        reportIds.clear()
        reportIds.add(reportId)
        sendNextReport()
        CLog.d(tag, "handleInputReports-reportIds.size: ${reportIds.size}")
    }

    /**
     * With isParseReport set, the listener is asked about the current reportId; otherwise the next
     * queued id is fetched.
     */
    fun dispatchNext() {
        if(MegaBleConst.isParseReport()) {
            listener.onRequestReport(UtilsData.intToShort(reportId, false))
        } else{
            sendNextReport()
        }
    }

    /**
     * Sends one resend command made of reportId and the first failed block id, and returns true;
     * returns false when no block failed.
     */
    fun sendNextCrc(): Boolean {
        val hasCrc = crcList.isNotEmpty()
        val blockId: Int? = crcList.removeFirstOrNull()

        blockId?.also {
            val reportIdAry = UtilsData.intToShort(reportId,false)
            val errorBlockCount = UtilsData.intToShort(it, false)
            val sendData = byteArrayOf(reportIdAry[0], reportIdAry[1], errorBlockCount[0], errorBlockCount[1])
            listener.onSendCommand(sendData)
            return hasCrc
        }
        return false
    }

    /**
     * Resets progress, block counters and bitmap state; the buffers and the id queue are kept.
     */
    fun reset() {
        reportIdAvgCount = 0f
        totalPro = 0f
        blockCount = 0
        wBlockCount = 1
        state = 0
    }

    /**
     * An empty queue ends the sync and clears the buffers; otherwise the polled id becomes
     * reportId before the listener is told.
     */
    private fun sendNextReport() {
        val reportid = reportIds.poll()
        if (reportid == null) {
            listener.onQueueEmpty()
            clearBuffers()
            return
        } else {
            reportId = reportid
            listener.onNextReport(UtilsData.intToShort(reportid, false))
            CLog.d(tag, "getReportId: $reportId")
        }
    }

    private fun clearBuffers() {
        blockMap.clear()
        crcList.clear()
        subBytes.clear()
    }

    /**
     * 处理报告错误的方法
     */
    fun handleReportError(cmd: Int, status: Int) {
        CLog.d(tag, "handleReportError: cmd:$cmd status:$status")
        listener.onError(cmd, status)
    }

    /**
     * Callbacks through which the handler sends commands and reports progress, parsed data and
     * errors.
     */
    interface SyncListener {
        fun onQueueEmpty()
        fun onNextReport(reportId: ByteArray)
        fun onProgress(totalProgress: Int, subProgress: Float)
        fun onToggleAck(hasNext: Boolean)
        fun onRequestReport(reportId: ByteArray)
        fun onDataParsed(bData: ByteArray, dataType: Int, time: Long, dataFileName: String)
        fun onDataParsedDefault(bData: ByteArray, time: Long, dataFileName: String)
        fun onError(cmd: Int, code: Int)
        fun onSendCommand(command: ByteArray)
    }
}
