/*
 * Turns device commands into queued Bluetooth GATT operations and runs them strictly one at a
 * time. Each command method asks CmdMaker for a byte packet, logs it as hex and wraps it in a
 * BLECommand; reads, RSSI reads and notification pipe toggles are queued the same way without
 * data. processCommands takes the head of the queue, sets bleProcessing and runs the matching GATT
 * call on a Timer thread 100 ms later. Nothing else leaves the queue until the owner calls
 * commandCompleted, normally from the GATT callback of the operation just issued. queueCommand,
 * commandCompleted and processCommands share the queue, the flag and the timer under the instance
 * lock.
 */
package io.mega.megablelib;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Holds the GATT connection and the characteristics found for it; each command path calls setValue
 * or readCharacteristic on its characteristic without a null check, so the characteristic a
 * command uses must be non-null when that command is dispatched.
 */
class MegaCmdApiManager {

    private static final String TAG = "MegaCmdApiManager";

    /**
     * Codes 0 to 4 are data operations; codes from 10000 up are pipe types that also select the
     * characteristic in enablePipe. The switch in processCommands dispatches on these codes, so
     * they must stay distinct.
     */
    private static final int TYPE_WRITE = 0;
    private static final int TYPE_WRITE_N = 1;
    private static final int TYPE_READ = 2;
    private static final int TYPE_READ_RSSI = 3;
    private static final int TYPE_WRITE_DFU = 4;
    private static final int TYPE_INDICATE = 10000;
    private static final int TYPE_NOTIFY = 10001;
    private static final int TYPE_LOG_NOTIFY = 10002;
    private static final int TYPE_LOG_WRITE_N = 10003;
    private static final int TYPE_DFU_CTRL = 10004;
    /**
     * Stays null until startDfu resolves it from one of two DFU services; writeDfu sends nothing
     * while it is null.
     */
    private BluetoothGattCharacteristic characteristicDfuCtrl;

    /**
     * Commands run in insertion order; every add and poll happens inside a synchronized method, so
     * the lock, not just the concurrent queue, orders them.
     */
    private ConcurrentLinkedQueue<BLECommand> commandQueue = new ConcurrentLinkedQueue<>();
    private BluetoothGatt mGatt;
    private BluetoothGattCharacteristic characteristicIndicate;
    private BluetoothGattCharacteristic characteristicNotify;
    private BluetoothGattCharacteristic characteristicRead;
    private BluetoothGattCharacteristic characteristicWrite;
    private BluetoothGattCharacteristic characteristicWriteN;
    private BluetoothGattCharacteristic characteristicLogCtrl;
    /**
     * True from the moment a command is taken off the queue until commandCompleted clears it;
     * while it is true, new commands only wait in the queue.
     */
    private boolean bleProcessing;
    /**
     * All GATT calls run on this timer's single background thread, in the order they were
     * scheduled, not on the caller's thread.
     */
    private Timer timer;

    MegaCmdApiManager(BluetoothGatt gatt,
                      BluetoothGattCharacteristic characteristicIndicate,
                      BluetoothGattCharacteristic characteristicNotify,
                      BluetoothGattCharacteristic characteristicRead,
                      BluetoothGattCharacteristic characteristicWrite,
                      BluetoothGattCharacteristic characteristicWriteN,
                      BluetoothGattCharacteristic characteristicLogCtrl) {
        mGatt = gatt;
        this.characteristicIndicate = characteristicIndicate;
        this.characteristicNotify = characteristicNotify;
        this.characteristicRead = characteristicRead;
        this.characteristicWrite = characteristicWrite;
        this.characteristicWriteN = characteristicWriteN;
        this.characteristicLogCtrl = characteristicLogCtrl;
        // Each manager owns its own Timer and so its own worker thread.
        timer = new Timer();
    }

    void enableMainPipes(boolean enable) {
        // Both pipes go through the queue, so the indicate descriptor write finishes and is
        // acknowledged before the notify one starts; the GATT stack accepts one such write at a
        // time.
        queuePipe(TYPE_INDICATE, enable);
        queuePipe(TYPE_NOTIFY, enable);
    }

