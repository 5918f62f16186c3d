/*
 * Turns values read from or pushed by the device's GATT characteristics into callback events,
 * follow-up commands and bulk data transfers. handleIndicateResponse switches on the first
 * unsigned byte as a command code and treats byte 2 as a status. handleNotifyResponse and
 * handleLogNotifyResponse send notify packets either to live-data parsing or to the current
 * big-data manager. A step counter, advanced by token, time, user-info and read responses, drives
 * a fixed connect sequence: start the heartbeat/RSSI loop, read device info, set time, ask for
 * user info, then go idle. mBigDataManager is replaced when a transmit permission is granted and
 * dropped on refusal, error status or disconnect.
 */
package io.mega.megablelib;

import android.bluetooth.BluetoothGattCharacteristic;

import io.mega.zg29.megablelib.model.MegaBleDevice;
import io.mega.megablelib.model.bean.MegaBleHeartBeat;
import io.mega.megablelib.model.bean.MegaV2LiveSpoLive;
import io.mega.megablelib.model.bean.MegaV2LiveSpoMonitor;
import io.mega.megablelib.model.bean.MegaV2PeriodSetting;
import io.mega.zg29.megablelib.model.bean.MegaV2LiveSport;
import io.mega.zg29.megablelib.model.bean.MegaV2Mode;

import java.util.Arrays;
import java.util.HashMap;

class MegaBleResponseManager {

    private static final String TAG = MegaBleResponseManager.class.getSimpleName();
    /**
     * Used only to switch raw-data mode off and to decide whether a fast sync should clean data on
     * the device afterwards.
     */
    private final MegaBleClient megaBleClient;
    private MegaCmdApiManager mCmdApiManager;
    private MegaBleCallback megaBleCallback;
    private MegaBleDevice device;
    private IMegaBleBigDataManager mBigDataManager;
    /**
     * Recomputed on every 235 response. The bulk-data callback methods read this field when they
     * run rather than capturing it, so they always see the latest value.
     */
    private boolean isFastSyncData;
    /**
     * The step values are matched against stepCounter after it is incremented, so the connect
     * sequence runs 1 (bind ok), 2, 3, 4, 5 in that order.
     */
    private static final int STEP_IDLE = 5;
    private static final int STEP_SET_USERINFO = 4;
    private static final int STEP_SET_TIME = 3;
    private static final int STEP_READ_DEVICE_INFO = 2;
    private static final int STEP_BIND_OK = 1;

    /**
     * Starts at 0 and is only ever incremented in this class. Once it passes 5, further nextStep
     * calls match no case and do nothing.
     */
    private int stepCounter = 0;
    /**
     * Created at the bind-ok step and cleared and dropped on disconnect.
     */
    private LoopTaskManager mLoopTaskManager;

    MegaBleResponseManager(MegaBleClient megaBleClient, MegaCmdApiManager mCmdApiManager, MegaBleCallback megaBleCallback, MegaBleDevice device) {
        this.megaBleClient = megaBleClient;
        this.mCmdApiManager = mCmdApiManager;
        this.megaBleCallback = megaBleCallback;
        this.device = device;
    }

