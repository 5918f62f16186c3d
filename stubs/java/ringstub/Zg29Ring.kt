// Stands in for the ZG29 ring, the device the io.mega.zg29 SDK talks to, on Robolectric's Bluetooth
// shadows: it advertises, serves the SDK's GATT services (FAB1 commands, FAF1 log, 1530 DFU) and
// answers the SDK's 20-byte command frames as the firmware does: bind and token, device info, time,
// user info, crash log, heartbeat with battery and live values, modes (a monitoring the phone starts
// keeps its live values as a report), period setting and the report sync (0x10 report bitmap, 0x11 block count, 0x12 blocks sent as 0x14 chunks and a 0x12 block end
// with its checksum, 0x15 delete). Indications are [cmd, length, status, payload...]; notifications
// [cmd, payload...]. It answers on its own thread, as a radio would.
package ringstub

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_INDICATE
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_NOTIFY
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_READ
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_WRITE
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import io.mega.zg29.megablelib.AesKeyDeriver
import io.mega.zg29.megablelib.MegaBleConfig
import java.util.TreeMap
import java.util.UUID
import java.util.concurrent.Executors
import kotlin.random.Random
import org.robolectric.Shadows.shadowOf

class Zg29Ring(
    val mac: String = "C0:11:22:33:44:55",
    val name: String = "P11G",
    /** SN as the ring stores it (6 bytes); the default reads "P11G22304123456". */
    val sn: ByteArray = byteArrayOf(0x2B, 0xA0.toByte(), 0x01, 0xE2.toByte(), 0x40, 0x95.toByte()),
) {
    @Volatile var battery = 80
    /** 0 normal, 1 charging, 2 full, 3 low (MegaBleBattery). */
    @Volatile var batteryStatus = 0
    /** What the heartbeat reports: 7 daily, 4 monitoring (sleep), 3 sport, 2 charging. */
    @Volatile var mode = 7
    @Volatile var spo = 97
    @Volatile var pr = 68
    var monitorStart = 0L
    /** Token of the last bind ("n,n,n,n,n,n"), null while unbound. */
    var token: String? = null
    var boundUser: ByteArray? = null
    var userInfo: ByteArray? = null
    /** on, start h, start min, interval, mask, end h, end min (0xD9). */
    var period = ByteArray(7)
    val reports = TreeMap<Int, ByteArray>()
    /** SpO2 and pulse each second of the monitoring the phone started; its end (0xD6) keeps them as a report. */
    private var session: MutableList<Int>? = null

    private val radio = Executors.newSingleThreadExecutor { Thread(it, "zg29-ring").apply { isDaemon = true } }
    private var pendingUser: ByteArray? = null
    private var gatt: BluetoothGatt? = null
    private var sdk: BluetoothGattCallback? = null
    /** Its bootloader (Nordic's legacy DFU at [dfuMac]), the one MRingV2's takes: 0x01 on the 1531 control point reboots into it. */
    private lateinit var boot: MRingV2Stub
    /** The application image the bootloader last took and validated, or null. */
    val firmware get() = boot.firmware

    private fun characteristic(uuid: UUID, props: Int) = BluetoothGattCharacteristic(uuid, props, 0).apply {
        if (props and (PROPERTY_NOTIFY or PROPERTY_INDICATE) != 0) addDescriptor(BluetoothGattDescriptor(MegaBleConfig.CCCD_UUID, 0))
    }

    private val write = characteristic(MegaBleConfig.FAB2_UUID, PROPERTY_WRITE)
    private val writeN = characteristic(MegaBleConfig.FAB3_UUID, PROPERTY_WRITE_NO_RESPONSE)
    private val indicate = characteristic(MegaBleConfig.FAB4_UUID, PROPERTY_INDICATE)
    private val notify = characteristic(MegaBleConfig.FAB5_UUID, PROPERTY_NOTIFY)
    private val read = characteristic(MegaBleConfig.FAB6_UUID, PROPERTY_READ)
    private val logCtrl = characteristic(MegaBleConfig.FAF2_UUID, PROPERTY_WRITE_NO_RESPONSE or PROPERTY_NOTIFY)
    private val dfuCtrl = characteristic(MegaBleConfig.UUID_1531, PROPERTY_WRITE or PROPERTY_NOTIFY)
    private val services = listOf(
        MegaBleConfig.FAB1_UUID to listOf(write, writeN, indicate, notify, read),
        MegaBleConfig.FAF1_UUID to listOf(logCtrl),
        MegaBleConfig.UUID_1530 to listOf(dfuCtrl),
    ).map { (uuid, cs) -> BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY).apply { cs.forEach { addCharacteristic(it) } } }

    /** Makes the ring reachable: its name, and it accepts GATT connections. */
    fun install(): Zg29Ring {
        boot = MRingV2Stub(mac)
        val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)
        shadowOf(device).setName(name)
        shadowOf(device).setGattConnectionInterceptor { attach(it) }
        return this
    }

    /** One advertisement, to every LE scan running (startLeScan and BluetoothLeScanner). */
    fun advertise(rssi: Int = -55) {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        val device = adapter.getRemoteDevice(mac)
        val record = scanRecord()
        shadowOf(adapter).leScanCallbacks.forEach { it.onLeScan(device, rssi, record) }
        adapter.bluetoothLeScanner?.let { shadowOf(it).addScanResult(ScanResult(device, ScanRecord.parseFromBytes(record), rssi, 0)) }
    }

    /** 62 bytes: flags, service list, maker data (2, 2, address, SN), maker data (battery, status,
     * 2, mode, bootloader address), name. Addresses go last byte first. */
    fun scanRecord(): ByteArray {
        val record = ByteArray(62)
        val parts = listOf(
            bytes(1, 6), bytes(3, 0xB1, 0xFA, 0xF1, 0xFA, 0x59, 0xFE),
            bytes(0xFF, 2, 2) + address(mac) + sn,
            bytes(0xFF, battery, batteryStatus, 2, mode, 0, 0, 0) + address(dfuMac()),
            bytes(9) + name.toByteArray(),
        )
        var at = 0
        for (p in parts) {
            record[at] = p.size.toByte()
            p.copyInto(record, at + 1)
            at += p.size + 1
        }
        return record
    }

    fun dfuMac() = mac.dropLast(2) + "%02X".format((mac.takeLast(2).toInt(16) + 1) and 0xFF)

    /** The wearer taps the ring: a first bind goes on and the ring gives a new token. */
    fun knock() = radio.execute {
        val user = pendingUser ?: return@execute
        val t = IntArray(6) { Random.nextInt(256) }
        token = t.joinToString(",")
        boundUser = user
        pendingUser = null
        indicate(0xB0, 0, 0, *t)
    }

    /** A report as the ring stores it: start time (little-endian), type, SN, then SpO2 and pulse
     * per second. */
    fun addReport(id: Int, type: Int, startSec: Long, spoPr: IntArray) {
        reports[id] = bytes(startSec.toInt(), (startSec shr 8).toInt(), (startSec shr 16).toInt(), (startSec shr 24).toInt(), type) +
            sn + bytes(*spoPr)
    }

    fun powerOff() {
        gatt?.let { shadowOf(it).notifyDisconnection(mac) }
    }

    private fun attach(g: BluetoothGatt) {
        val shadow = shadowOf(g)
        val client = shadow.gattCallback
        gatt = g
        sdk = client
        services.forEach { shadow.addDiscoverableService(it) }
        listOf(indicate, notify, logCtrl, dfuCtrl).forEach { shadow.allowCharacteristicNotification(it) }
        refreshInfo()
        shadow.setGattCallback(object : BluetoothGattCallback() {
            override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) = client.onConnectionStateChange(gatt, status, newState)
            override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) = client.onServicesDiscovered(gatt, status)
            override fun onDescriptorWrite(gatt: BluetoothGatt, d: BluetoothGattDescriptor, status: Int) = client.onDescriptorWrite(gatt, d, status)
            override fun onCharacteristicRead(gatt: BluetoothGatt, c: BluetoothGattCharacteristic, value: ByteArray, status: Int) =
                client.onCharacteristicRead(gatt, c, value, status)
            override fun onReadRemoteRssi(gatt: BluetoothGatt, rssi: Int, status: Int) = client.onReadRemoteRssi(gatt, rssi, status)
            override fun onCharacteristicWrite(gatt: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) {
                val frame = c.value.copyOf()
                client.onCharacteristicWrite(gatt, c, status)
                if (c === write || c === writeN) radio.execute { onCommand(frame) }
                if (c === dfuCtrl && frame[0] == 1.toByte()) boot.enterBootloader(gatt)
            }
        })
        radio.execute { shadow.notifyConnection(mac) }
    }

    /** Device info read: hw, fw major.minor, fw build, bootloader, SN, self-check, monitoring, ring type 2, maker 2, protocol 2. */
    private fun refreshInfo() {
        val fw = boot.firmwareVersion.takeIf { it != 0 } ?: (0x50 shl 16 or 11900)
        read.value = bytes(0x12, fw shr 16, fw shr 8, fw, 0x21) + sn + bytes(0, if (mode == 4) 1 else 0, 2, 2, 2)
    }

    private fun onCommand(f: ByteArray) {
        val u = { i: Int -> f[i].toInt() and 0xFF }
        val now = System.currentTimeMillis() / 1000
        when (u(0)) {
            0xB0 -> {
                val user = f.copyOfRange(3, 15)
                val key = f.copyOfRange(15, 20)
                when {
                    token != null && user.contentEquals(boundUser) && key.contentEquals(AesKeyDeriver.tokenToKey(token!!)) -> indicate(0xB0, 0, 1)
                    key.contentEquals(AesKeyDeriver.macToKey(mac)) -> { pendingUser = user; indicate(0xB0, 0, 2) }
                    else -> indicate(0xB0, 0, 4)
                }
            }
            0xE1 -> indicate(0xE1, 0, *be(now.toInt(), 4))
            0xE0 -> indicate(0xE0, 0, u(3), u(4), u(5), u(6))
            0xE3 -> { userInfo = f.copyOfRange(3, 8); indicate(0xE3, 0) }
            0xF3 -> indicate(0xF3, 0, u(3))
            0xD3 -> heartbeat(now)
            0xD0, 0xD4, 0xD5 -> { if (mode != 4) session = mutableListOf(); mode = 4; monitorStart = now; refreshInfo(); indicate(u(0), 0, 0) }
            0xD6 -> {
                measure(now)
                session?.takeIf { it.isNotEmpty() }?.let { addReport((reports.keys.maxOrNull() ?: 0) + 1, 0, monitorStart, it.toIntArray()) }
                session = null; mode = 7; refreshInfo(); indicate(0xD6, 0, 0)
            }
            0xD9 -> { period = f.copyOfRange(3, 10); indicate(0xD9, 0) }
            0xD1 -> indicate(0xD1, 0, u2(period[0]), 0, 0, u2(period[1]), u2(period[2]), u2(period[5]), u2(period[6]))
            0x10 -> {
                val half = u(3)
                val map = IntArray(15)
                reports.keys.forEach { id -> if (id / 128 == half && id % 128 < 120) map[id % 128 / 8] = map[id % 128 / 8] or (1 shl (id % 8)) }
                indicate(0x10, 0, half, *map)
            }
            0x11 -> indicate(0x11, 0, u(3), u(4), *le(((reports[u(3) or (u(4) shl 8)]?.size ?: 0) + BLOCK - 1) / BLOCK))
            0x12 -> sendBlocks(u(3) or (u(4) shl 8), u(5) or (u(6) shl 8))
            0x15 -> { reports.remove(u(3) or (u(4) shl 8)); indicate(0x15, 0) }
        }
    }

    /** Type 4 monitoring: SpO2, pulse, status 0 (measuring), worn, 36.5 °C; type 3 sport: pulse,
     * temperature, SpO2; type 7 daily: skin temperature window and pulse; type 2: charging. */
    private fun heartbeat(now: Long) {
        measure(now)
        val head = intArrayOf(batteryStatus, battery, mode) + be(if (mode == 4) (now - monitorStart).toInt() else 0, 4)
        when (mode) {
            4 -> indicate(0xD3, 0, *head, spo, pr, 0, 1, 65)
            3 -> indicate(0xD3, 0, *head, pr, *be(365, 4), 0, spo)
            7 -> indicate(0xD3, 0, *head, *be(now.toInt(), 4), 0, 60, pr)
            else -> indicate(0xD3, 0, *head)
        }
    }

    /** The monitoring keeps each second's SpO2 and pulse up to [now], as the wearer's last live values give them. */
    private fun measure(now: Long) {
        session?.let { while (it.size < 2 * (now - monitorStart)) it += listOf(spo, pr) }
    }

    /** Block [from] again, or every block from the first when [from] is 0 (blocks count from 1). */
    private fun sendBlocks(id: Int, from: Int) {
        val report = reports[id] ?: return
        val count = (report.size + BLOCK - 1) / BLOCK
        for (k in (if (from == 0) 1..count else from..from)) {
            val block = report.copyOfRange((k - 1) * BLOCK, minOf(k * BLOCK, report.size))
            block.toList().chunked(19).forEach { send(notify, bytes(0x14) + it.toByteArray()) }
            val sum = block.sumOf { it.toInt() and 0xFF } and 0xFFFF
            send(notify, bytes(0x12, id, id shr 8, 0, 0, 0, k, k shr 8, sum shr 8, sum))
        }
    }

    private fun indicate(cmd: Int, status: Int, vararg payload: Int) = send(indicate, bytes(cmd, payload.size + 3, status, *payload))

    /**
     * Delivers every frame to the SDK whether or not it has enabled the characteristic's CCCD, and
     * sends each indication without waiting for the last one to be confirmed. Under Bluetooth LE,
     * a peripheral sends notifications and indications only after the client has enabled them, and
     * holds each indication until it is confirmed.
     */
    private fun send(c: BluetoothGattCharacteristic, frame: ByteArray) {
        val g = gatt ?: return
        c.value = frame
        sdk?.onCharacteristicChanged(g, c, frame)
    }

    companion object {
        const val BLOCK = 100

        private fun bytes(vararg v: Int) = ByteArray(v.size) { v[it].toByte() }
        private fun u2(b: Byte) = b.toInt() and 0xFF
        private fun be(v: Int, n: Int) = IntArray(n) { (v shr (8 * (n - 1 - it))) and 0xFF }
        private fun le(v: Int) = intArrayOf(v and 0xFF, (v shr 8) and 0xFF)
        private fun address(mac: String) = mac.split(":").reversed().map { it.toInt(16).toByte() }.toByteArray()
    }
}