    void bindWithoutToken(String token, String appId) {
        // The bind packets go out through the same write-with-response path as every other
        // CmdMaker command.
        byte[] data = CmdMaker.makeBindMacPackage(token, appId);
        MLog.d(TAG, "[cmd] bindWithoutToken -> " + UtilsData.bytesToHexString(data));
        queueWrite(data);
    }

    void bindWithToken(String mac, String token) {
        byte[] data = CmdMaker.makeBindTokenPackage(mac, token);
        MLog.d(TAG, "[cmd] bindWithToken -> " + UtilsData.bytesToHexString(data));
        queueWrite(data);
    }

    void bindWithMasterToken() {
        byte[] data = CmdMaker.makeBindMasterPackage();
        MLog.d(TAG, "[cmd] bindWithMasterToken -> " + UtilsData.bytesToHexString(data));
        queueWrite(data);
    }

    void setTime() {
        byte[] data = CmdMaker.makeSetTimeCmd();
        MLog.d(TAG, "[cmd] setTime -> " + UtilsData.bytesToHexString(data));
        queueWrite(data);
    }

    void setUserInfo(byte gender, byte age, byte height, byte weight, byte unit) {
        byte[] data = CmdMaker.makeUserInfoCmd(gender, age, height, weight, unit);
        MLog.d(TAG, "[cmd] setUserInfo -> " + UtilsData.bytesToHexString(data));
        queueWrite(data);
    }

    void sendHeartBeat() {
        byte[] data = CmdMaker.makeHeartBeatCmd();
        MLog.d(TAG, "[cmd] sendHeartBeat -> " + UtilsData.bytesToHexString(data));
        queueWrite(data);
    }

    void readRssi() {
        // An RSSI read carries no data; its result arrives through the GATT callback, not through
        // this method.
        MLog.d(TAG, "[cmd] read rssi -> []");
        queueReadRssi();
    }

    void toggleLiveData(boolean enable) {
        byte[] data = CmdMaker.makeLiveCmd(enable);
        MLog.d(TAG, "[cmd] toggleLiveData " + enable + " -> " + UtilsData.bytesToHexString(data));
        queueWrite(data);
    }

    void enableEcg(boolean enable) {
        byte[] data = CmdMaker.makeEcgCmd(enable);
        MLog.d(TAG, "[cmd] enableEcg " + enable + " -> " + UtilsData.bytesToHexString(data));
        queueWrite(data);
    }

    void readDeviceInfo() {
        MLog.d(TAG, "[cmd] read device info -> []");
        // Reads characteristicRead; the value is not returned here but delivered through the GATT
        // read callback.
        queueRead();
    }

    void toggleMonitor(boolean enable) {
        byte[] data = CmdMaker.makeMonitorCmd(enable);
        MLog.d(TAG, "[cmd] toggleMonitor " + enable + " -> " + UtilsData.bytesToHexString(data));
        queueWrite(data);
    }

    void syncMonitorData(boolean enableCache) {
        // enableCache is handed to CmdMaker as is; only the packet it builds is sent.
        byte[] data = CmdMaker.makeSyncMonitorDataCmd(enableCache);
        MLog.d(TAG, "[cmd] syncMonitorData -> " + UtilsData.bytesToHexString(data));
        queueWrite(data);
    }

    void syncDailyData() {
        byte[] data = CmdMaker.makeSyncDailyDataCmd();
        MLog.d(TAG, "[cmd] syncDailyData -> " + UtilsData.bytesToHexString(data));
        queueWrite(data);
    }

    void syncGluData() {
        byte[] data = CmdMaker.makeSyncGluDataCmd();
        MLog.d(TAG, "[cmd] syncGluData -> " + UtilsData.bytesToHexString(data));
        queueWrite(data);
    }

    void syncHrvData() {
        byte[] data = CmdMaker.makeSyncHrvDataCmd();
        MLog.d(TAG, "[cmd] syncHrvData -> " + UtilsData.bytesToHexString(data));
        queueWrite(data);
    }

    void syncBreathRateData() {
        byte[] data = CmdMaker.makeSyncBreathRateDataCmd();
        MLog.d(TAG, "[cmd] syncBreathRateData -> " + UtilsData.bytesToHexString(data));
        queueWrite(data);
    }

