/*
 * Turns raw BLE indication and notification bytes from a ring into callback events, sync-handler
 * calls and follow-up commands. handleIndicate reads the command byte at index 0 and the status
 * byte at index 2. It then routes each reply to SyncDataHandler for report syncing, to the
 * live-data decoders, or to advanceState. advanceState drives the connection sequence: device info
 * read, parseReadResult, getTime, setTime, user info, crash log, then idle, with each step
 * triggered by the previous reply. Many events are raised twice on megaBleCallback, once without
 * and once with the device, and a TimerHelper sends periodic RSSI reads and heart beats.
 */
package io.mega.zg29.megablelib

import io.mega.zg29.megablelib.model.MegaBleDevice
import io.mega.zg29.megablelib.model.MegaBleLive
import io.mega.zg29.megablelib.model.bean.MegaBleHeartBeat
import io.mega.zg29.megablelib.model.bean.MegaV2LiveSleep
import io.mega.zg29.megablelib.model.bean.MegaV2LiveSport
import kotlin.math.min

/**
 * Handles BLE indication ([handleIndicate]), notification ([handleNotify]),
 * read response ([parseReadResult]), and connection step sequence
 * ([advanceState]) logic.
 */
internal class MegaBleIndicationHandler(
    private val mCmdApiManager: MegaCmdApiManager,
    private val megaBleCallback: MegaBleCallback,
    private val device: MegaBleDevice
) {

    companion object {
        const val TAG = "d"
    }

    /**
     * Bridges SyncDataHandler events to outgoing commands on mCmdApiManager and to app callbacks.
     * Progress and parsed-data events each fire the device-less overload first and then the
     * overload carrying this device. Both an empty report queue and a sync error stop the periodic
     * timer. Only the empty queue tells the app there is no report data; an error reaches the app
     * only where handleIndicate reports it itself.
     */
    private var syncHandler = SyncDataHandler(object : SyncDataHandler.SyncListener {
        override fun onToggleAck(hasNext: Boolean) {
            mCmdApiManager.syncReports(hasNext)
        }

        override fun onNextReport(reportId: ByteArray) {
            mCmdApiManager.syncReportBlockCnt(reportId)
        }

        override fun onSendCommand(command: ByteArray) {
            mCmdApiManager.syncReportBlock(command)
        }

        override fun onRequestReport(reportId: ByteArray) {
            mCmdApiManager.deleteReport(reportId)
        }

        override fun onProgress(totalProgress: Int, subProgress: Float) {
            megaBleCallback.onSyncingDataProgress(totalProgress, subProgress)
            megaBleCallback.onSyncingDataProgress(totalProgress, subProgress, device)
        }

        override fun onDataParsed(bData: ByteArray, dataType: Int, time: Long, dataFileName: String) {
            megaBleCallback.onSyncMonitorDataComplete(bData, dataType, time, dataFileName)
            megaBleCallback.onSyncMonitorDataComplete(bData, dataType, time, dataFileName, device)
        }

        override fun onDataParsedDefault(bData: ByteArray, time: Long, dataFileName: String) {
            megaBleCallback.onSyncDailyDataComplete(bData, time, dataFileName)
            megaBleCallback.onSyncDailyDataComplete(bData, time, dataFileName, device)
        }

        override fun onQueueEmpty() {
            stopTimer()
            megaBleCallback.onSyncNoReportData()
            megaBleCallback.onSyncNoReportData(device)
        }

        override fun onError(cmd: Int, code: Int) {
            stopTimer()
        }
    })

    /**
     * Each tick sends one command. Its exception is caught and printed, so a failed RSSI read or
     * heart beat does not escape into the timer.
     */
    private val timer = TimerHelper(object : TimerHelper.TimerListener {
        override fun onReadRssi() {
            try {
                mCmdApiManager.readRssi()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onHeartBeat() {
            try {
                mCmdApiManager.sendHeartBeat()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    })

    fun stopTimer() = timer.stopTimer()

    fun startTimer() = timer.start()

    /**
     * Clears the pending command matched by this reply before dispatching. The array must hold at
     * least three bytes, because the command and status indices are read unconditionally, and a
     * shorter reply throws. Replies with a nonzero status are mostly ignored, apart from the
     * listed error codes and the branches that skip the status check.
     */
    fun handleIndicate(bytes: ByteArray) {
        mCmdApiManager.removePendingCommand(bytes)
        MLog.d(TAG, "onIndicate <- " + UtilsData.bytesToHexString(bytes))
        val data = UtilsData.bytesToUint8Array(bytes)
        val cmd = data[0]
        val status = data[2]
        when (cmd) {
            0x15 -> {
                if (status == 0) syncHandler.handleReport0x15()
            }
            // Bind or token reply. Byte 3 picks the outcome, and only a status of 0 is handled.
            // Subtypes 0 and 1 both continue the connection sequence through advanceState(1),
            // which goes straight to reading device info. Only subtype 0 first passes the six
            // token bytes 4 to 9, joined with ",", to the callback. Any other subtype reports
            // error 40000.
            0xB0 -> {
                if (status == 0) {
                    when (data[3]) {
                        0 -> {
                            val token = UtilsData.intsJoin(
                                intArrayOf(data[4], data[5], data[6], data[7], data[8], data[9]), ","
                            )
                            megaBleCallback.onTokenReceived(token)
                            megaBleCallback.onTokenReceived(token, device)
                            advanceState(1)
                        }
                        1 -> advanceState(1)
                        2 -> {
                            megaBleCallback.onKnockDevice(); megaBleCallback.onKnockDevice(device)
                        }
                        3 -> megaBleCallback.onOperationStatus(cmd, 0xA1)
                        4 -> megaBleCallback.onEnsureBindWhenTokenNotMatch()
                        else -> megaBleCallback.onError(40000)
                    }
                }
            }

            0xE1 -> {
                // getTime response
                if (status == 0) {
                    // Big-endian 32-bit value from bytes 3 to 6. For example, bytes 0x00, 0x01,
                    // 0x02, 0x03 give 66051.
                    val time = ((data[3] shl 24) or (data[4] shl 16) or (data[5] shl 8) or data[6]).toLong()
                    MLog.d(TAG, "getTime respond time: ${UtilsData.stampToDate(time)}")
                    megaBleCallback.onGetTime(time)
                }
                // Called outside the status check, so a failed getTime still moves the sequence on
                // to setTime.
                advanceState(4)
            }
            0xE0 -> {
                // setTime response
                if (status == 0) {
                    val time = ((data[3] shl 24) or (data[4] shl 16) or (data[5] shl 8) or data[6]).toLong()
                    MLog.d(TAG, "setTime respond time: ${UtilsData.stampToDate(time)}")
                }
                // As with getTime, the sequence moves on to user info whatever the setTime status
                // was.
                advanceState(5)
            }
            0xF3 -> {
                // GET_CRASH_LOG
                if (data[3] == 0 && mCmdApiManager.getCrashLogCount() == 0) {
                    MLog.i(TAG, "GET_CRASH_LOG -> " + UtilsData.bytesToHexString(bytes))
                    megaBleCallback.onCrashLogReceived(bytes)
                    mCmdApiManager.sendCrashLog(false)
                } else if (mCmdApiManager.getCrashLogCount() == 1) {
                    advanceState(7)
                }
            }
            0x10 -> {
                if (status == 0) {
                    // The device is handed to the sync handler only on the reply whose byte 3 is
                    // 0, before that reply is parsed.
                    if (data[3] == 0) syncHandler.setDevice(device)
                    syncHandler.handleReport0x10(bytes, data)
                } else if (status == 199) {
                    syncHandler.handleReportError(cmd, status)
                    megaBleCallback.onOperationStatus(cmd, status)
                }
            }
            0x11 -> {
                when (status) {
                    0 -> syncHandler.handleReport0x11(bytes)
                    196 -> syncHandler.handleReport0xc4()
                    else -> {}
                }
            }
            0x12 -> {
                when (status) {
                    197 -> syncHandler.handleReport0xc5()
                    198 -> {
                        syncHandler.handleReportError(cmd, status)
                        megaBleCallback.onOperationStatus(cmd, status)
                    }
                    else -> {}
                }
            }
            0xC2, 0xC3 -> {
                megaBleCallback.onOperationStatus(cmd, status)
            }
            // The status is not checked here. Times are formatted without zero padding, so hour 7
            // and minute 5 become "7:5".
            0xD1 -> {
                // GET_PERIOD_SETTING
                val autoSleep = data[3]
                val hour1 = data[6]; val minute1 = data[7]
                val hour2 = data[8]; val minute2 = data[9]
                MLog.d(TAG, "GET_PERIOD_SETTING: autoSleep:$autoSleep time:$hour1:$minute1 - $hour2:$minute2")
                megaBleCallback.onGetV2PeriodMonitorResult(autoSleep, "$hour1:$minute1", "$hour2:$minute2")
            }
            0xD9 -> {
                if (status == 0) megaBleCallback.onSetV2PeriodMonitorResult() else megaBleCallback.onOperationStatus(cmd, status)
            }
            0xD0, 0xD4, 0xD5, 0xD6 -> {
                megaBleCallback.onStartRingStatus(cmd, data[3])
                megaBleCallback.onStartRingStatus(cmd, data[3], device)
            }
            0xE3 -> {
                advanceState(6)
            }
            0xD3 -> {
                // Devices where ringType, manufacturer and bleVersion all equal 2 get the V2
                // layout, decoded from byte 3 onward. All other devices get a heart beat built
                // from bytes 3 to 5.
                if (device.ringType != 2 || device.manufacturer != 2 || device.bleVersion != 2) {
                    megaBleCallback.onHeartBeatReceived(MegaBleHeartBeat(0, data[3], data[4], data[5], 0, 0))
                } else {
                    dispatchV2LiveData(3, megaBleCallback, data)
                }
            }
            0xD8 -> {
                // The sync handler is only fed byte 4 when byte 3 is 0, but the app hears about
                // the stop in every case.
                if (data[3] == 0) {
                    syncHandler.handleInputReports(data[4])
                }
                megaBleCallback.onStressStopByRing(data[3], data[4])
            }
            else -> {}
        }
    }

    /**
     * cmd arrives separately from the payload, so value is passed on to the sync handler
     * untouched.
     */
    fun handleNotify(cmd: Int, value: ByteArray) {
        when (cmd) {
            0x12 -> {
                syncHandler.handleReport0x12(value)
                MLog.d(TAG, "notify comes sync report: ", value)
            }
            0x14 -> {
                syncHandler.handleReport0x14(value)
                MLog.d(TAG, "notify comes sync report data: ${cmd.toString(16)} ", value)
            }
            0xED -> {
                // This check uses the same || as the 0xD3 case. Live notifications are dropped here
                // only when all three fields equal 2.
                if (device.ringType != 2 || device.manufacturer != 2 || device.bleVersion != 2) {
                    MLog.d(TAG, "notify comes [live]: $value")
                    dispatchLiveData(megaBleCallback, value)
                }
            }
        }
    }

    /**
     * Byte 2 selects the live packet type. Timestamps are big-endian 32-bit words from bytes 6 to
     * 9, and unknown types are ignored. Heart rates in the sleep, live and stress branches are
     * capped, so a reading of 120 is reported as 99.
     */
    fun dispatchLiveData(target: MegaBleCallback?, value: ByteArray) {
        target ?: return
        val data = UtilsData.bytesToUint8Array(value)
        when (data[2]) {
            3, 5 -> {
                val modeRealTime = data[3]; val hr = data[4]; val steps = data[5]
                val timeStamp = (data[6] shl 24) or (data[7] shl 16) or (data[8] shl 8) or data[9]
                megaBleCallback.onV2LiveSport(MegaV2LiveSport(-2, 0, -1, hr, steps, 0, modeRealTime, timeStamp, 0, 0, 0, 0))
            }
            4, 6, 10 -> {
                val modeRealTime = data[3]
                val hr = min(data[4], 99); val hrv = data[5]
                val timeStamp = (data[6] shl 24) or (data[7] shl 16) or (data[8] shl 8) or data[9]
                // Each PPG value is a big-endian 16-bit word masked with 0xFFFF, so all 16 bits
                // are kept.
                val ppg1 = ((data[14] shl 8) or data[15]) and 0xFFFF
                val ppg2 = ((data[16] shl 8) or data[17]) and 0xFFFF
                val ppg3 = ((data[18] shl 8) or data[19]) and 0xFFFF
                // Keeps only the low 8 bits of byte 10.
                val acc = data[10].and(0xff)
                megaBleCallback.onV2LiveSleep(MegaV2LiveSleep(-2, 0, -1, hr, hrv, modeRealTime, timeStamp, 0f, 0, ppg1, ppg2, ppg3, acc))
            }
            7, 8 -> {
                val hr = min(data[4], 99); val steps = data[5]
                megaBleCallback.onLiveDataReceived(MegaBleLive(-2, 0, -1, 0, steps, hr, 0, 0, 0, 0))
            }
            9 -> {
                val hr = min(data[4], 99); val steps = data[5]
                megaBleCallback.onLiveStressDataReceived(MegaBleLive(-2, 0, -1, 0, steps, hr, 0, 0, 0, 0))
            }
        }
    }

    /**
     * baseIndex is where the V2 fields start, and handleIndicate passes 3. The bytes at baseIndex
     * and baseIndex+1 go into the second and third constructor fields, and baseIndex+2 is the
     * type. Types 5, 4 and 8 carry extra bytes, so their later fields sit at different offsets
     * than in types 3, 6/10 and 7.
     */
    internal fun dispatchV2LiveData(baseIndex: Int, callback: MegaBleCallback?, data: IntArray) {
        callback ?: return
        val type = data[baseIndex + 2]
        when (type) {
            in 1..2 -> {
                val live = MegaBleLive(type, data[baseIndex], data[baseIndex + 1], 0, 0, 0, 2, 0, 0, 0)
                callback.onV2LivePowerCharge(live)
                callback.onV2LivePowerCharge(live, device)
            }
            3, 5 -> {
                // All timed types read a big-endian 32-bit timestamp from offsets 3 to 6.
                val timeStamp = (data[baseIndex + 3] shl 24) or (data[baseIndex + 4] shl 16) or (data[baseIndex + 5] shl 8) or data[baseIndex + 6]
                val emotion = if (type == 5) data[baseIndex + 7] else -1
                val hr = if (type == 5) data[baseIndex + 8] else data[baseIndex + 7]
                // For type 5 the sub-mode byte at +7 decides the width: sub-modes 0, 1, 5 and 6
                // read a 32-bit value at +9 to +12, and the others read the single byte at +9.
                // Type 3 reads 32 bits from +8 to +11.
                val temp = if (type == 5) {
                    when (data[baseIndex + 7]) {
                        0, 1, 5, 6 -> (data[baseIndex + 9] shl 24) or (data[baseIndex + 10] shl 16) or (data[baseIndex + 11] shl 8) or (data[baseIndex + 12])
                        else -> data[baseIndex + 9]
                    }
                } else
                    ((data[baseIndex + 8] shl 24) or (data[baseIndex + 9] shl 16) or (data[baseIndex + 10] shl 8) or (data[baseIndex + 11]))
                // 16-bit big-endian value. For example, bytes 0x00 and 0x62 give 98.
                val spo2 = if (type == 5) ((data[baseIndex + 13] shl 8) or (data[baseIndex + 14])) else ((data[baseIndex + 12] shl 8) or (data[baseIndex + 13]))
                // Falls back to 2 for type 3 and for unknown sub-modes, while stressValue falls
                // back to 0.
                val emotionValue = if (type == 5) {
                    when (data[baseIndex + 7]) {
                        0, 1 -> data[baseIndex + 15]
                        2, 3, 4 -> data[baseIndex + 9]
                        5, 6 -> data[baseIndex + 13]
                        else -> 2
                    }
                } else 2
                // This check and tempState read byte +7 for type 3 packets as well as type 5.
                val codeValue = if ((data[baseIndex + 7] == 2) || (data[baseIndex + 7] == 3) || (data[baseIndex + 7] == 4)) data[baseIndex + 11] else 0
                val stressValue = if (type == 5) {
                    when (data[baseIndex + 7]) {
                        0, 1 -> data[baseIndex + 16]
                        2, 3, 4 -> data[baseIndex + 10]
                        5, 6 -> data[baseIndex + 14]
                        else -> 0
                    }
                } else 0
                val tempState = if ((data[baseIndex + 7] == 5) || (data[baseIndex + 7] == 6)) data[baseIndex + 15] else 0
                val live = MegaV2LiveSport(type, data[baseIndex], data[baseIndex + 1], emotion, hr, spo2, emotionValue, timeStamp, temp, tempState, codeValue, stressValue)
                callback.onV2LiveSport(live)
                callback.onV2LiveSport(live, device)
            }
            4, 6, 10 -> {
                val timeStamp = (data[baseIndex + 3] shl 24) or (data[baseIndex + 4] shl 16) or (data[baseIndex + 5] shl 8) or data[baseIndex + 6]
                val hr = if (type == 4) min(data[baseIndex + 7], 99) else 0
                val hrv = if (type == 4) data[baseIndex + 8] else data[baseIndex + 7]
                val modeRealTime = if (type == 4) data[baseIndex + 9] else data[baseIndex + 8]
                // Only type 4 carries a temperature, stored as tenths above 30 degrees. For
                // example, a byte of 66 gives (66 + 300) / 10 = 36.6.
                val temperature = if (type == 4) (data[baseIndex + 11] + 300) / 10.0f else 0.0f
                val sleep = MegaV2LiveSleep(
                    type, data[baseIndex], data[baseIndex + 1], hr, hrv, modeRealTime, timeStamp, temperature,
                    if (type == 4) data[baseIndex + 10] else data[baseIndex + 9], 0, 0, 0, 0
                )
                callback.onV2LiveSleep(sleep)
                callback.onV2LiveSleep(sleep, device)
            }
            in 7..8 -> {
                val timeStamp = (data[baseIndex + 3] shl 24) or (data[baseIndex + 4] shl 16) or (data[baseIndex + 5] shl 8) or data[baseIndex + 6]
                // Type 8 adds the valid and state bytes at +7 and +8. Its start, end, measure
                // state and heart rate therefore move two places later than in type 7, whose
                // measure state defaults to 2.
                val skinTempValid = if (type == 8) data[baseIndex + 7] else 0
                val skinTempState = if (type == 8) data[baseIndex + 8] else 0
                val skinTempStart = if (type == 8) ((data[baseIndex + 9] shl 24) or (data[baseIndex + 10] shl 16) or (data[baseIndex + 11] shl 8)) or data[baseIndex + 12] else ((data[baseIndex + 7] shl 24) or (data[baseIndex + 8] shl 16) or (data[baseIndex + 9] shl 8)) or data[baseIndex + 10]
                val skinTempEnd = if (type == 8) (data[baseIndex + 13] shl 8) or (data[baseIndex + 14]) else (data[baseIndex + 11] shl 8) or (data[baseIndex + 12])
                val measureState = if (type == 8) data[baseIndex + 15] else 2
                val hr = if (type == 8) data[baseIndex + 16] else data[baseIndex + 13]
                val live = MegaBleLive(type, data[baseIndex], data[baseIndex + 1], timeStamp, hr, skinTempValid, measureState, skinTempStart, skinTempEnd, skinTempState)
                callback.onLiveDataReceived(live)
                callback.onLiveDataReceived(live, device)
            }
            9 -> {
                val hr = min(data[baseIndex + 4], 99)
                val steps = data[baseIndex + 5]
                val live = MegaBleLive(type, data[baseIndex], data[baseIndex + 1], 0, steps, hr, 0, 0, 0, 0)
                callback.onLiveStressDataReceived(live)
                callback.onLiveStressDataReceived(live, device)
            }
            else -> {}
        }
        // Fires after every packet, including unknown types that matched no branch.
        callback.onV2ModeReceived()
        callback.onV2ModeReceived(device)
    }

    /**
     * Stops the timer first, then releases the command manager, then clears the sync state.
     */
    fun release() {
        timer.release()
        mCmdApiManager.release()
        syncHandler.reset()
    }

    // ==================== Connection step sequence ====================

    fun advanceState(newState: Int) {
        // Steps chain through device replies. Step 2 reads device info, and parseReadResult
        // continues with 3. The 0xE1 reply leads to 4 and the 0xE0 reply to 5. 0xE3 leads to 6,
        // and a crash-log count of 1 leads to 7. Only step 1 advances without waiting for a reply.
        when (newState) {
            1 -> advanceState(2)
            2 -> mCmdApiManager.readDeviceInfo()
            3 -> mCmdApiManager.getTime()
            4 -> {
                // Sends the phone's current time in whole seconds. For example, 1,700,000,123,456
                // ms becomes 1,700,000,123.
                mCmdApiManager.setTime(System.currentTimeMillis() / 1000)
                megaBleCallback.onSetTime()
            }
            5 -> {
                megaBleCallback.onSetUserInfo()
                megaBleCallback.onSetUserInfo(device)
            }
            6 -> mCmdApiManager.sendCrashLog(true)
            7 -> {
                MLog.d(TAG, "onIdle")
                // The periodic RSSI and heart-beat timer stops once the connection sequence
                // reaches idle, before onIdle (as sync completion and no-report stop it before
                // theirs), so toggleLive from onIdle keeps it on.
                stopTimer()
                megaBleCallback.onIdle()
                megaBleCallback.onIdle(device)
            }
        }
    }

    /**
     * The caller's lambda gets the parsed map before the sequence moves on to getTime. If the
     * lambda throws, the sequence stops here.
     */
    fun parseReadResult(value: ByteArray, map: (HashMap<String, String>) -> Unit) {
        val appReadData = UtilsBle.parseReadData(UtilsData.bytesToUint8Array(value))
        map(appReadData)
        advanceState(3)
    }
}
