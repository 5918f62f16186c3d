/*
 * Checks the Zg29 ring SDK's parsing and protocol rules under Robolectric, with each test driving
 * an SDK class using built byte frames. The Sync listener turns the sync handler's requests into
 * strings, so a whole exchange is checked with one list comparison. The command test instead
 * connects a Robolectric GATT and feeds each write result back into the command manager, so the
 * next command goes out only after the previous write is reported. bytes() keeps just the low
 * eight bits of each Int, which lets tests write 0xF1 or 254 directly.
 */
package io.mega.zg29.megablelib

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import io.mega.zg29.megablelib.model.MegaBleDevice
import io.mega.zg29.megablelib.model.MegaBleLive
import io.mega.zg29.megablelib.model.bean.MegaV2LiveSport
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ringstub.Zg29Ring

/** The rules the SDK's jobs rest on: advertising and frame parsing, the checksum, the command
 * queue, the report bitmap. */
@RunWith(RobolectricTestRunner::class)
class Zg29RulesTest {
    private fun bytes(vararg v: Int) = ByteArray(v.size) { v[it].toByte() }

    /** Records the sync handler's requests as "name args". */
    private class Sync : SyncDataHandler.SyncListener {
        /**
         * The labels differ from the method names: onNextReport logs "next", onSendCommand logs
         * "block", and onRequestReport logs "delete". Progress and errors are not logged, so they
         * never show up in the expected lists.
         */
        val calls = mutableListOf<String>()
        override fun onQueueEmpty() { calls += "empty" }
        override fun onNextReport(reportId: ByteArray) { calls += "next ${reportId.toList()}" }
        override fun onProgress(totalProgress: Int, subProgress: Float) {}
        override fun onToggleAck(hasNext: Boolean) { calls += "toggle $hasNext" }
        override fun onRequestReport(reportId: ByteArray) { calls += "delete ${reportId.toList()}" }
        override fun onDataParsed(bData: ByteArray, dataType: Int, time: Long, dataFileName: String) { calls += "data ${bData.size} $dataType $time" }
        override fun onDataParsedDefault(bData: ByteArray, time: Long, dataFileName: String) { calls += "daily" }
        override fun onError(cmd: Int, code: Int) {}
        override fun onSendCommand(command: ByteArray) { calls += "block ${command.toList()}" }
    }

    @Test
    fun advertisingSnAndLiveFrames() {
        // Cut to 61 bytes, the advertising record is refused; a full record with byte 31 set to 3
        // is refused too.
        assertNull(MegaAdvParse.parseScanData(Zg29Ring().scanRecord().copyOf(61)))
        assertNull(MegaAdvParse.parseScanData(Zg29Ring(mac = "C0:11:22:33:44:55").scanRecord().also { it[31] = 3 }))
        // The same six values give "P11C121…" with 0x0A last and "P11T21…" with 0x0F last. The
        // last value changes the middle letters and shortens the SN by one character.
        assertEquals("P11C12103000258", UtilsBle.parseSnEnter(intArrayOf(21, 3, 0, 1, 2, 0x0A)))
        assertEquals("P11T2103000258", UtilsBle.parseSnEnter(intArrayOf(21, 3, 0, 1, 2, 0x0F)))
        val got = mutableListOf<Any>()
        val callback = object : MegaBleCallback() {
            override fun onV2LiveSport(live: MegaV2LiveSport) { got += live }
            override fun onLiveStressDataReceived(live: MegaBleLive) { got += live }
        }
        // The command manager gets no GATT and the same characteristic in all six places.
        val c = BluetoothGattCharacteristic(MegaBleConfig.FAB2_UUID, 0, 0)
        val device = MegaBleDevice().apply { ringType = 2; manufacturer = 2; bleVersion = 2 }
        val handler = MegaBleIndicationHandler(MegaCmdApiManager(null, c, c, c, c, c, c), callback, device)
        // sport: battery, type 3, time, pulse 72, temperature, SpO2 (16 bits) 96
        handler.handleIndicate(bytes(0xD3, 20, 0, 0, 55, 3, 0, 0, 0, 9, 72, 0, 0, 1, 0x6D, 0, 96, 0, 0, 0))
        // stress: battery 1/55, type 9, pulse 70 and 88
        handler.handleIndicate(bytes(0xD3, 20, 0, 1, 55, 9, 0, 88, 70, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0))
        val sport = got[0] as MegaV2LiveSport
        // Both frames start 0xD3, and byte 5 (3 or 9) picks the sport or the stress callback, so
        // got holds them in send order. SpO2 96 comes from bytes 96, 0 read low byte first.
        assertEquals(listOf(3, 55, 72, 96, 9), listOf(sport.modeType, sport.batteryValue, sport.pr, sport.spo, sport.duration))
        // The stress frame carries 88 before 70, while the expected MegaBleLive has 70 before 88,
        // so those two fields are filled in reverse of frame order. The check relies on
        // MegaBleLive's equals.
        assertEquals(MegaBleLive(9, 1, 55, 0, 70, 88, 0, 0, 0, 0), got[1])
    }