    void getRawData() {
        byte[] data = CmdMaker.makeGetRawData();
        MLog.d(TAG, "[cmd] getRawData -> " + UtilsData.bytesToHexString(data));
        queueWrite(data);
    }

    void writeReportPack(byte[] data) {
        // The caller's array is stored by reference in the BLECommand and used only when the timer
        // fires, so it must not be changed until then.
        MLog.d(TAG, "[cmd] big data reportPack -> " + UtilsData.bytesToHexString(data));
        queueWrite(data);
    }

    //-----------------------------------------------------------------
    // log server
    //-----------------------------------------------------------------
    void enableLogServerPipe(boolean enable) {
        // The log pipe and writeNLog both use characteristicLogCtrl, so that one characteristic
        // must support notification as well as writes without response.
        queuePipe(TYPE_LOG_NOTIFY, enable);
    }

    //-----------------------------------------------------------------
    // custom commands
    //-----------------------------------------------------------------
    void ensureBind(boolean shouldBind) {
        // shouldBind is passed through to CmdMaker; this class adds no logic of its own to it.
        byte[] data = CmdMaker.makeEnsureBind(shouldBind);
        MLog.d(TAG, "[cmd] ensureBind -> " + UtilsData.bytesToHexString(data));
        queueWrite(data);
    }

    void findMe() {
        byte[] data = CmdMaker.makeFindMeCmd();
        MLog.d(TAG, "[cmd] findMe -> " + UtilsData.bytesToHexString(data));
        queueWrite(data);
    }

    void crashLog() {
        byte[] data = CmdMaker.makeCrashLogCmd();
        MLog.d(TAG, "[cmd] crashLog -> " + UtilsData.bytesToHexString(data));
        queueWrite(data);
    }

    void reset() {
        byte[] data = CmdMaker.makeResetCmd();
        MLog.d(TAG, "[cmd] reset -> " + UtilsData.bytesToHexString(data));
        queueWrite(data);
    }

    void shutdown() {
        byte[] data = CmdMaker.makeShutdownCmd();
        MLog.d(TAG, "[cmd] shutdown -> " + UtilsData.bytesToHexString(data));
        queueWrite(data);
    }

    void testCPU() {
        byte[] data = CmdMaker.makeTestCPUCmd();
        MLog.d(TAG, "[cmd] testCPU -> " + UtilsData.bytesToHexString(data));
        queueWrite(data);
    }

    void testGsensor() {
        byte[] data = CmdMaker.makeTestGsensorCmd();
        MLog.d(TAG, "[cmd] testGsensor -> " + UtilsData.bytesToHexString(data));
        queueWrite(data);
    }

    void testHr(byte flag, byte param) {
        byte[] data = CmdMaker.makeTestHrCmd(flag, param);
        MLog.d(TAG, "[cmd] testHr -> " + UtilsData.bytesToHexString(data));
        queueWrite(data);
    }

    /**
     * This overload passes separate rate and pulse-width bytes for the two channels instead of the
     * single param of the overload above.
     */
    void testHr(byte flag, byte redrate, byte redpw, byte irrate, byte irrpw) {
        byte[] data = CmdMaker.makeTestHrCmd(flag, redrate, redpw, irrate, irrpw);
        MLog.d(TAG, "[cmd] testHr -> " + UtilsData.bytesToHexString(data));
        queueWrite(data);
    }

    void testScreen() {
        byte[] data = CmdMaker.makeTestScreenCmd();
        MLog.d(TAG, "[cmd] testScreen -> " + UtilsData.bytesToHexString(data));
        queueWrite(data);
    }

    void testCharger(byte flag) {
        byte[] data = CmdMaker.makeTestChargerCmd(flag);
        MLog.d(TAG, "[cmd] testCharger -> " + UtilsData.bytesToHexString(data));
        queueWrite(data);
    }

    void testBQ25120() {
        byte[] data = CmdMaker.makeTestBQ25120Cmd();
        MLog.d(TAG, "[cmd] testBQ25120 -> " + UtilsData.bytesToHexString(data));
        queueWrite(data);
    }

    void testAD8232(byte param1, byte param2) {
        byte[] data = CmdMaker.makeTestAD8232Cmd(param1, param2);
        MLog.d(TAG, "[cmd] testAD8232 -> " + UtilsData.bytesToHexString(data));
        queueWrite(data);
    }

