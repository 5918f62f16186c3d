/*
 * Runs the ring SDK's MegaBleClient against Zg29Ring installed on Robolectric's Bluetooth shadows,
 * without any app screens. Events turns each callback the tests use into a named pair on a
 * blocking queue, and tests step through a session by calling a client method and then awaiting
 * the next named event. bound and toIdle hold the call order a first bind needs: connect and the
 * start event, then startWithoutToken and the knock event, then ring.knock and the token, and
 * finally setUserInfo answering userInfo up to idle. Each test grants Bluetooth permissions and
 * installs the ring before building a fresh client, which is disconnected afterwards.
 */
package io.mega.zg29.megablelib

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import io.mega.zg29.megablelib.model.MegaBleDevice
import io.mega.zg29.megablelib.model.MegaBleLive
import io.mega.zg29.megablelib.model.bean.MegaV2LiveSleep
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ringstub.Zg29Ring

/** The SDK's jobs against the stand-in ring on Robolectric's Bluetooth shadows. */
@RunWith(RobolectricTestRunner::class)
class Zg29SdkJobsTest {
    private val user = "0123456789abcdef01234567"
    private val ring = Zg29Ring()
    private val events = Events()
    private lateinit var client: MegaBleClient

    /** Records what the SDK reports; [await] skips other events until the named one comes. */
    class Events : MegaBleCallback() {
        /**
         * Callbacks may arrive on SDK threads, so events go through a thread-safe queue that the
         * test thread blocks on.
         */
        val queue = LinkedBlockingQueue<Pair<String, Any?>>()
        @Suppress("UNCHECKED_CAST")
        fun <T> await(name: String): T {
            while (true) {
                // fail throws after 10 s without an event. The let with return never runs and only
                // gives the elvis branch a type, since JUnit's fail is declared void. Events with
                // other names are dropped here, so an event that comes before the one awaited
                // cannot be awaited later.
                val (n, v) = queue.poll(10, TimeUnit.SECONDS) ?: fail("no $name").let { return it as T }
                if (n == name) return v as T
            }
        }
        override fun onStart() { queue += "start" to null }
        override fun onKnockDevice() { queue += "knock" to null }
        override fun onTokenReceived(token: String) { queue += "token" to token }
        override fun onEnsureBindWhenTokenNotMatch() { queue += "tokenNotMatch" to null }
        override fun onDeviceInfoReceived(device: MegaBleDevice) { queue += "info" to device }
        override fun onSetUserInfo() { queue += "userInfo" to null }
        override fun onIdle() { queue += "idle" to null }
        /**
         * Only the mode command is kept; the number argument is not recorded.
         */
        override fun onStartRingStatus(cmd: Int, number: Int) { queue += "mode" to cmd }
        override fun onV2LiveSleep(live: MegaV2LiveSleep) { queue += "sleep" to live }
        override fun onV2LivePowerCharge(live: MegaBleLive) { queue += "power" to live }
        /**
         * The four report values travel as one list, destructured in the same order by the sync
         * test.
         */
        override fun onSyncMonitorDataComplete(bytes: ByteArray, dataType: Int, startTime: Long, dataFileName: String) {
            queue += "report" to listOf(bytes, dataType, startTime, dataFileName)
        }
        override fun onSyncNoReportData() { queue += "syncEnd" to null }
    }

    @Before
    fun setUp() {
        // The permissions and the installed ring must be in place before the client is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        ring.install()
        client = MegaBleClient(RuntimeEnvironment.getApplication(), events)
    }

    @After
    fun tearDown() = client.disConnect()

    /** Connects and binds (a first bind: knock, token), then answers onSetUserInfo, up to idle. */
    private fun bound(): String {
        client.connect(ring.mac, ring.name)
        events.await<Any?>("start")
        client.startWithoutToken(user)
        events.await<Any?>("knock")
        ring.knock()
        return events.await<String>("token").also { toIdle() }
    }

    private fun toIdle() {
        events.await<Any?>("userInfo")
        // The ring must store exactly these five bytes; 170 wraps to a negative byte, and the
        // comparison uses the same conversion.
        client.setUserInfo(1, 40, 170.toByte(), 65, 0)
        events.await<Any?>("idle")
    }