    /**
     * Needs at least 3 bytes because the command sits in byte 0 and the status in byte 2. Byte 1
     * is not read here.
     */
    void handleIndicateResponse(BluetoothGattCharacteristic characteristic) {
        final byte[] bytes = characteristic.getValue();
        MLog.d(TAG, "onIndicate <- " + UtilsData.bytesToHexString(bytes));
        if (bytes == null || bytes.length < 3) {
            return;
        }

        // Converting to 0..255 ints lets the switch compare against codes such as 159 or 235,
        // which signed Java bytes could never equal.
        final int[] uint8Array = UtilsData.bytesToUint8Array(bytes);
        final int cmd = uint8Array[0];
        final int status = uint8Array[2];
        switch (cmd) {
            // These commands carry nothing beyond their status, which is forwarded as-is.
            case 159:
            case 160:
            case 177:
            case 221:
                megaBleCallback.onOperationStatus(cmd, status);
                break;
            case 176:
                // token handshake, the sub-code is in byte 3
                if (status == 0 && uint8Array.length > 3) {
                    // Sub-codes 0 and 1 both advance the connect sequence. Sub-code 0 also hands
                    // over a token, and sub-code 3 is reported as status 161 under command 176.
                    // Sub-codes above 4 are ignored.
                    switch (uint8Array[3]) {
                        case 0:
                            // The token occupies bytes 4..9, so at least 10 bytes are required.
                            // For example, bytes 4..9 = 1,2,3,4,5,6 give the token "1,2,3,4,5,6".
                            if (uint8Array.length < 10) {
                                break;
                            }
                            int[] uints = new int[]{
                                    uint8Array[4],
                                    uint8Array[5],
                                    uint8Array[6],
                                    uint8Array[7],
                                    uint8Array[8],
                                    uint8Array[9],
                            };
                            String token = UtilsData.intsJoin(uints, ",");
                            megaBleCallback.onTokenReceived(token);
                            nextStep();
                            break;
                        case 1:
                            nextStep();
                            break;
                        case 2:
                            megaBleCallback.onKnockDevice();
                            break;
                        case 3:
                            megaBleCallback.onOperationStatus(cmd, 161);
                            break;
                        case 4:
                            megaBleCallback.onEnsureBindWhenTokenNotMatch();
                            break;
                    }
                }
                break;
            case 112:
                // the formatted value is not used
                if (uint8Array.length > 10) {
                    String.format("%02X%02X%02X%02X%02X%02X%02X%02X", uint8Array[6], uint8Array[5], uint8Array[4],
                            uint8Array[3], uint8Array[10], uint8Array[9], uint8Array[8], uint8Array[7]);
                }
                break;
            case 224:
                if (status == 0 && uint8Array.length > 6) {
                    // Bytes 3..6 are assembled big-endian into one 32-bit value that is only
                    // logged.
                    int time = uint8Array[3] << 24 | uint8Array[4] << 16 | uint8Array[5] << 8 | uint8Array[6];
                    MLog.d(TAG, "setTime respond time: " + UtilsData.stampToDate(time));
                }
                // Runs whatever the status is, so a failed set-time reply still moves the sequence
                // on to the user-info step.
                nextStep();
                break;
            case 227:
                // This reply advances the sequence unconditionally, normally from the user-info
                // step to idle.
                nextStep();
                break;
            case 210:
                // Byte 3 is passed as the battery level and byte 4 as its status type, and only
                // when the status is 0.
                if (status == 0 && uint8Array.length > 4) {
                    int progress = uint8Array[3];
                    int statusType = uint8Array[4];
                    megaBleCallback.onBatteryChanged(progress, statusType);
                }
                break;
            case 235:
                // The status is forwarded before any transfer handling, so the app sees every
                // permission reply, including refusals.
                megaBleCallback.onOperationStatus(cmd, status);
                MegaBleDevice device = this.device;
                // True only when UtilsData.compare of the firmware version against that reference
                // string returns 2. A missing device gives false.
                isFastSyncData = device != null && UtilsData.compare(device.getFwVer(), "5.0.12048", ".") == 2;
                switch (status) {
                    case 0: {
                        //开始接收
                        MLog.d(TAG, "Trans permission [yes]...");
                        // The data type is in byte 5, so a granted permission without it starts no
                        // transfer.
                        if (uint8Array.length < 6) {
                            break;
                        }
                        // Adapter through which the big-data managers issue sync, report and clear
                        // commands and report results, keeping them unaware of the client and
                        // callback.
                        MegaBleBigDataManager.IBigDataCallback bigDataCallback = new MegaBleBigDataManager.IBigDataCallback() {
                            @Override
                            public void writeReportPack(byte[] bytes) {
                                mCmdApiManager.writeReportPack(bytes);
                            }

                            @Override
                            public void onProgress(int retryCount) {
                                megaBleCallback.onSyncingDataProgress(retryCount);
                            }

                            //报告监测数据生成
                            @Override
                            public void onMonitorDataComplete(byte[] rawData, int interval, int localHeartTime, String fwVer, int accForce) {
                                megaBleCallback.onSyncMonitorDataComplete(rawData, interval, localHeartTime, fwVer, accForce);
                            }

                            //报告日常数据
                            @Override
                            public void onDailyDataComplete(byte[] rawData) {
                                megaBleCallback.onSyncDailyDataComplete(rawData);
                            }

                            //同步监测数据
                            @Override
                            public void syncMonitorData() {
                                // Reads isFastSyncData at call time, so a later 235 reply can
                                // change which sync variant is requested.
                                mCmdApiManager.syncMonitorData(isFastSyncData);
                            }

                            //同步日常数据
                            @Override
                            public void syncDailyData() {
                                mCmdApiManager.syncDailyData();
                            }

                            //同步血糖数据
                            @Override
                            public void syncGluData() {
                                mCmdApiManager.syncGluData();
                            }

                            //同步HRV数据
                            @Override
                            public void syncHrvData() {
                                mCmdApiManager.syncHrvData();
                            }

                            //同步呼吸率数据
                            @Override
                            public void syncBreathData() {
                                mCmdApiManager.syncBreathRateData();
                            }

                            //告知设备清除长数据
                            @Override
                            public void clearReportData(int dataType) {
                                mCmdApiManager.clearReportData(dataType);
                            }

                            @Override
                            public void onRawDataComplete(String filePath, int accForce) {
                                // Raw-data mode is switched off before the app hears that the raw
                                // file is complete.
                                megaBleClient.disableRawdata();
                                megaBleCallback.onRawDataComplete(filePath, accForce);
                            }

                            @Override
                            public void handleNotifyTimeOut(int dataType) {
                                // Only daily (241), monitor (239) and HRV (251) transfers are
                                // re-requested on timeout. Any other data type gets no retry.
                                if (dataType == 241) {
                                    mCmdApiManager.syncDailyData();
                                } else if (dataType == 239) {
                                    mCmdApiManager.syncMonitorData(isFastSyncData);
                                } else if (dataType == 251) {
                                    mCmdApiManager.syncHrvData();
                                }
                            }

                            @Override
                            public void onSyncNoDataOfMonitor() {
                                //没有监测数据
                                MLog.d(TAG, "No monitor data.");
                                // Mirrors the status-2 monitor branch below: in fast-sync mode
                                // raw-data mode is also switched off when no monitor data exists.
                                if (isFastSyncData) {
                                    MLog.d(TAG, "disableRawdata");
                                    megaBleClient.disableRawdata();
                                }
                                megaBleCallback.onSyncNoDataOfMonitor();
                            }
                        };

                        AfterSyncDataStrategy afterSyncDataStrategy;
                        // The strategy is only handed to the fast manager. The other managers
                        // receive just the callback.
                        if (megaBleClient.isShouldCleanAfterSyncData()) {
                            afterSyncDataStrategy = new CleanDataAfterSyncDataStrategy(bigDataCallback);
                        } else {
                            afterSyncDataStrategy = new NotCleanDataAfterSyncDataStrategy(bigDataCallback);
                        }
                        int dataType = uint8Array[5];
                        // Picks the manager. Monitor data (239) in fast-sync mode uses the fast
                        // manager, raw data (244) uses the raw manager, and every other case uses
                        // the standard manager. For example, type 241 with fast sync on still goes
                        // to MegaBleBigDataManager. Only the raw branch clears the previous
                        // manager before replacing it.
                        if (dataType != 239 || !isFastSyncData) {
                            if (dataType == 244) {
                                if (mBigDataManager != null) {
                                    mBigDataManager.clear();
                                }
                                mBigDataManager = new MegaBleBigRawDataManager(bigDataCallback);
                                mBigDataManager.setDevice(device);
                                mBigDataManager.handleTransmitPermitted(uint8Array);
                            } else {
                                mBigDataManager = new MegaBleBigDataManager(bigDataCallback);
                                mBigDataManager.setDevice(device);
                                mBigDataManager.handleTransmitPermitted(uint8Array);
                            }
                        } else {
                            mBigDataManager = new FastMegaBleBigDataManager(afterSyncDataStrategy, bigDataCallback);
                            mBigDataManager.setDevice(device);
                            mBigDataManager.handleTransmitPermitted(uint8Array);
                        }
                    }
                    break;
                    case 2: {
                        //没有数据
                        if (mBigDataManager != null) {
                            mBigDataManager.clear();
                        }
                        mBigDataManager = null;
                        MLog.d(TAG, "Trans permission [no], no data.");
                        if (uint8Array.length < 6) {
                            break;
                        }
                        int dataType = uint8Array[5];
                        // Type 0 is reported the same way as daily data (241).
                        if (dataType == 0
                                || dataType == 241) {
                            //没有日运动数据
                            MLog.d(TAG, "No daily data.");
                            megaBleCallback.onSyncNoDataOfDaily();
                        } else if (dataType == 250) {
                            //没有血糖数据
                            MLog.d(TAG, "No GLUCOSE data.");
                            megaBleCallback.onSyncNoDataOfGlu();
                        } else if (dataType == 239) {
                            //没有监测数据
                            MLog.d(TAG, "No monitor data.");
                            if (isFastSyncData) {
                                MLog.d(TAG, "disableRawdata");
                                megaBleClient.disableRawdata();
                            }
                            megaBleCallback.onSyncNoDataOfMonitor();
                        } else if (dataType == 251) {
                            //没有HRV数据
                            MLog.d(TAG, "No HRV data.");
                            megaBleCallback.onSyncNoDataOfHrv();
                        } else if (dataType == 252) {
                            //没有呼吸率数据
                            MLog.d(TAG, "No breath rate data.");
                            megaBleCallback.onSyncNoDataOfBreathRate();
                        } else if (dataType == 244) {
                            //没有raw数据
                            MLog.d(TAG, "No rawData.");
                            megaBleCallback.onSyncNoDataOfRawData();
                        }
                    }
                    break;
                    default: {
                        // Any other status abandons the transfer by clearing and dropping the
                        // current manager.
                        if (mBigDataManager != null) {
                            mBigDataManager.clear();
                        }
                        mBigDataManager = null;
                    }
                    break;
                }
                break;
            case 211:
                // Needs bytes up to index 8. A value of 0 in byte 6 is passed on as 3.
                if (uint8Array.length > 8) {
                    megaBleCallback.onHeartBeatReceived(new MegaBleHeartBeat(
                            uint8Array[3],
                            uint8Array[4],
                            uint8Array[5],
                            uint8Array[6] == 0 ? 3 : uint8Array[6],
                            uint8Array[7],
                            uint8Array[8]
                    ));
                }
                break;
            case 116:
            case 205:
            case 208:
            case 237:
            case 212:
            case 213:
            case 214:
            case 215: {
                // Status-only replies, forwarded unchanged.
                megaBleCallback.onOperationStatus(cmd, status);
            }
            break;
            case 217:
            case 218:
            case 219:
            case 253:
                megaBleCallback.onOperationStatus(cmd, status);
                break;
            case 222: {
                if (uint8Array.length > 3) {
                    // Only the value 1 counts as on; every other byte value reports off.
                    boolean isConfirmOn = uint8Array[3] == 1;
                    megaBleCallback.onEnsoModeReceived(isConfirmOn);
                }
            }
            break;
            case 247: {
                if (status == 0 && uint8Array.length > 6) {
                    // Bytes 3..6 form a big-endian 32-bit value that is only logged.
                    long bootupTimeMillisecond = (long) (uint8Array[3] << 24 | uint8Array[4] << 16 | uint8Array[5] << 8 | uint8Array[6]);
                    String msg = "device bootup time: " + bootupTimeMillisecond;
                    MLog.d(TAG, msg);
                }
            }
            break;
            case 246: {
                // A non-zero status is reported as an operation status instead of a mode.
                if (status == 0) {
                    if (uint8Array.length > 4) {
                        int bindDevMode = uint8Array[3];
                        int portraitOrientationMode = uint8Array[4] & 0xFF;
                        // A bind mode of 0 is passed on as 3. The orientation byte is masked,
                        // although uint8Array values are already in 0..255.
                        megaBleCallback.onV2ModeReceived(new MegaV2Mode(bindDevMode == 0 ? 3 : bindDevMode, portraitOrientationMode, null));
                    }
                } else {
                    megaBleCallback.onOperationStatus(cmd, status);
                }
            }
            break;
            case 248: {
                // The status is forwarded first, and the settings are parsed only on success.
                megaBleCallback.onOperationStatus(cmd, status);
                // This length check uses the raw bytes because the last field is taken from
                // bytes[8..11].
                if (status == 0 && bytes.length > 11) {
                    int keepTime = uint8Array[3];
                    int minInterval = uint8Array[4];
                    int maxInterval = uint8Array[5];
                    int breathEnable = uint8Array[6];
                    int hrSpSwitchValue = uint8Array[7];
                    // Bytes 8..11 are passed to byte4ToInt in reverse order, so byte 11 goes
                    // first.
                    int monitorTimeMillisSum = UtilsData.byte4ToInt(new byte[]{bytes[11], bytes[10], bytes[9], bytes[8]});
                    megaBleCallback.onV2PeriodSettingReceived(new MegaV2PeriodSetting(keepTime, minInterval, maxInterval, breathEnable, hrSpSwitchValue, monitorTimeMillisSum));
                }
            }
            break;
            case 243:
                // The whole packet, including command and status bytes, is passed through
                // unparsed.
                megaBleCallback.onCrashLogReceived(bytes);
                break;
            case 239:
            case 241:
            case 250:
            case 251:
            case 252: {
                // Control indications for an ongoing transfer reach the current manager. Without
                // one they are dropped.
                if (mBigDataManager != null) {
                    mBigDataManager.handleCtrlIndicate(uint8Array);
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Log-channel packets only mean something during a transfer, so with no manager they are
     * dropped before being read.
     */
    void handleLogNotifyResponse(BluetoothGattCharacteristic characteristic) {
        if (mBigDataManager == null) {
            return;
        }
        byte[] value = characteristic.getValue();
        MLog.d(TAG, Arrays.toString(value));
        mBigDataManager.handleNotify(value);
    }

    void handleNotifyResponse(BluetoothGattCharacteristic characteristic) {
        final byte[] bytes = characteristic.getValue();
        if (bytes == null || bytes.length == 0) {
            return;
        }
        // Masking gives the unsigned packet type so it can match codes such as 237.
        int type = bytes[0] & 0xFF;
        switch (type) {
            case 210: {
                // The battery fields sit in bytes 3 and 4, so at least 5 bytes are needed. Here
                // they are read as signed bytes.
                if (bytes.length < 5) {
                    break;
                }
                int progress = bytes[3];
                int statusType = bytes[4];
                megaBleCallback.onBatteryChanged(progress, statusType);
            }
            break;
            case 233:
                // ignored
                break;
            case 237:
                MLog.d(TAG, "notify comes [live]: " + UtilsData.bytesToHexString(bytes));
                // The callback is passed explicitly, and dispatchV2Live returns early if it is
                // null.
                dispatchV2Live(megaBleCallback, bytes);
                break;
            default:
                // Every other notify type is treated as bulk-transfer payload, which only the
                // current manager can interpret.
                if (mBigDataManager == null) {
                    return;
                }
                mBigDataManager.handleNotify(bytes);
                break;
        }
    }

    HashMap<String, String> handleReadResponse(BluetoothGattCharacteristic characteristic) {
        // Every read response advances the sequence before parsing. The reply to the device-info
        // read at step 2 is what triggers setTime at step 3.
        nextStep();
        final byte[] bytes = characteristic.getValue();
        // Parsing is left entirely to UtilsBle.parseReadData, which receives the value as unsigned
        // ints.
        return UtilsBle.parseReadData(UtilsData.bytesToUint8Array(bytes));
    }

    void handleDisConnect() {
        // Stops the periodic heartbeat/RSSI tasks so they do not outlive the connection.
        if (mLoopTaskManager != null) {
            mLoopTaskManager.clearLoops();
            mLoopTaskManager = null;
        }
        if (mBigDataManager != null) {
            // The manager is cleared here but the reference is kept, unlike the loop manager.
            mBigDataManager.clear();
        }
    }

    /**
     * Advances the connect sequence by one step. In the order the replies arrive: token sub-code 0
     * → 1, which starts the loop and recurses to 2 to read device info; the read reply → 3 to set
     * time; reply 224 → 4 to ask for user info; reply 227 → 5 for idle.
     */
    private void nextStep() {
        stepCounter++;
        switch (this.stepCounter) {
            case STEP_BIND_OK: {
                // Wires heartbeat sending and RSSI reads into a new LoopTaskManager for this
                // connection.
                mLoopTaskManager = new LoopTaskManager(new LoopTaskManager.ILoopTask() {
                    @Override
                    public void sendHeartBeat() {
                        mCmdApiManager.sendHeartBeat();
                    }

                    @Override
                    public void readRssi() {
                        mCmdApiManager.readRssi();
                    }
                });
                // Recurses immediately, so step 2 (read device info) follows bind without waiting
                // for a device reply.
                nextStep();
            }
            break;
            case STEP_READ_DEVICE_INFO: {
                mCmdApiManager.readDeviceInfo();
            }
            break;
            case STEP_SET_TIME: {
                mCmdApiManager.setTime();
            }
            break;
            case STEP_SET_USERINFO:
                megaBleCallback.onSetUserInfo();
                break;
            case STEP_IDLE:
                megaBleCallback.onIdle();
                break;
            default:
                break;
        }
    }

    private void dispatchV2Live(MegaBleCallback megaBleCallback, byte[] data) {
        if (megaBleCallback == null) {
            return;
        }
        // The live subtype is at byte 2, so packets shorter than 3 bytes are dropped.
        final int[] uint8Array = UtilsData.bytesToUint8Array(data);
        if (uint8Array.length < 3) {
            return;
        }
        int liveType = uint8Array[2];
        switch (liveType) {
            case 1: {
                // Needs bytes up to index 19. Bytes 6..9 form a big-endian 32-bit value, and pairs
                // 14-15, 16-17 and 18-19 are cast to short, so they are signed. For example,
                // 0xFF,0xFE gives -2.
                if (uint8Array.length < 20) {
                    break;
                }
                this.megaBleCallback.onV2LiveSpoMonitor(new MegaV2LiveSpoMonitor(
                        uint8Array[3],
                        uint8Array[4],
                        uint8Array[5],
                        uint8Array[6] << 24 | uint8Array[7] << 16 | uint8Array[8] << 8 | uint8Array[9],
                        (short) (uint8Array[14] << 8 | uint8Array[15]),
                        (short) (uint8Array[16] << 8 | uint8Array[17]),
                        (short) (uint8Array[18] << 8 | uint8Array[19]),
                        uint8Array[12]
                ));
            }
            break;
            case 4:
            case 6: {
                // The full form reads up to index 19. A packet of 6 to 19 bytes therefore throws
                // on that access and falls back to the three-value constructor in the catch.
                if (uint8Array.length < 6) {
                    break;
                }
                try {
                    this.megaBleCallback.onV2LiveSpoLive(new MegaV2LiveSpoLive(
                            uint8Array[3],
                            uint8Array[4],
                            uint8Array[5],
                            (short) (uint8Array[14] << 8 | uint8Array[15]),
                            (short) (uint8Array[16] << 8 | uint8Array[17]),
                            (short) (uint8Array[18] << 8 | uint8Array[19])
                    ));
                } catch (Exception exception) {
                    // short packet: fall back to the basic values
                    this.megaBleCallback.onV2LiveSpoLive(new MegaV2LiveSpoLive(
                            uint8Array[3],
                            uint8Array[4],
                            uint8Array[5]
                    ));
                }
            }
            break;
            case 2: {
                // Bytes 3..8 are status, pr and a big-endian 32-bit duration, in the slots of the shared
                // bean (mode type, battery, subType, pr, spo, status, duration, step, ...).
                if (uint8Array.length < 9) {
                    break;
                }
                // The constructor's fields that this packet does not carry are filled with fixed
                // values. For example, bytes 5..8 = 0,0,1,44 give a duration of 300.
                this.megaBleCallback.onV2LiveSport(new MegaV2LiveSport(
                        liveType, 0, 0, -1,
                        uint8Array[4], 0,
                        uint8Array[3],
                        uint8Array[5] << 24 | uint8Array[6] << 16 | uint8Array[7] << 8 | uint8Array[8],
                        0, 0, 0, 0
                ));
            }
            break;
            default:
                break;
        }
    }

}