    void testPD(boolean enable) {
        byte[] data = CmdMaker.makeTestPDCmd(enable);
        MLog.d(TAG, "[cmd] testPD -> " + UtilsData.bytesToHexString(data));
        queueWrite(data);
    }

    void testCopyImage() {
        byte[] data = CmdMaker.makeTestCopyImageCmd();
        MLog.d(TAG, "[cmd] testCopyImage -> " + UtilsData.bytesToHexString(data));
        queueWrite(data);
    }

    void testOver(int over) {
        // over is an int; converting it to packet bytes is left to CmdMaker.
        byte[] data = CmdMaker.makeTestOverCmd(over);
        MLog.d(TAG, "[cmd] testOver -> " + UtilsData.bytesToHexString(data));
        queueWrite(data);
    }

    void enableFastOld(boolean enable) {
        byte[] data = CmdMaker.makeEnableFastOldCmd(enable);
        MLog.d(TAG, "[cmd] enableFastOld -> " + UtilsData.bytesToHexString(data));
        queueWrite(data);
    }

    void enableRawdataOld(boolean enable) {
        byte[] data = CmdMaker.makeRawdataCmd(enable);
        MLog.d(TAG, "[cmd] enableRawdataOld -> " + UtilsData.bytesToHexString(data));
        queueWrite(data);
    }

    void enableV2ModeSpoMonitor(boolean enable, int mode) {
        // The enableV2Mode methods below all take an enable flag and a mode and differ only in the
        // packet builder they call.
        byte[] data = CmdMaker.makeEnableV2ModeSpoMonitor(enable, mode);
        MLog.d(TAG, "[cmd] enableV2ModeSpoMonitor -> " + UtilsData.bytesToHexString(data));
        queueWrite(data);
    }

    void enableV2HRV(boolean enable) {
        byte[] data = CmdMaker.makeV2EnableHRV(enable);
        MLog.d(TAG, "[cmd] enableV2Hrv -> " + UtilsData.bytesToHexString(data));
        queueWrite(data);
    }

    void enableEnsoMode(boolean enable) {
        byte[] data = CmdMaker.makeV2EnableEnsoMode(enable);
        MLog.d(TAG, "[cmd] enableEnsoMode -> " + UtilsData.bytesToHexString(data));
        queueWrite(data);
    }

    void getEnsoMode() {
        byte[] data = CmdMaker.makeV2GetEnsoMode();
        MLog.d(TAG, "[cmd] getENSOMode -> " + UtilsData.bytesToHexString(data));
        queueWrite(data);
    }

    void clearReportData(int mode) {
        byte[] data = CmdMaker.clearReportData(mode);
        MLog.d(TAG, "[cmd] clear report data -> " + UtilsData.bytesToHexString(data));
        queueWrite(data);
    }

    void enableV2ModeEcgBp(boolean enable, int mode) {
        byte[] data = CmdMaker.makeEnableV2ModeEcgBp(enable, mode);
        MLog.d(TAG, "[cmd] enableV2ModeEcgBp -> " + UtilsData.bytesToHexString(data));
        queueWrite(data);
    }

    void enableV2ModeSport(boolean enable, int mode) {
        byte[] data = CmdMaker.makeEnableV2ModeSport(enable, mode);
        MLog.d(TAG, "[cmd] enableV2ModeSport -> " + UtilsData.bytesToHexString(data));
        queueWrite(data);
    }

    void enableV2ModeDaily(boolean enable, int mode) {
        byte[] data = CmdMaker.makeEnableV2ModeDaily(enable, mode);
        MLog.d(TAG, "[cmd] enableV2ModeDaily -> " + UtilsData.bytesToHexString(data));
        queueWrite(data);
    }

    void enableV2ModeLiveSpo(boolean enable, int mode) {
        byte[] data = CmdMaker.makeEnableV2ModeLiveSpo(enable, mode);
        MLog.d(TAG, "[cmd] enableV2ModeLiveSpo -> " + UtilsData.bytesToHexString(data));
        queueWrite(data);
    }

    void enableV2ModePulse(boolean enable, int mode) {
        byte[] data = CmdMaker.makeEnableV2ModePulse(enable, mode);
        MLog.d(TAG, "[cmd] enableV2ModePulse -> " + UtilsData.bytesToHexString(data));
        queueWrite(data);
    }