    @Test
    fun scanRecordGivesAddressAndSn() {
        val seen = LinkedBlockingQueue<Pair<BluetoothDevice, ByteArray>>()
        val adapter = BluetoothAdapter.getDefaultAdapter()
        adapter.startLeScan { device, _, record -> seen += device to record }
        ring.advertise()
        val (device, record) = seen.poll(5, TimeUnit.SECONDS)!!
        assertEquals("P11G", device.name)
        assertEquals(io.mega.zg29.megablelib.request.ParseScanData(ring.mac, "P11G22304123456"), MegaAdvParse.parseScanData(record))
        val parsed = MegaBleDevice().apply { advertise = record }
        // another ring's record is its own device's: it leaves these addresses
        MegaBleDevice().advertise = ByteArray(42)
        assertEquals(listOf(ring.mac, ring.dfuMac()), listOf(parsed.advMac1, parsed.advMac2))
    }

    @Test
    fun bindsWithTheTokenOfTheFirstBind() {
        val token = bound()
        assertArrayEquals(byteArrayOf(1, 40, 170.toByte(), 65, 0), ring.userInfo)
        // A reconnect with the token from the first bind reaches userInfo without a knock. A token
        // the ring does not hold brings onEnsureBindWhenTokenNotMatch instead.
        client.disConnect()
        client.connect(ring.mac, ring.name)
        events.await<Any?>("start")
        client.startWithToken(user, token)
        toIdle()
        client.disConnect()
        client.connect(ring.mac, ring.name)
        events.await<Any?>("start")
        client.startWithToken(user, "1,2,3,4,5,6")
        events.await<Any?>("tokenNotMatch")
    }

    @Test
    fun deviceInfoFillsTheDevice() {
        client.connect(ring.mac, ring.name)
        events.await<Any?>("start")
        client.startWithoutToken(user)
        events.await<Any?>("knock")
        ring.knock()
        val device = events.await<MegaBleDevice>("info")
        assertEquals(listOf("P11G22304123456", "1.2", "5.0.11900", "2.1", false), listOf(device.sn, device.hwVer, device.fwVer, device.blVer, device.isRunning))
        assertEquals(listOf(2, 2, 2), listOf(device.ringType, device.manufacturer, device.bleVersion))
        assertTrue(device.isI2COk && device.isAccOk)
        // The info callback hands over the client's own mDevice object, not a copy.
        assertSame(device, client.mDevice)
    }

    @Test
    fun liveValuesAndBatteryComeWithTheHeartbeat() {
        bound()
        client.startSleep()
        assertEquals(0xD0, events.await<Int>("mode"))
        client.toggleLive(true)
        val live = events.await<MegaV2LiveSleep>("sleep")
        assertEquals(listOf(4, 80, 97, 68, 0, 36.5f, 1), listOf(live.modeType, live.batteryValue, live.spo, live.pr, live.status, live.temperature, live.handOf))
        // Changing the ring's battery status and mode is reported by the next heartbeat as a power
        // event carrying them.
        ring.batteryStatus = 1
        ring.mode = 2
        val power = events.await<MegaBleLive>("power")
        assertEquals(listOf(2, 1, 80), listOf(power.modeType, power.batteryStatus, power.batteryValue))
    }

    @Test
    fun syncHandsEachReportToTheCallbackAndDeletesIt() {
        // Even indices cycle through 90, 92, 94, 96 and 98, averaging 94, and odd ones are all 70.
        // The 300 values therefore parse as 150 pairs: duration 150, pulse average 70, SpO2
        // average 94.
        val samples = IntArray(300) { if (it % 2 == 0) 90 + it % 10 else 70 }
        ring.addReport(3, 0, 1_700_000_000L, samples)
        val stored = ring.reports[3]!!
        bound()
        client.syncData()
        val (bytes, type, start, file) = events.await<List<Any>>("report")
        assertArrayEquals(stored, bytes as ByteArray)
        assertEquals(listOf<Any>(0, 1_700_000_000L), listOf(type, start))
        assertTrue((file as String).startsWith("zg29_P11G22304123456_0_"))
        events.await<Any?>("syncEnd")
        // The sync deletes each report from the ring once it has been handed over, leaving none
        // stored.
        assertTrue(ring.reports.isEmpty())
        val parsed = MegaParse.parseSleepData(bytes, bytes.size).parsedSpoPrBean!!
        assertEquals(listOf(150, 70, 94f), listOf(parsed.duration, parsed.tPrAvg, parsed.tSpo2Avg))
    }
}
