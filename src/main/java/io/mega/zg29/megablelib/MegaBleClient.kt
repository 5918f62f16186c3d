package io.mega.zg29.megablelib

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.content.Context
import io.mega.zg29.megablelib.UtilsData.and
import io.mega.zg29.megablelib.model.MegaBleDevice
import java.util.Timer
import java.util.TimerTask

/**
 * Entry point of the ZG29 SDK: connects to the ring, opens its pipes, hands indications and
 * notifications to [MegaBleIndicationHandler] (which runs the bind sequence and the report sync)
 * and sends commands through [MegaCmdApiManager], one GATT operation at a time.
 *
 * Sequence: [connect] -> onStart -> [startWithToken] / [startWithoutToken] -> onTokenReceived ->
 * onDeviceInfoReceived -> onSetTime -> onSetUserInfo (answer with [setUserInfo]) -> onIdle.
 */
class MegaBleClient(private val context: Context, private val megaBleCallback: MegaBleCallback) {

    companion object {
        private const val TAG = "MegaBleClient"
        private const val DFU_NAME = "DfuTarg"
    }

    /** Gives the address a DFU connection goes to. */
    fun interface DfuTarget {
        fun dfuMac(): String
    }

    val defaultAdapter get() = BluetoothAdapter.getDefaultAdapter()

    var mDevice = MegaBleDevice()
        private set

    private var mGatt: BluetoothGatt? = null
    private var mCmdApiManager: MegaCmdApiManager? = null
    private var mIndicationHandler: MegaBleIndicationHandler? = null
    private var rawDataRecorder: RawDataRecorder? = null

    init {
        UtilsFile.init(context)
    }