    void enableV2Glu(boolean enable, int mode) {
        byte[] data = CmdMaker.makeV2EnableGlu(enable, mode);
        MLog.d(TAG, "[cmd] enableV2Glu -> " + UtilsData.bytesToHexString(data));
        queueWrite(data);
    }

    void clearFlashCache() {
        byte[] data = CmdMaker.makeV2ClearFlashCache();
        MLog.d(TAG, "[cmd] clearFlashCache -> " + UtilsData.bytesToHexString(data));
        queueWrite(data);
    }

    void getV2Mode() {
        byte[] data = CmdMaker.makeGetV2ModeCmd();
        MLog.d(TAG, "[cmd] getV2Mode -> " + UtilsData.bytesToHexString(data));
        queueWrite(data);
    }

    void getV2Batt() {
        byte[] data = CmdMaker.makeGetV2BattCmd();
        MLog.d(TAG, "[cmd] getV2Batt -> " + UtilsData.bytesToHexString(data));
        queueWrite(data);
    }

    void getV2BootupTime() {
        byte[] data = CmdMaker.makeGetV2BootupTimeCMD();
        MLog.d(TAG, "[cmd] getV2BootupTime -> " + UtilsData.bytesToHexString(data));
        queueWrite(data);
    }

    void sendV2AppNofityDfuCmd() {
        byte[] data = CmdMaker.makeV2AppNotifyDfuCMD();
        MLog.d(TAG, "[cmd] sendV2AppNofityDfuCmd -> " + UtilsData.bytesToHexString(data));
        queueWrite(data);
    }

    void enableV2PeriodMonitor(boolean enable, boolean isSync, int monitorType, int interval) {
        // Passes all four settings to one packet builder; this method checks none of their ranges.
        byte[] data = CmdMaker.makeV2EnablePeriodMonitorCMD(enable, isSync, monitorType, interval);
        MLog.d(TAG, "[cmd] enableV2PeriodMonitor -> " + UtilsData.bytesToHexString(data));
        queueWrite(data);
    }

    void getV2PeriodSetting() {
        byte[] data = CmdMaker.makeGetV2PeriodSettingCmd();
        MLog.d(TAG, "[cmd] getV2PeriodSetting -> " + UtilsData.bytesToHexString(data));
        queueWrite(data);
    }
    //-----------------------------------------------------------------
    // dfu
    //-----------------------------------------------------------------

    void startDfu() {
        // Tries the first DFU service and falls back to the second; the characteristic is looked
        // up again on every call, so any earlier result is replaced.
        BluetoothGattService dfuService = mGatt.getService(MegaBleConfig.DFU_SERVICE_UUID);
        if (dfuService != null) {
            characteristicDfuCtrl = dfuService.getCharacteristic(MegaBleConfig.DFU_CTRL_UUID);
        } else {
            dfuService = mGatt.getService(MegaBleConfig.EEG_SVC_DFU_UUID);
            if (dfuService == null) {
                // With neither service present the field is cleared and nothing is queued, so the
                // pipe is never enabled and no control packet is sent.
                characteristicDfuCtrl = null;
                return;
            }
            characteristicDfuCtrl = dfuService.getCharacteristic(MegaBleConfig.EEG_CH_DFU_CTRL);
        }
        // The pipe is queued before the control write, and the queue keeps that order, so the
        // notification descriptor is written before the control packet.
        queuePipe(TYPE_DFU_CTRL, true);

        // Fixed two-byte control payload, sent through the DFU control characteristic and not the
        // command characteristic.
        byte[] data = new byte[2];

        data[0] = 1;
        data[1] = 4;

        MLog.d(TAG, "[cmd] startDfu -> " + UtilsData.bytesToHexString(data));
        queueWriteDfu(data);

    }

    //-----------------------------------------------------------------
    // debug
    //-----------------------------------------------------------------
    void sendCustomCmd(byte[] data) {
        MLog.d(TAG, "[cmd] send custom cmd -> " + UtilsData.bytesToHexString(data));
        queueWrite(data);
    }