    @Test
    fun badChecksumBlockIsAskedForAgainThenTheReportIsWhole() {
        // 300 bytes of 0xFF read unsigned add up to 76,500, and 76,500 minus 65,536 gives 10,964.
        // So the checksum adds bytes as unsigned values and keeps only 16 bits.
        assertEquals(300 * 255 - 65536, ChecksumCalculator.computeChecksum(ByteArray(300) { -1 }))
        val sync = Sync()
        val h = SyncDataHandler(sync)
        // Block a is 25 bytes. Its first four, 0, 0xF1, 0x53, 0x65, read low byte first give
        // 0x6553F100 = 1,700,000,000, the time the data call reports, although a is the last block
        // to arrive.
        val a = bytes(0, 0xF1, 0x53, 0x65, 0, 0, 0, 0, 0, 0, 0) + ByteArray(14) { 1 }
        val b = ByteArray(20) { 2 }
        // A block-end frame carries k at index 5 and the checksum at indexes 7 and 8, high byte
        // then low byte, each cut to eight bits by bytes().
        fun end(k: Int, sum: Int) = bytes(5, 0, 0, 0, 0, k, 0, sum shr 8, sum)
        h.handleInputReports(5)
        h.handleReport0x11(bytes(0x11, 7, 0, 5, 0, 2, 0))
        h.handleReport0x14(a)
        // A checksum of 0 does not match a, so the handler answers with a "block" command instead
        // of keeping the data.
        h.handleReport0x12(end(1, 0))
        h.handleReport0x14(b)
        h.handleReport0x12(end(2, ChecksumCalculator.computeChecksum(b)))
        h.handleReport0x14(a)
        h.handleReport0x12(end(1, ChecksumCalculator.computeChecksum(a)))
        // The rejected first copy of a is dropped, so the data call gets 25 + 20 = 45 bytes, not
        // 70. Only after that is onRequestReport (logged "delete") called for report 5.
        assertEquals(listOf("next [5, 0]", "block [5, 0, 0, 0]", "block [5, 0, 1, 0]", "data 45 0 1700000000", "delete [5, 0]"), sync.calls)
    }

    @Test
    fun eachCommandGoesOutWhenTheOneBeforeIsDone() {
        val w = BluetoothGattCharacteristic(MegaBleConfig.FAB2_UUID, BluetoothGattCharacteristic.PROPERTY_WRITE, 0)
        BluetoothGattService(MegaBleConfig.FAB1_UUID, 0).addCharacteristic(w)
        val written = LinkedBlockingQueue<Int>()
        var writes = 0
        lateinit var manager: MegaCmdApiManager
        // Writes are confirmed on the GATT callback's thread, so the test collects them in a
        // blocking queue. manager is lateinit because the callback must refer to it before it can
        // be built from gatt.
        val gatt = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("C0:11:22:33:44:66").connectGatt(RuntimeEnvironment.getApplication(), false, object : BluetoothGattCallback() {
            override fun onCharacteristicWrite(gatt: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) {
                // The first byte of each written value, read unsigned, names the command in the
                // expected list.
                written += c.value[0].toInt() and 0xFF
                // the first write fails once: the same command goes out again
                manager.processCommandsAsync(if (writes++ == 0) 133 else 0)
            }
        })
        manager = MegaCmdApiManager(gatt, w, w, w, w, w, w)
        manager.getTime()
        manager.sendHeartBeat()
        manager.getV2PeriodSetting()
        // Status 133 on the first write makes getTime's 0xE1 go out twice; the heartbeat 0xD3 and
        // the period-setting read 0xD1 then follow in call order. Each poll waits up to 5 seconds,
        // and a missing write gives null, which fails the comparison.
        assertEquals(listOf(0xE1, 0xE1, 0xD3, 0xD1), List(4) { written.poll(5, TimeUnit.SECONDS) })
        manager.release()
    }

    @Test
    fun reportBitmapHalvesInOrderQueueTheFlaggedIdsThen254() {
        val sync = Sync()
        val h = SyncDataHandler(sync)
        // half(n, map) builds 0x10, 19, 0, n followed by 15 map bytes, zero-filled, and passes the
        // handler both the signed bytes and their unsigned copy.
        fun half(n: Int, vararg map: Int) = bytes(0x10, 19, 0, n, *map, *IntArray(15 - map.size)).let { h.handleReport0x10(it, UtilsData.bytesToUint8Array(it)) }
        // Half 1 comes once before half 0 and once after. The expected ids fit id = 128 × n + 8 ×
        // byte + bit: 0x08 in bytes 0 and 2 of half 0 gives 3 and 19, and 0x04 in byte 0 of half 1
        // gives 130. 130 shows as -126 as a signed byte and is queued only once, though half 1
        // came twice.
        half(1, 0x04)
        half(0, 0x08, 0, 0x08)
        half(1, 0x04)
        // Four 0x15 reports walk the queue to its end: after the flagged ids comes 254 (-2 as a
        // signed byte), then "empty".
        repeat(4) { h.handleReport0x15() }
        assertEquals(listOf("toggle true", "next [3, 0]", "next [19, 0]", "next [-126, 0]", "next [-2, 0]", "empty"), sync.calls)
    }
}
