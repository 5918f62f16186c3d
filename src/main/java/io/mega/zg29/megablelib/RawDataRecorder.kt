/*
 * Records a stream of byte chunks, sending each one to a TCP server and saving them to a file in
 * batches when those outputs are enabled. appendChunk keeps every chunk, tracks the first and the
 * last, and starts a 4-second timer. The timer task joins the chunks that were present when it was
 * scheduled, removes them, saves them, then re-arms while chunks remain. configure runs from init
 * and may open the socket on a background thread.
 */
package io.mega.zg29.megablelib

import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import java.util.Timer
import java.util.TimerTask

class RawDataRecorder(cfg: MegaRawdataConfig) {

    /**
     * Set while a flush task is pending, so appendChunk does not queue a second one.
     */
    private var scheduled = false
    var filename: String? = null
        private set
    private var fileEnabled = false
    private var serverEnabled = false
    private var socket: Socket? = null

    private val chunks = java.util.concurrent.CopyOnWriteArrayList<ByteArray>()
    private var firstChunk = ByteArray(0)
    private var lastChunk = ByteArray(0)
    private var firstPending = true
    /**
     * Counts every chunk ever appended; flushing does not lower it.
     */
    var chunkCount: Int = 0
        private set

    private val timer = Timer()

    init{
        configure(cfg)
    }

    // Difference between the big-endian 32-bit counters of the last and the first chunk;
    // the counter starts at byte 2 when the last chunk begins with 0x60, otherwise at byte 16.
    fun getFrameInterval(): Int {
        // Needs 20 bytes so the counter at offset 16 fits; fewer returns -1. lastChunk too
        // short for the counter also returns -1.
        if (firstChunk.size < 20) return -1
        val isDfu = (lastChunk[0].toInt() == 0x60)
        val off = if (isDfu) 2 else 16
        // firstChunk already has at least 20 bytes, which covers both offsets, so only lastChunk
        // needs this check.
        if (lastChunk.size < off + 4) return -1
        val d0 = (firstChunk[off].toInt() and 0xFF shl 24) or
                 (firstChunk[off + 1].toInt() and 0xFF shl 16) or
                 (firstChunk[off + 2].toInt() and 0xFF shl 8) or
                 (firstChunk[off + 3].toInt() and 0xFF)
        val d1 = (lastChunk[off].toInt() and 0xFF shl 24) or
                 (lastChunk[off + 1].toInt() and 0xFF shl 16) or
                 (lastChunk[off + 2].toInt() and 0xFF shl 8) or
                 (lastChunk[off + 3].toInt() and 0xFF)
        // Plain Int subtraction: counters of 16 in the first chunk and 48 in the last give 32.
        return d1 - d0
    }

    private fun scheduleFlush() {
        if (scheduled) return
        // The count is taken now, so chunks that arrive during the 4-second wait stay in the list
        // for the next batch.
        val expectedCount = chunks.size
        if (expectedCount == 0) return
        scheduled = true
        timer.schedule(object : TimerTask() {
            override fun run() {
                try {
                    val data = concatChunks(chunks, expectedCount)
                    // Removes exactly the chunks just joined, leaving any newer ones at the front
                    // of the list.
                    dropFirstChunks(expectedCount)

                    if (data.isNotEmpty()) {
                        UtilsFile.saveRawDataToSD(data, filename.toString(), true)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Runs even after a failed save. Rescheduling stops once the list is empty, and
                // the next appendChunk starts it again.
                rearmFlush()
            }
        }, 4000L)
    }

    private fun rearmFlush() {
        scheduled = false
        scheduleFlush()
    }

    fun configure(config: MegaRawdataConfig) {
        fileEnabled = config.isFileEnable
        if (fileEnabled) {
            // filename is set only when file output is on; a config without a name gets a
            // generated one.
            filename = config.filename ?: UtilsFile.getRawDataFileName()
        }
        serverEnabled = config.isServerEnable
        if (config.isServerEnable) {
            socket = Socket()
            // Connects off the calling thread with a 4000 ms timeout; until the connection
            // succeeds, appendChunk skips sending.
            Thread {
                try {
                    socket!!.connect(InetSocketAddress(config.ip, config.port), 4000)
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }.start()
        }
    }

    fun appendChunk(data: ByteArray) {
        if (firstPending) {
            firstChunk = data
            firstPending = false
        }
        chunkCount++
        chunks.add(data)
        lastChunk = data

        if (serverEnabled) {
            socket?.let { s ->
                if (s.isConnected) {
                    try {
                        s.getOutputStream().write(data)
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
        }

        if (!scheduled && fileEnabled) {
            scheduleFlush()
        }
    }

    /**
     * Joins the first count entries, in list order, into one new array.
     */
    private fun concatChunks(list: List<ByteArray>, count: Int): ByteArray {
        var totalSize = 0
        for (i in 0..<count) {
            list[i]?.let { totalSize += it.size }
        }
        val result = ByteArray(totalSize)
        var offset = 0
        for (i in 0..<count) {
            list[i]?.let {
                System.arraycopy(it, 0, result, offset, it.size)
                offset += it.size
            }
        }
        return result
    }

    /**
     * Clearing the field stops appendChunk from streaming afterwards.
     */
    fun closeSocket() {
        socket?.let { s ->
            try {
                s.shutdownOutput()
                s.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            socket = null
        }
    }

    private fun dropFirstChunks(expectedCount: Int) {
        if (expectedCount > 0) {
            chunks.subList(0, expectedCount).clear()
        }
    }

    companion object RawDataRecorderCompanion {}
}