    void sendCustomLogCmd(byte[] data) {
        MLog.d(TAG, "[cmd] send custom log cmd -> " + UtilsData.bytesToHexString(data));
        queueLogWriteN(data);
    }

    //-----------------------------------------------------------------
    // bluetooth operation
    //-----------------------------------------------------------------
    private void write(byte[] data) {
        // The value is set on the shared characteristic object before the write and only when the
        // timer fires, so no other command can change it between setValue and writeCharacteristic.
        characteristicWrite.setValue(data);
        // The default write type asks the device for a response, so a write callback follows.
        characteristicWrite.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        if (mGatt != null) {
            mGatt.writeCharacteristic(characteristicWrite);
        }
    }

    private void writeN(byte[] data) {
        characteristicWriteN.setValue(data);
        // A no-response write needs no acknowledgement from the device, but the queue still waits
        // for commandCompleted before the next command.
        characteristicWriteN.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        if (mGatt != null) {
            mGatt.writeCharacteristic(characteristicWriteN);
        }
    }

    private void writeNLog(byte[] data) {
        characteristicLogCtrl.setValue(data);
        characteristicLogCtrl.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);

        if (mGatt != null) {
            mGatt.writeCharacteristic(characteristicLogCtrl);
        }
    }

    private void writeDfu(byte[] data) {
        // The null check covers a DFU write that was dispatched after startDfu did not find a DFU
        // service.
        if (characteristicDfuCtrl == null) return;

        characteristicDfuCtrl.setValue(data);
        characteristicDfuCtrl.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);

        if (mGatt != null) {
            mGatt.writeCharacteristic(characteristicDfuCtrl);
        }
    }

    private void enablePipe(int pipeType, boolean enable) {
        // A pipe type outside the four known codes leaves this null, and it is then passed on to
        // the open or close helper as is.
        BluetoothGattCharacteristic characteristic = null;

        if (pipeType == TYPE_INDICATE) {
            characteristic = characteristicIndicate;
        } else if (pipeType == TYPE_NOTIFY) {
            characteristic = characteristicNotify;
        } else if (pipeType == TYPE_LOG_NOTIFY) {
            characteristic = characteristicLogCtrl;
        } else if (pipeType == TYPE_DFU_CTRL) {
            characteristic = characteristicDfuCtrl;
        }

        if (enable) {
            // The boolean returned by the open and close helpers is discarded here, so a pipe that
            // fails to open or close does not appear in the queue state.
            MegaCmdApiManager.openUpdatePipe(mGatt, characteristic);
        } else {
            MegaCmdApiManager.closeUpdatePipe(mGatt, characteristic);
        }
    }

    private void read() {
        mGatt.readCharacteristic(characteristicRead);
    }

    private void readRemoteRssi() {
        if (mGatt != null) {
            // When mGatt is null no read is started, so no RSSI callback can follow.
            mGatt.readRemoteRssi();
        }
    }

    //-----------------------------------------------------------------
    // bluetooth command queue
    //-----------------------------------------------------------------
    private void queueWrite(byte[] data) {
        // Wraps the packet with enable left false; the flag is read only for pipe commands.
        BLECommand command = new BLECommand(data, TYPE_WRITE);
        queueCommand(command);
    }

    private void queueLogWriteN(byte[] data) {
        BLECommand command = new BLECommand(data, TYPE_LOG_WRITE_N);
        queueCommand(command);
    }

    private void queueWriteDfu(byte[] data) {
        BLECommand command = new BLECommand(data, TYPE_WRITE_DFU);
        queueCommand(command);
    }

    private void queueWriteN(byte[] data) {
        BLECommand command = new BLECommand(data, TYPE_WRITE_N);
        queueCommand(command);
    }

    private void queueRead() {
        // Read commands carry no data; the characteristic to read is fixed by the field.
        BLECommand command = new BLECommand(null, TYPE_READ);
        queueCommand(command);
    }

    private void queueReadRssi() {
        BLECommand command = new BLECommand(null, TYPE_READ_RSSI);
        queueCommand(command);
    }

    private void queuePipe(int pipeType, boolean enable) {
        // The pipe type doubles as the command type, and enable says whether to open or close the
        // pipe.
        BLECommand command = new BLECommand(null, pipeType, enable);
        queueCommand(command);
    }

    /**
     * Adding and the check of bleProcessing happen under one lock, so two callers cannot both find
     * the flag false and dispatch two commands at once.
     */
    private synchronized void queueCommand(BLECommand command) {
        commandQueue.add(command);
        if (!bleProcessing) {
            processCommands();
        }
    }

    /**
     * Must be called once for each dispatched command, from the matching GATT callback; it clears
     * the flag and dispatches the next waiting command, if any.
     */
    public synchronized void commandCompleted() {
        bleProcessing = false;
        processCommands();
    }

    /**
     * Both callers hold the instance lock, so this method always runs with the lock held.
     */
    private void processCommands() {
        // Stops a second dispatch while one command is still in flight; queueCommand and
        // commandCompleted can both reach this method.
        if (bleProcessing) {
            return;
        }

        final BLECommand command = commandQueue.poll();
        // An empty queue leaves bleProcessing false, so the next queueCommand dispatches at once.
        if (command == null) {
            return;
        }

        // The flag is set before the task is scheduled, so calls that arrive during the 100 ms
        // delay only join the queue.
        bleProcessing = true;
        // Each operation starts 100 ms after it is dispatched; for example, three commands queued
        // at once go out at about 100 ms, then 100 ms after the first completion, then 100 ms
        // after the second.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // A type not listed here issues no GATT call.
                switch (command.type) {
                    case TYPE_WRITE:
                        write(command.data);
                        break;
                    case TYPE_WRITE_N:
                        writeN(command.data);
                        break;
                    case TYPE_LOG_WRITE_N:
                        writeNLog(command.data);
                        break;
                    case TYPE_WRITE_DFU:
                        writeDfu(command.data);
                        break;
                    case TYPE_READ:
                        read();
                        break;
                    case TYPE_READ_RSSI:
                        readRemoteRssi();
                        break;
                    // All four pipe types share one handler, which maps the type to its
                    // characteristic.
                    case TYPE_INDICATE:
                    case TYPE_NOTIFY:
                    case TYPE_LOG_NOTIFY:
                    case TYPE_DFU_CTRL:
                        enablePipe(command.type, command.enable);
                        break;
                }
            }
        }, 100);
    }


    /**
     * Enables notification locally first and then writes the client configuration descriptor so
     * the device starts sending. It returns false if the connection is null, the local enable
     * fails, the descriptor is missing or the characteristic supports neither notify nor indicate;
     * otherwise it returns the result of the descriptor write.
     */
    static boolean openUpdatePipe(BluetoothGatt bleGatt, BluetoothGattCharacteristic characteristic) {

        if (bleGatt == null) return false;

        if (bleGatt.setCharacteristicNotification(characteristic, true)) {
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(MegaBleConfig.CLIENT_CHARACTERISTIC_CONFIG);
            if (descriptor == null) return false;

            // A characteristic that supports both properties gets notifications, since the notify
            // bit is checked first.
            if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            } else if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0) {
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
            } else {
                return false;
            }
            return bleGatt.writeDescriptor(descriptor);
        }
        return false;
    }

    /**
     * Mirrors openUpdatePipe: disables locally, then writes the disable value to the client
     * configuration descriptor. That one value turns off notifications and indications alike, so
     * no property check is needed.
     */
    static boolean closeUpdatePipe(BluetoothGatt bleGatt, BluetoothGattCharacteristic characteristic) {

        if (bleGatt == null) return false;

        if (bleGatt.setCharacteristicNotification(characteristic, false)) {
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(MegaBleConfig.CLIENT_CHARACTERISTIC_CONFIG);
            if (descriptor == null) return false;

            descriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            return bleGatt.writeDescriptor(descriptor);
        }
        return false;
    }

    /**
     * An inner class, so each instance keeps a reference to its manager. data is null for reads,
     * RSSI reads and pipe changes, and enable is read only for pipe types.
     */
    class BLECommand {

        byte[] data;
        int type;
        boolean enable;

        BLECommand(byte[] data, int type) {
            // Commands built with this constructor have enable false, which matters only for pipe
            // types.
            this(data, type, false);
        }

        BLECommand(byte[] data, int type, boolean enable) {
            this.data = data;
            this.type = type;
            this.enable = enable;
        }
    }
}