    private val gattCallback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                MLog.d(TAG, "Connected, discoverServices: ${gatt.discoverServices()}")
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED && gatt === mGatt) {
                MLog.e(TAG, "Disconnected from GATT server.")
                // Cleared before the callback, so a reconnect made from inside it starts with no
                // manager or handler left from the old link.
                clearBle()
                megaBleCallback.onConnectionStateChange(false, mDevice)
            }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            val main = gatt.getService(MegaBleConfig.FAB1_UUID)
            val log = gatt.getService(MegaBleConfig.FAF1_UUID)
            // Both the main and the log service are required. Otherwise the client reports error
            // 65536 and disconnects, and that disconnect is then reported through
            // onConnectionStateChange(false).
            if (status != BluetoothGatt.GATT_SUCCESS || main == null || log == null) {
                MLog.e(TAG, "onServicesDiscovered status: $status, ring services: ${main != null}")
                megaBleCallback.onError(65536)
                disConnect()
                return
            }
            val cmd = MegaCmdApiManager(
                gatt, main.getCharacteristic(MegaBleConfig.FAB4_UUID), main.getCharacteristic(MegaBleConfig.FAB5_UUID),
                main.getCharacteristic(MegaBleConfig.FAB6_UUID), main.getCharacteristic(MegaBleConfig.FAB2_UUID),
                main.getCharacteristic(MegaBleConfig.FAB3_UUID), log.getCharacteristic(MegaBleConfig.FAF2_UUID)
            )
            mCmdApiManager = cmd
            mIndicationHandler = MegaBleIndicationHandler(cmd, megaBleCallback, mDevice)
            megaBleCallback.onConnectionStateChange(true, mDevice)
            // Connected is reported before the pipes are open; onStart only follows the notify
            // pipe's descriptor write.
            cmd.enableNotifications(true)
        }

        override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
            // the notify pipe opens last: the ring is ready to bind
            if (status == BluetoothGatt.GATT_SUCCESS && descriptor.characteristic.uuid == MegaBleConfig.FAB5_UUID) {
                mIndicationHandler?.startTimer()
                megaBleCallback.onStart()
                megaBleCallback.onStart(mDevice)
            }
            // Every GATT callback passes its status on, success or not, so the next queued
            // operation goes out. A new callback added here needs the same call.
            mCmdApiManager?.processCommandsAsync(status)
        }

        @Deprecated("Deprecated in Java")
        override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            // onReadSn gets the raw value even when the read failed or came back short; it may be
            // null.
            val value = characteristic.value
            megaBleCallback.onReadSn(value)
            // Bytes 0..12 are needed: versions at 0..4, SN at 5..10, self-check bits at 11 and
            // monitor state at 12.
            if (status == BluetoothGatt.GATT_SUCCESS && value != null && value.size >= 13) {
                mDevice.rawHwSwBl = value.copyOfRange(0, 5)
                mDevice.rawSn = value.copyOfRange(5, 11)
                mIndicationHandler?.parseReadResult(value) {
                    DeviceInfoMapHandler(this@MegaBleClient)(it)
                    megaBleCallback.onDeviceInfoReceived(mDevice)
                }
            } else {
                MLog.e(TAG, "onRead status: $status, length: ${value?.size}")
            }
            mCmdApiManager?.processCommandsAsync(status)
        }

        override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            mCmdApiManager?.processCommandsAsync(status)
        }

        override fun onReadRemoteRssi(gatt: BluetoothGatt, rssi: Int, status: Int) {
            if (status == BluetoothGatt.GATT_SUCCESS) megaBleCallback.onRssiReceived(rssi)
            mCmdApiManager?.processCommandsAsync(status)
        }

        @Deprecated("Deprecated in Java")
        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
            // Null or empty values are dropped here, so value[0] below always exists.
            val value = characteristic.value?.takeIf { it.isNotEmpty() } ?: return
            when (characteristic.uuid) {
                MegaBleConfig.FAB4_UUID -> mIndicationHandler?.handleIndicate(value)
                // a notification is its command byte and the payload after it
                MegaBleConfig.FAB5_UUID -> mIndicationHandler?.handleNotify(value[0].and(), value.copyOfRange(1, value.size))
                MegaBleConfig.FAF2_UUID -> {
                    // Chunks are recorded only between enableRawdata and disableRawdata; the
                    // callbacks get every chunk either way.
                    rawDataRecorder?.appendChunk(value)
                    megaBleCallback.onRawData(value)
                    megaBleCallback.onRawData(value, mDevice)
                }
            }
        }
    }

    /** Connects to the ring; [advertise] is its scan record, which carries its DFU addresses. */
    fun connect(mac: String, name: String?, advertise: ByteArray? = null) {
        MLog.d(TAG, "connect mac:$mac, name:$name")
        // Without an adapter the client reports error -1 and changes nothing else.
        val adapter = defaultAdapter ?: return megaBleCallback.onError(-1)
        // The old link is cleared first, so its late callbacks fail the gatt === mGatt checks.
        clearBle()
        // getRemoteDevice accepts only upper-case addresses, and the DFU address is derived from
        // this form.
        val bleMac = mac.uppercase()
        mDevice = MegaBleDevice().also {
            it.name = name
            it.mac = bleMac
            it.dfumac = UtilsBle.getDfuMac(bleMac)
            it.advertise = advertise
        }
        mGatt = adapter.getRemoteDevice(bleMac).connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE)
    }

    fun disConnect() {
        // mGatt stays set, so the resulting disconnect callback matches it and runs clearBle and
        // onConnectionStateChange(false).
        mGatt?.disconnect()
    }

    private fun clearBle() {
        mIndicationHandler?.release()
        mIndicationHandler = null
        mCmdApiManager = null
        val gatt = mGatt ?: return
        // Nulled before disconnect, so the callback this disconnect brings is ignored; clearBle
        // never reports a disconnect itself.
        mGatt = null
        gatt.disconnect()
        gatt.close()
    }

    /** First bind: the ring asks to be knocked, then gives a token. [userId] is 24 hex digits. */
    fun startWithoutToken(userId: String, mac: String = mDevice.mac ?: "") {
        mCmdApiManager?.bindWithoutToken(userId, mac)
    }

    /** Bind with the token of an earlier bind ("n,n,n,n,n,n" as onTokenReceived gave it). */
    fun startWithToken(userId: String, token: String) {
        mCmdApiManager?.bindWithToken(userId, token)
    }

    fun startWithMasterToken() {
        mCmdApiManager?.bindWithMasterToken()
    }

    /** Answer to onEnsureBindWhenTokenNotMatch. */
    fun ensureBind(enable: Boolean) {
        mCmdApiManager?.ensureBind(enable)
    }

    fun setUserInfo(gender: Byte, age: Byte, height: Byte, weight: Byte, unit: Byte) {
        mCmdApiManager?.sendUserInfo(gender, age, height, weight, unit)
    }

    /** Live values: heartbeats every [MegaBleConst.PERIOD_HEART_BEAT] s, answered with onV2Live*. */
    fun toggleLive(enable: Boolean) {
        if (enable) mIndicationHandler?.startTimer() else mIndicationHandler?.stopTimer()
    }

    /** Starts monitoring (sleep mode); the ring answers with onStartRingStatus. */
    fun startSleep() {
        mCmdApiManager?.startSleep()
    }

    /** Back to daily mode, which ends monitoring. */
    fun startDaily() {
        mCmdApiManager?.startDaily()
    }

    fun enableV2PeriodMonitor(enabled: Boolean, startH: Int, startM: Int, intervalMin: Int, mask: Int, endH: Int, endM: Int) {
        mCmdApiManager?.enableV2PeriodMonitor(enabled, startH, startM, intervalMin, mask, endH, endM)
    }

    /** Answered with onGetV2PeriodMonitorResult. */
    fun v2GetPeriodSetting() {
        mCmdApiManager?.getV2PeriodSetting()
    }

    /** Fetches every report of the ring: onSyncingDataProgress, onSyncMonitorDataComplete /
     * onSyncDailyDataComplete for each, onSyncNoReportData at the end. */
    fun syncData() {
        mCmdApiManager?.syncReports(false)
    }

    fun enableRawdata(config: MegaRawdataConfig) {
        // A second call while recording is ignored, including its config.
        if (rawDataRecorder != null) return
        val recorder = RawDataRecorder(config)
        rawDataRecorder = recorder
        recorder.filename?.let {
            megaBleCallback.onRawDataPath(it)
            megaBleCallback.onRawDataPath(it, mDevice)
        }
        // The log pipe opens only after the recorder is set, so the first chunks are written too.
        mCmdApiManager?.enableLogNotify(true)
    }

    fun disableRawdata() {
        rawDataRecorder?.closeSocket()
        rawDataRecorder = null
        mCmdApiManager?.enableLogNotify(false)
    }

    fun setDebugEnable(enable: Boolean) {
        MLog.setDebugEnable(enable)
    }

    /**
     * Sends the ring into its bootloader and looks for it: 4 s for its DFU address or an advertised
     * one, 4 s for any name with "dfu", then connects to the DFU address anyway.
     */
    fun startDfu() {
        // A name containing "targ" means the bootloader is already connected, so no command is
        // sent and no scan runs.
        if (mDevice.name?.lowercase()?.contains("targ") == true) {
            megaBleCallback.onReadyToDfu()
            megaBleCallback.onReadyToDfu(mDevice)
            return
        }
        val adapter = defaultAdapter ?: return megaBleCallback.onError(-1)
        // Without a DFU address nothing is sent and nothing is reported.
        val dfuMac = mDevice.dfumac ?: return
        mCmdApiManager?.startDfu()
        val timer = Timer()
        val byAddress = DfuAddressScanCallback(dfuMac, timer, this)
        adapter.startLeScan(byAddress)
        // At most the bootloader connection starts about 8 s after the command: 4 s scanning by
        // address, then 4 s by name.
        timer.schedule(object : TimerTask() {
            override fun run() {
                adapter.stopLeScan(byAddress)
                val backup = Timer()
                val byName = DfuNameScanCallback(backup, this@MegaBleClient)
                adapter.startLeScan(byName)
                backup.schedule(object : TimerTask() {
                    override fun run() {
                        adapter.stopLeScan(byName)
                        dfuConnect(dfuMac)
                    }
                }, 4000)
            }
        }, 4000)
    }

    /** Connects to the bootloader; a link lost within 2 s is tried again after 1 s. */
    internal fun dfuConnect(mac: String) {
        // Drops the ring's link without a disconnect report; mDevice becomes the bootloader's.
        clearBle()
        val start = System.currentTimeMillis()
        mDevice = MegaBleDevice().also {
            it.name = DFU_NAME
            it.mac = mac
            it.dfumac = mac
        }
        mGatt = defaultAdapter.getRemoteDevice(mac).connectGatt(context, false, object : BluetoothGattCallback() {
            // Set once services are found; after that, a disconnect only clears the link.
            private var handedOn = false

            override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    gatt.discoverServices()
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED && gatt === mGatt) {
                    // the ring's reset at the end of the update; DfuRingHelp reports how the update went
                    if (handedOn) return clearBle()
                    // A drop within 2 s is retried 1 s later without a report. For example, a link
                    // lost at 1.5 s is tried again at about 2.5 s. Later drops report failure.
                    if (System.currentTimeMillis() - start < 2000) {
                        Timer().schedule(DfuReconnectTask(this@MegaBleClient) { mac }, 1000)
                        return
                    }
                    clearBle()
                    megaBleCallback.onDfuBleConnectionChange(false, mDevice, true)
                }
            }

            override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
                // A failed discovery reports nothing and leaves the link open.
                if (status != BluetoothGatt.GATT_SUCCESS) return
                handedOn = true
                megaBleCallback.onDfuBleConnectionChange(true, mDevice, false)
                megaBleCallback.onReadyToDfu()
                megaBleCallback.onReadyToDfu(mDevice)
            }
        }, BluetoothDevice.TRANSPORT_LE)
    }
}
