/*
 * Serialises Bluetooth GATT operations for one connected device and retries selected writes that
 * get no reply. Public calls build a packet or pick an operation and wrap it in a BLECommand,
 * which is handed to a single-thread executor and placed in commandQueue. One command at a time
 * becomes currentCommand and is issued to the GATT. The next command waits until
 * processCommandsAsync(0) clears currentCommand. Writes whose first byte is 0xB0 or 0x10 are also
 * kept in pendingCommands by that byte and rescheduled on a second executor until
 * removePendingCommand drops them or the retry limit is passed.
 */
package io.mega.zg29.megablelib

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock

class MegaCmdApiManager(
    private val gatt: BluetoothGatt?,
    val characteristicIndicate: BluetoothGattCharacteristic,
    val characteristicNotify: BluetoothGattCharacteristic,
    val characteristicRead: BluetoothGattCharacteristic,
    val characteristicWrite: BluetoothGattCharacteristic,
    val characteristicWriteN: BluetoothGattCharacteristic,
    val characteristicLogCtrl: BluetoothGattCharacteristic
) {
    companion object {
        private const val TAG = "MegaCmdApiManager"

        // 命令类型常量
        private const val CMD_WRITE_WITH_RESPONSE = 0
        private const val CMD_WRITE_NO_RESPONSE = 1
        private const val CMD_READ = 2
        private const val CMD_READ_RSSI = 3
        private const val CMD_WRITE_DFU = 4
        /**
         * Types from 10000 up turn a characteristic's notifications or indications on or off,
         * while the low values are direct reads and writes; processCommands dispatches on these
         * numbers.
         */
        private const val CMD_NOTIFY_INDICATE = 10000
        private const val CMD_NOTIFY_HEARTBEAT = 10001
        private const val CMD_NOTIFY_LOG = 10002
        private const val CMD_NOTIFY_LOGCTRL = 10003
        private const val CMD_NOTIFY_DFU = 10004

        /**
         * Turns on local notification delivery and then writes the CCCD descriptor. Returns true
         * only if both steps were accepted, and false when gatt is null, the descriptor is missing
         * or the characteristic supports neither notify nor indicate.
         */
        fun enableNotification(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?): Boolean {
            if (gatt == null) return false
            var result = false

            if (gatt.setCharacteristicNotification(characteristic, true)) {
                val descriptor = characteristic!!.getDescriptor(MegaBleConfig.CCCD_UUID)
                if (descriptor != null) {
                    // Notify is checked first, so a characteristic that supports both is enabled
                    // for notifications, not indications.
                    when {
                        (characteristic.properties and BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0 ->
                            descriptor.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                        (characteristic.properties and BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0 ->
                            descriptor.value = BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                        else -> return false
                    }
                    result = gatt.writeDescriptor(descriptor)
                }
            }
            return result
        }

        /**
         * Mirrors enableNotification but always writes the disable value, whichever of notify or
         * indicate was on.
         */
        fun disableNotification(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?): Boolean {
            if (gatt == null) return false
            var result = false

            if (gatt.setCharacteristicNotification(characteristic, false)) {
                val descriptor = characteristic!!.getDescriptor(MegaBleConfig.CCCD_UUID)
                if (descriptor != null) {
                    descriptor.value = BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE
                    result = gatt.writeDescriptor(descriptor)
                }
            }
            return result
        }
    }

    /**
     * Holds commands waiting to run; retries are pushed to the front so they run before newer
     * work.
     */
    private val commandQueue: LinkedBlockingDeque<BLECommand> = LinkedBlockingDeque()
    /**
     * Keyed by the first data byte, so one pending entry exists per command byte and a newer
     * command with the same byte replaces the older one and its retry count.
     */
    private val pendingCommands: ConcurrentHashMap<Byte, BLECommand> = ConcurrentHashMap()
    private val commandLock = ReentrantLock()
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    private val retryExecutor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    private val retryLock = ReentrantLock()
    private val maxRetry = 3

    var dfuCharacteristic: BluetoothGattCharacteristic? = null
    private var reportCount = 0
    private var crashLogCount = 0
    /**
     * Stays non-null after a command is issued until processCommandsAsync(0) clears it, and while
     * it is set new commands only wait in the queue.
     */
    var currentCommand: BLECommand? = null

    data class BLECommand(
        val data: ByteArray?,
        val type: Int,
        val enable: Boolean = false,
        val delay: Long = 0,
        val retryDelay: Long = 3000,
        var reConnectCount: Int = 0
    ) {
        /**
         * Two commands are equal when both have data and their first bytes match; a command with
         * null data equals only itself, and type, enable and delay are ignored.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as BLECommand

            if (data == null) return false
            if (other.data == null) return false

            val cur = data.getOrNull(0)?.toInt()
            val old = other.data.getOrNull(0)?.toInt()

            return cur == old
        }

        override fun hashCode(): Int {
            var result = data?.contentHashCode() ?: 0
            result = 31 * result + type
            result = 31 * result + enable.hashCode()
            result = 31 * result + delay.hashCode()
            return result
        }
    }

    // 区块1: 蓝牙基本特征操作
    private fun enableNotification(type: Int, enable: Boolean) {
        // These commands carry null data, so reSendCommand never schedules a retry for them.
        submitCommand(BLECommand(null, type, enable))
    }

    private fun readCharacteristicWrapper() {
        submitCommand(BLECommand(null, CMD_READ))
    }

    private fun readRssiWrapper() {
        submitCommand(BLECommand(null, CMD_READ_RSSI))
    }

    /**
     * A null characteristic, such as dfuCharacteristic before startDfu finds it, makes this a
     * silent no-op; the value and write type are set on the shared characteristic object before
     * the write is started.
     */
    private fun writeCharacteristic(characteristic: BluetoothGattCharacteristic?, value: ByteArray?, writeType: Int) {
        characteristic?.apply {
            this.value = value
            this.writeType = writeType
            gatt?.writeCharacteristic(this)
        }
    }

    /**
     * After release() shuts the executor down, commands are dropped without any error.
     */
    private fun submitCommand(command: BLECommand) {
        if (!executor.isShutdown && !executor.isTerminated) {
            executor.execute { processCommand(command) }
        }
    }

    /**
     * Runs on the executor thread. The command is queued first, so when another command is in
     * flight it is not lost and runs later through processCommandsAsync(0).
     */
    private fun processCommand(command: BLECommand) {
        commandQueue.put(command)

        if (commandLock.isLocked || currentCommand != null) {
            return
        }

        try {
            commandLock.lock()
            processCommands()
        } finally {
            commandLock.unlock()
        }
    }

    /**
     * With status 0 the next queued command is taken; with any other status currentCommand is
     * issued again unchanged. An empty queue leaves currentCommand as it was.
     */
    private fun processCommands(status: Int = 0) {
        val command = if (status == 0) commandQueue.poll() else currentCommand
        command ?: return
        currentCommand = command
        MLog.d(TAG, "processCommands: ${UtilsData.bytesToHexString(command.data)} delay:${command.delay} status:$status")
        // Thread.sleep blocks the only executor thread, so every later command and
        // processCommandsAsync call waits out this delay too.
        if (command.delay > 0) {
            Thread.sleep(command.delay)
        }

        when (command.type) {
            CMD_WRITE_WITH_RESPONSE -> writeCharacteristic(characteristicWrite, command.data, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT)
            CMD_WRITE_NO_RESPONSE -> writeCharacteristic(characteristicWriteN, command.data, BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE)
            CMD_READ -> readCharacteristicValue()
            CMD_READ_RSSI -> readRemoteRssi()
            CMD_WRITE_DFU -> writeCharacteristic(dfuCharacteristic, command.data, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT)

            CMD_NOTIFY_INDICATE -> handleNotification(command.type, command.enable)
            CMD_NOTIFY_HEARTBEAT -> handleNotification(command.type, command.enable)
            CMD_NOTIFY_LOG -> handleNotification(command.type, command.enable)
            CMD_NOTIFY_DFU -> handleNotification(command.type, command.enable)

            CMD_NOTIFY_LOGCTRL -> {
                writeCharacteristic(characteristicLogCtrl, command.data, BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE)
            }
        }
        // Called after every dispatch, including resends, so each send of a pending command
        // schedules its own next retry check.
        reSendCommand(command)
    }

    /**
     * Called when the device answers or an operation completes. Status 0 releases currentCommand
     * and sends the next queued command, while a non-zero status resends the current one. If
     * commandLock is held when the task runs, the request is dropped rather than queued.
     */
    fun processCommandsAsync(status: Int = 0) {
        if (!executor.isShutdown && !executor.isTerminated) {
            executor.execute {
                if (!commandLock.isLocked) {
                    try {
                        commandLock.lock()
                        if (status == 0) {
                            currentCommand = null
                        }
                        processCommands(status)
                    } finally {
                        commandLock.unlock()
                    }
                }
            }
        }
    }

    private fun handleNotification(type: Int, enable: Boolean) {
        val characteristic = when (type) {
            CMD_NOTIFY_INDICATE -> characteristicIndicate
            CMD_NOTIFY_HEARTBEAT -> characteristicNotify
            // The log toggle uses the log-control characteristic, the same one that writeLogCtrl
            // and CMD_NOTIFY_LOGCTRL write to.
            CMD_NOTIFY_LOG -> characteristicLogCtrl
            CMD_NOTIFY_DFU -> dfuCharacteristic
            else -> null
        }
        if (enable) {
            MegaCmdApiManager.enableNotification(gatt, characteristic)
        } else {
            MegaCmdApiManager.disableNotification(gatt, characteristic)
        }
    }

    // 区块2: 重发机制
    private fun reSendCommand(command: BLECommand) {
        // Commands with null or empty data have no key and are never retried.
        val key = command.data?.getOrNull(0) ?: return
        if (pendingCommands.isNotEmpty() && pendingCommands.containsKey(key)) {
            if(!retryExecutor.isShutdown && !retryExecutor.isTerminated){
                // retryDelay defaults to 3000 ms, so a pending command is re-examined three
                // seconds after each send.
                retryExecutor.schedule(RetryRunnable(key), command.retryDelay, TimeUnit.MILLISECONDS)
            }
        }
    }

    private inner class RetryRunnable(private val retryKey: Byte) : Runnable {
        override fun run() {
            try {
                if (retryLock.isLocked) return

                retryLock.lock()
                val command = pendingCommands[retryKey]
                MLog.d(TAG,"RetryRunnable-a: ${pendingCommands.size} $this $command")
                command ?: return

                // Counts run 0 to 4: runs at counts 0, 1, 2 and 3 resend, and the run at count 4
                // removes the entry, giving at most four resends after the first send.
                if (command.reConnectCount > maxRetry) {
                    pendingCommands.remove(retryKey)
                    return
                }

                command.reConnectCount = command.reConnectCount + 1
                MLog.d(TAG,"RetryRunnable-b: ${pendingCommands.size} $this $command")
                // Putting the command at the head and calling processCommandsAsync() with status 0
                // clears currentCommand. The retried command is then polled next, ahead of
                // anything queued after it.
                commandQueue.putFirst(command)
                processCommandsAsync()
            } finally {
                retryLock.unlock()
            }
        }
    }

    /**
     * The response's first byte must match the byte the command was sent with. The array needs at
     * least one byte, and a missing key just returns null, which is logged.
     */
    fun removePendingCommand(byteArray: ByteArray) {
        if (pendingCommands.isEmpty()) {
            return
        }
        val key = byteArray[0]

        val removed = pendingCommands.remove(key)
        MLog.d(TAG, "checkProcessCommands-size: ${pendingCommands.size} cmd:${with(UtilsData) { key.and() }} $removed")
    }

    private fun buildAndSendCommand(name: String, buildData: ByteArray) {
        MLog.d(TAG, "[cmd] $name -> ${UtilsData.bytesToHexString(buildData)}")
        enqueueAndMaybeSend(buildData)
    }

    //---------------------------------------------------外部接口块---------------------------------------------------------
    fun enqueueAndMaybeSend(data: ByteArray?, delay: Long = 0) {
        val command = BLECommand(data, CMD_WRITE_WITH_RESPONSE, delay = delay)
        val key = command.data?.getOrNull(0)
        // Commands starting with 0xB0 or 0x10 are kept in pendingCommands so they can be retried
        if (key != null && (key == 0xB0.toByte() || key == 0x10.toByte())) {
            pendingCommands[key] = command
        }
        submitCommand(command)
    }

    /**
     * Queued and pending commands are discarded and both executors stop taking new tasks; the
     * object cannot be reused afterwards.
     */
    fun release() {
        commandQueue.clear()
        pendingCommands.clear()
        executor.shutdown()
        retryExecutor.shutdown()
    }

    /**
     * Calls the GATT directly, not through the queue, and throws if gatt is null; the queued
     * CMD_READ path also ends here.
     */
    fun readCharacteristicValue() {
        gatt!!.readCharacteristic(characteristicRead)
    }

    // 区块3: 调用方法
    fun enableV2PeriodMonitor(enabled: Boolean, startH: Int, startM: Int, intervalMin: Int, mask: Int, endH: Int, endM: Int) {
        buildAndSendCommand("enableV2PeriodMonitor", PacketBuilder.buildConfigPacket(enabled, startH, startM, intervalMin, mask, endH, endM))
    }
    fun getV2PeriodSetting() {
        buildAndSendCommand("getV2PeriodSetting", PacketBuilder.buildAckPacket())
    }
    fun readRssi() {
        MLog.d(TAG, "[cmd] read rssi -> []")
        readRssiWrapper()
    }
    fun readDeviceInfo() {
        MLog.d(TAG, "[cmd] read device info -> []")
        readCharacteristicWrapper()
    }
    fun setFastConn() {
        buildAndSendCommand("setFastConn", PacketBuilder.buildSetFlagPacket())
    }
    /**
     * Bytes 7 and 8 of the timestamp packet are overwritten with the first two time-zone values,
     * so the built packet must be at least nine bytes long.
     */
    fun setTime(timestamp: Long) {
        val packet = PacketBuilder.buildTimestampPacket(timestamp)
        val tz = UtilsData.getTimeZone()
        packet[7] = tz[0].toByte()
        packet[8] = tz[1].toByte()
        buildAndSendCommand("setTime", packet)
    }
    fun deleteReport(reportId: ByteArray?) {
        buildAndSendCommand("deleteReport", PacketBuilder.buildTwoBytePacket(reportId!!))
    }
    fun startDaily() {
        buildAndSendCommand("startDaily", PacketBuilder.buildReadPacket())
    }
    fun syncReportBlockCnt(data: ByteArray?) {
        buildAndSendCommand("syncReportBlockCnt", PacketBuilder.buildShortDataPacket(data!!))
    }
    fun getTime() {
        buildAndSendCommand("getTime", PacketBuilder.buildInfoPacket())
    }
    fun sendUserInfo(gender: Byte, age: Byte, height: Byte, weight: Byte, unit: Byte) {
        buildAndSendCommand("setUserInfo", PacketBuilder.buildFiveBytePacket(gender, age, height, weight, unit))
    }
    fun ensureBind(enableLog: Boolean) {
        buildAndSendCommand("ensureBind", PacketBuilder.buildToggleAckPacket(enableLog))
    }
    fun bindWithoutToken(userName: String?, serialNumber: String?) {
        buildAndSendCommand("bindWithoutToken", PacketBuilder.buildLoginPacket(userName, serialNumber))
    }
    fun bindWithToken(userName: String?, token: String?) {
        buildAndSendCommand("bindWithToken", PacketBuilder.buildLoginPacketV2(userName, token))
    }
    fun bindWithMasterToken() {
        buildAndSendCommand("bindWithMasterToken", PacketBuilder.buildRandomUserPacket())
    }
    fun enableRawdataOld(enable: Boolean) {
        buildAndSendCommand("enableRawdataOld", PacketBuilder.buildSwitchPacket(enable))
    }
    fun startSleep() {
        buildAndSendCommand("startSleep", PacketBuilder.buildResetPacket())
    }
    /**
     * The missing-service log does not stop the method; only a missing DFU characteristic does.
     * The notification command is queued ahead of the first DFU write, so the write waits until
     * processCommandsAsync(0) releases the notification command.
     */
    fun startDfu() {
        val gattService = gatt?.getService(MegaBleConfig.UUID_1530)
        dfuCharacteristic = gattService?.getCharacteristic(MegaBleConfig.UUID_1531)
        gattService ?: MLog.e(TAG, "${MegaBleConfig.UUID_1530} dfuService is null")
        dfuCharacteristic ?: return

        enableNotification(CMD_NOTIFY_DFU, true)

        val dfuData = byteArrayOf(0x01, 0x04)
        MLog.d(TAG, "[cmd] startDfu -> ${UtilsData.bytesToHexString(dfuData)}")
        sendDfuData(dfuData)
    }
    /**
     * DFU writes go through the queue but never enter pendingCommands, so they are not retried.
     */
    fun sendDfuData(data: ByteArray?) {
        submitCommand(BLECommand(data, CMD_WRITE_DFU))
    }
    fun enableLogNotify(enabled: Boolean) {
        enableNotification(CMD_NOTIFY_LOG, enabled)
    }
    /**
     * Acts as a two-step gate. From 0, a true toggle sends index 1, a second true toggle raises
     * the count to 2, clamps it to 1 and sends nothing, and a false toggle resets the count to 0
     * and sends index 0.
     */
    fun syncReports(toggle: Boolean) {
        reportCount = if (toggle) reportCount + 1 else 0
        if (reportCount > 1) {
            reportCount = 1
        } else {
            buildAndSendCommand("syncReports", PacketBuilder.buildIndexPacket(reportCount))
        }
    }
    fun syncReportBlock(data: ByteArray?) {
        buildAndSendCommand("syncReportBlock", PacketBuilder.buildFourBytePacket(data!!))
    }
    fun sendHeartBeat() {
        buildAndSendCommand("sendHeartBeat", PacketBuilder.buildStatusPacket())
    }
    /**
     * The flag is the reverse of syncReports. A true toggle resets the count and sends 0, the
     * first false toggle sends 1, and each further false clamps at 1 without sending.
     */
    fun sendCrashLog(toggle: Boolean) {
        crashLogCount = if (toggle) 0 else crashLogCount + 1
        if (crashLogCount > 1) {
            crashLogCount = 1
        } else {
            buildAndSendCommand("crashLog", PacketBuilder.buildBytePacket(crashLogCount))
        }
    }
    /**
     * Queues two separate commands, indicate first and then heartbeat, and each needs its own
     * processCommandsAsync(0) before the next runs.
     */
    fun enableNotifications(enable: Boolean) {
        enableNotification(CMD_NOTIFY_INDICATE, enable)
        enableNotification(CMD_NOTIFY_HEARTBEAT, enable)
    }
    /**
     * This method and the three direct-write methods after it bypass the queue and currentCommand,
     * so they can start a GATT operation while a queued one is still outstanding.
     */
    fun writeNoResponse(data: ByteArray?) {
        writeCharacteristic(characteristicWriteN, data, BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE)
    }
    fun writeLogCtrl(data: ByteArray?) {
        writeCharacteristic(characteristicLogCtrl, data, BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE)
    }
    fun writeDfuCharacteristic(data: ByteArray?) {
        dfuCharacteristic?.apply {
            value = data
            writeType = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
            gatt?.writeCharacteristic(this)
        }
    }
    fun writeWithResponse(data: ByteArray?) {
        writeCharacteristic(characteristicWrite, data, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT)
    }
    fun getCrashLogCount(): Int {
        return crashLogCount
    }
    /**
     * Also used by the queued CMD_READ_RSSI path; with a null gatt nothing is requested and
     * currentCommand stays set.
     */
    fun readRemoteRssi() {
        gatt?.readRemoteRssi()
    }
}
