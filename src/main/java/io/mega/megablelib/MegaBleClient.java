/*
 * Manages one Android BLE GATT link to a monitoring device and turns its traffic into callback
 * events. connect opens the link. The generated GATT callback then requests high priority and
 * service discovery. When discovery succeeds, initBleSdk picks the standard or EEG characteristic
 * set, builds the command and response managers, and enables the main notification pipes.
 * Characteristic changes are routed by UUID to the response manager or to an active raw-data
 * recorder, which also feeds parsed samples and batched blood-pressure bytes to the callback. Most
 * public commands delegate to mCmdApiManager, which exists only after discovery. A DFU path scans
 * for alternate addresses, and the parse helpers gate native parsing behind a cached or remote SDK
 * authorization check.
 */
package io.mega.megablelib;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import io.mega.megablelib.enums.GLUMode;
import io.mega.zg29.megablelib.MegaRawdataConfig;
import io.mega.zg29.megablelib.RawDataRecorder;
import io.mega.zg29.megablelib.model.MegaBleDevice;
import io.mega.zg29.megablelib.model.bean.MegaAdvV2;
import io.mega.megableparse.MegaDailyParsedResult;
import io.mega.megableparse.MegaPrBean;
import io.mega.megableparse.MegaRawData;
import io.mega.megableparse.MegaSpoPrBean;
import io.mega.megableparse.ParsedBPBean;
import io.mega.megableparse.ParsedBreathRateBean;
import io.mega.megableparse.ParsedHRVBean;
import io.mega.megableparse.ParsedPrBean;
import io.mega.megableparse.ParsedSpoPrBean;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 面向连接的开发者的入口类。
 * 用于：
 * 1 monitor数据封装、解析；
 * 2 其它辅助功能。
 */
public class MegaBleClient {

    private static final String TAG = "MegaBleClient";

    /**
     * Name given to the device record by dfuConnect. Lower-cased it contains "targ", so the DFU
     * discovery callback and startDfu treat such a device as already in DFU mode.
     */
    private static final String DFU_NAME = "DfuTarg";

    /**
     * Current connection. It is null before connect and after clearBle or destroyGatt, and it is
     * replaced on each connect or dfuConnect.
     */
    BluetoothGatt mGatt;
    /**
     * Device record rebuilt by initCurrentDevice on every connect and filled with versions and
     * serial in onCharacteristicRead. It is also shared with the response manager.
     */
    MegaBleDevice mDevice;
    MegaBleCallback megaBleCallback;

    /**
     * Characteristics resolved from the discovered services. initCharacteristicEEG can overwrite
     * these after initCharacteristic has set them.
     */
    private BluetoothGattCharacteristic characteristicIndicate;
    private BluetoothGattCharacteristic characteristicNotify;
    private BluetoothGattCharacteristic characteristicRead;
    private BluetoothGattCharacteristic characteristicWrite;
    private BluetoothGattCharacteristic characteristicWriteN;

    /**
     * Characteristic whose notifications carry the raw-data stream, handled in the last branch of
     * despatchResponse.
     */
    private BluetoothGattCharacteristic characteristicLogData;

    private MegaCmdApiManager mCmdApiManager;
    /**
     * Package-visible response manager, created in initManagers together with mCmdApiManager.
     */
    MegaBleResponseManager mResponseManager;

    /**
     * Active raw-data recorder for log-pipe packets. Null means recording is off, and every
     * enableRawdata variant returns early while it is non-null.
     */
    private RawDataRecorder rawdataManager;

    /**
     * When non-null, notify packets whose first byte is 0xF0 or 0x5B are recorded here and never
     * reach the response manager.
     */
    private RawDataRecorder rawdataManagerOld;

    /**
     * Accumulates packets with header 0x60 from the log pipe. It is cleared on disconnect and by
     * enableV2ModeEcgBp. Being copy-on-write, the GATT callback thread can add to it while other
     * threads clear or copy it.
     */
    private CopyOnWriteArrayList<byte[]> totalBpData;

    private Context mContext;

    /**
     * Set by syncMonitorData and exposed through the getter and setter below.
     */
    private boolean shouldCleanAfterSyncData = true;

    /**
     * Blocks no-argument construction, so the context-and-callback constructor is the only way to
     * build a client.
     */
    private MegaBleClient() {
    }

    /**
     * Initialises the file, device and auth helpers with the context before any connection is
     * made.
     */
    MegaBleClient(Context context, MegaBleCallback megaBleCallback) {
        mContext = context;
        UtilsFile.init(mContext);
        UtilsDevice.init(mContext);
        MegaAuth.init();
        this.megaBleCallback = megaBleCallback;
        totalBpData = new CopyOnWriteArrayList<>();
    }

    /**
     * 初始化
     */
    private void initBleSdk() {

        // EEG lookup runs second, so on a device exposing the EEG service its characteristics
        // replace the standard ones.
        initCharacteristic();
        initCharacteristicEEG();

        // 如果有一个server相关的特征为null，说明连接回应有Bug，需要重连
        if (this.characteristicIndicate == null) {
            // Without the indicate characteristic the link is torn down and error 65536 is
            // reported. The managers are not built in this case.
            MLog.e("MegaBleClient", "characteristicIndicate is null");
            disConnect();
            clearBle();
            megaBleCallback.onError(65536);
        } else {
            // Managers must exist before openNotifyPipes, which calls into mCmdApiManager.
            initManagers();
            openNotifyPipes();
        }
    }

    /**
     * A fresh record per connection, so info read from an earlier device never carries over.
     */
    private void initCurrentDevice(String name, String mac, byte[] advertise) {
        mDevice = new MegaBleDevice();
        mDevice.setName(name);
        mDevice.setMac(mac);
        mDevice.setAdvertise(advertise);
    }

    private void initCharacteristic() {
        // Standard service: indicate, notify, read, write and write-without-response come from one
        // root service. The log service is looked up separately and may be absent.
        BluetoothGattService bThx = mGatt.getService(MegaBleConfig.ROOT);
        if (bThx != null) {
            characteristicIndicate = bThx.getCharacteristic(MegaBleConfig.INDICATE);
            characteristicNotify = bThx.getCharacteristic(MegaBleConfig.NOTIFY);
            characteristicRead = bThx.getCharacteristic(MegaBleConfig.READ);
            characteristicWrite = bThx.getCharacteristic(MegaBleConfig.WRITE);
            characteristicWriteN = bThx.getCharacteristic(MegaBleConfig.WRITE_N);
        }

        BluetoothGattService bLogData = mGatt.getService(MegaBleConfig.LOG_SERVER);
        if (bLogData != null) {
            characteristicLogData = bLogData.getCharacteristic(MegaBleConfig.LOG_DATA);
        }
    }

    private void initCharacteristicEEG() {
        BluetoothGattService bEEG = mGatt.getService(MegaBleConfig.EEG_SVC_ROOT);
        if (bEEG != null) {
            // The EEG service has only control and data characteristics. Control doubles as the
            // write target and data doubles as the write-without-response target.
            characteristicIndicate = bEEG.getCharacteristic(MegaBleConfig.EEG_CH_CTRL);
            characteristicNotify = bEEG.getCharacteristic(MegaBleConfig.EEG_CH_DATA);
            characteristicRead = bEEG.getCharacteristic(MegaBleConfig.EEG_CH_INFO);
            characteristicWrite = characteristicIndicate;
            characteristicWriteN = characteristicNotify;
        }

        BluetoothGattService bEEGLog = mGatt.getService(MegaBleConfig.EEG_SVC_LOG_ROOT);
        if (bEEGLog != null) {
            characteristicLogData = bEEGLog.getCharacteristic(MegaBleConfig.EEG_CH_LOG_DATA);
        }
    }

    private void initManagers() {
        // The command manager receives all seven characteristics, any of which can be null if its
        // service was missing.
        mCmdApiManager = new MegaCmdApiManager(mGatt, characteristicIndicate, characteristicNotify, characteristicRead, characteristicWrite, characteristicWriteN, characteristicLogData);
        // The response manager holds a back reference to this client plus the command manager,
        // callback and device record.
        mResponseManager = new MegaBleResponseManager(this, mCmdApiManager, megaBleCallback, mDevice);
    }

    public boolean isShouldCleanAfterSyncData() {
        return shouldCleanAfterSyncData;
    }

    public void setShouldCleanAfterSyncData(boolean shouldCleanAfterSyncData) {
        this.shouldCleanAfterSyncData = shouldCleanAfterSyncData;
    }

    private void openNotifyPipes() {
        // Enabling the main pipes leads to descriptor writes. Their completions arrive in
        // onDescriptorWrite, which fires onStart once the notify descriptor is written.
        mCmdApiManager.enableMainPipes(true);
    }

    /**
     * Routes each changed characteristic by UUID: indicate to the response manager, notify to the
     * old recorder or the response manager, and log data to the response manager and then to the
     * raw recorder.
     */
    private void despatchResponse(BluetoothGattCharacteristic c) {
        UUID uuid = c.getUuid();

        if (uuid.equals(characteristicIndicate.getUuid())) {
            mResponseManager.handleIndicateResponse(c);
        } else if (uuid.equals(characteristicNotify.getUuid())) {

            if (rawdataManagerOld != null) {

                byte[] a = c.getValue();
                if (a == null || a.length == 0) return;
                Log.d(TAG, "a[0]: " + a[0]);
                // The byte is masked to an unsigned value before comparing. For example, byte -16
                // becomes 0xF0 and is recorded, while 0x10 is dropped.
                if ((a[0] & (0xff)) == 0xF0 || (a[0] & (0xff)) == 0x5B) {
                    rawdataManagerOld.appendChunk(a);
                    megaBleCallback.onRawdataCount(rawdataManagerOld.getChunkCount(), rawdataManagerOld.getFrameInterval(), 0, 0);
                }

            } else {
                mResponseManager.handleNotifyResponse(c);
            }

        } else if (uuid.equals(characteristicLogData.getUuid())) {
            // Log packets always reach the response manager first. Recorder handling below only
            // runs while raw recording is enabled.
            mResponseManager.handleLogNotifyResponse(c);

            if (rawdataManager != null) {

                byte[] data = c.getValue();
                if (data == null || data.length == 0) return;

                // Every packet counts as a chunk, so the counts reported to onRawdataCount include
                // blood-pressure and other packets alike.
                rawdataManager.appendChunk(data);
                megaBleCallback.onRawdataCount(rawdataManager.getChunkCount(), rawdataManager.getFrameInterval(), 0, 0);

                // Header 0x60 marks blood-pressure data, which is buffered rather than parsed per
                // packet.
                if ((data[0] & 0xFF) == 0x60) {
                    totalBpData.add(data);

                    // The whole buffer is emitted each time the total chunk count reaches a
                    // multiple of ten, with the count divided by ten as its index. For example,
                    // the 30th chunk emits everything gathered so far with index 3, and a 0x60
                    // packet arriving as the 25th chunk emits nothing.
                    if (rawdataManager.getChunkCount() % 10 == 0) {
                        byte[] totalData = UtilsData.listToByteArray(totalBpData);
                        megaBleCallback.onTotalBpDataReceived(totalData, rawdataManager.getChunkCount() / 10);
                    }
                } else {
                    // Other packets are offered to the SpO2 raw parser, forwarded unparsed, and
                    // then parsed again by firmware version.
                    int[][] result = UtilsBle.parseRawDataSpo(data);
                    if (result != null) {
                        megaBleCallback.onRawdataParsed(result);
                    }

                    megaBleCallback.onRawdataReceived(data);

                    // The version-based parse only runs after onCharacteristicRead has stored a
                    // firmware version.
                    if (mDevice != null && !TextUtils.isEmpty(mDevice.getFwVer())) {
                        MegaRawData[] mr = UtilsBle.parseRawData(data, mDevice.getFwVer());

                        if (mr != null) {
                            megaBleCallback.onRawdataParsed(mr);
                        }
                    }
                }
            }
        }
    }

    /**
     * 清理蓝牙连接，清理设备
     */
    final void clearBle() {
        try {
            // Disconnects and then closes the current connection. Any NullPointerException from
            // these steps is only printed.
            if (mGatt == null) return;
            mGatt.disconnect();
            mGatt.close();
            mGatt = null;

            // The device record is cleared only when a connection existed.
            if (mDevice != null) {
                mDevice.clear();
            }
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }
    }

    /**
     * A new callback object is built per connect, bound to this client's fields rather than to the
     * gatt argument.
     */
    private BluetoothGattCallback generateBluetoothGattCallback() {
        return new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    // High priority is requested as soon as the link is up, before discovery
                    // starts.
                    updateBleConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
                    MLog.d(TAG, "Connected to GATT server.");
                    // Only the discovery request result is logged here. The outcome arrives in
                    // onServicesDiscovered.
                    MLog.d(TAG, "Attempting to start service discovery:" + mGatt.discoverServices());
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    // Teardown order: drop the buffered BP data, report the disconnect, let the
                    // response manager reset, then clear and close. destroyGatt finds mGatt
                    // already null after clearBle.
                    totalBpData.clear();
                    MLog.e(TAG, "Disconnected from GATT server.");

                    if (megaBleCallback != null) {
                        megaBleCallback.onConnectionStateChange(false, null);
                    }

                    if (mResponseManager != null) {
                        mResponseManager.handleDisConnect();
                    }
                    clearBle();
                    destroyGatt();
                }
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    MLog.d(TAG, "onServicesDiscovered GATT_SUCCESS");
                    // Connected is reported before initBleSdk, so the callback hears connected
                    // even if initBleSdk then reports an error and disconnects.
                    megaBleCallback.onConnectionStateChange(true, mDevice);
                    initBleSdk();

                } else {
                    MLog.e(TAG, "onServicesDiscovered Error, status: " + status);
                }
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                UUID cUUID = descriptor.getCharacteristic().getUuid();
                MLog.d(TAG, "onDescriptorWrite " + cUUID + ", status: " + status);
                // onStart fires only for the notify descriptor, but every descriptor write marks
                // the pending command complete.
                if (cUUID.equals(characteristicNotify.getUuid())) {
                    megaBleCallback.onStart();
                }
                mCmdApiManager.commandCompleted();
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    MLog.d(TAG, "onRead GATT_SUCCESS, status: " + status + "; -> onRead: " + Arrays.toString(characteristic.getValue()));
                } else {
                    MLog.e(TAG, "onRead Error, status: " + status);
                }

                byte[] data = characteristic.getValue();
                // onReadSn gets the raw value even when the read status was an error.
                megaBleCallback.onReadSn(data);

                // The payload needs at least 11 bytes: bytes 0 to 4 hold hardware, software and
                // bootloader info, and bytes 5 to 10 hold the serial.
                if (data == null || data.length < 11) {
                    MLog.e(TAG, "onRead Error, unexpected length: " + (data == null ? 0 : data.length));
                    mCmdApiManager.commandCompleted();
                    return;
                }

                // 拆分出数据
                mDevice.setRawSn(new byte[]{data[5], data[6], data[7], data[8], data[9], data[10]});
                mDevice.setRawHwSwBl(new byte[]{data[0], data[1], data[2], data[3], data[4]});

                // The parsed map fills the device record. A missing key sets null for that field.
                HashMap<String, String> mapInfo = mResponseManager.handleReadResponse(characteristic);
                mDevice.setOtherInfo(mapInfo.get("otherInfo"));
                mDevice.setHwVer(mapInfo.get("hwVer"));
                mDevice.setFwVer(mapInfo.get("fwVer"));
                mDevice.setBlVer(mapInfo.get("blVer"));
                mDevice.setSn(mapInfo.get("sn"));
                // parseBoolean yields true only for the text "true", ignoring case. Null or
                // anything else gives false.
                mDevice.setRunning(Boolean.parseBoolean(mapInfo.get("isRunning")));

                megaBleCallback.onDeviceInfoReceived(mDevice);
                MLog.d(TAG, mDevice.toString());
                mCmdApiManager.commandCompleted();
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                super.onCharacteristicWrite(gatt, characteristic, status);
                // Only a successful write marks the command complete. A failed write is just
                // logged.
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    mCmdApiManager.commandCompleted();
                } else {
                    MLog.e(TAG, "onWrite Error, status: " + status);
                }
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                despatchResponse(characteristic);
            }

            @Override
            public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
                super.onReadRemoteRssi(gatt, rssi, status);
                // As with writes, an RSSI result completes the command only on success.
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    MLog.d(TAG, "onReadRemoteRssi " + rssi);
                    megaBleCallback.onRssiReceived(rssi);
                    mCmdApiManager.commandCompleted();
                } else {
                    MLog.e(TAG, "onReadRemoteRssi Error, status: " + status);
                }
            }
        };
    }

    /**
     * 连接设备
     *
     * @param mac 需要连接的设备的mac
     */
    public void connect(String mac, String name) {
        MLog.d(TAG, String.format("connect mac:%s, name:%s", mac, name));
        // Upper-casing is needed because Android's getRemoteDevice rejects addresses with
        // lower-case hex digits.
        final String bleMac = mac.toUpperCase();
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            megaBleCallback.onError(-1);
            return;
        }
        // Any previous connection is closed before opening a new one.
        clearBle();
        // Direct connection (autoConnect false) over LE transport.
        mGatt = mBluetoothAdapter.getRemoteDevice(bleMac).connectGatt(this.mContext, false,
                generateBluetoothGattCallback(), BluetoothDevice.TRANSPORT_LE);
        if (mGatt != null) {
            // The device record is created only once connectGatt returned a connection.
            initCurrentDevice(name, bleMac, null);
        }
    }

    /**
     * Same as the two-argument connect, but it also stores the advertising bytes in the device
     * record and does not log.
     */
    public void connect(String mac, String name, byte[] advertise) {
        final String bleMac = mac.toUpperCase();
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            megaBleCallback.onError(-1);
            return;
        }
        clearBle();
        mGatt = mBluetoothAdapter.getRemoteDevice(bleMac).connectGatt(this.mContext, false,
                generateBluetoothGattCallback(), BluetoothDevice.TRANSPORT_LE);
        if (mGatt != null) {
            initCurrentDevice(name, bleMac, advertise);
        }
    }

    /**
     * Connects to a DFU target with its own callback. No characteristics or managers are set up,
     * so only connection and readiness are reported.
     */
    final void dfuConnect(final String mac) {
        clearBle();
        final long time = System.currentTimeMillis();
        mGatt = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac).connectGatt(mContext, false, new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    MLog.i(TAG, "dfu, Connected to GATT server.");
                    MLog.i(TAG, "dfu, Attempting to start service discovery:" + mGatt.discoverServices());
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    MLog.e(TAG, "dfu, Disconnected from GATT server.");
                    // A disconnect within 2000 ms of this call schedules a retry one second later
                    // instead of tearing down. For example, a drop at 1500 ms retries, while a
                    // drop at 2500 ms clears the link and reports the DFU disconnect. Each retry
                    // restarts the clock because it calls dfuConnect afresh.
                    long reconnCost = System.currentTimeMillis() - time;
                    if (reconnCost < 2000) {
                        MLog.e(TAG, "dfu, but interval < 2000, trying to reconnect " + mac);

                        Timer reConnTimer = new Timer();
                        reConnTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                MegaBleClient.this.dfuConnect(mac);
                            }
                        }, 1000);

                        return;
                    }

                    // Teardown runs before the response manager and callback hear about the
                    // disconnect.
                    clearBle();
                    destroyGatt();

                    if (mResponseManager != null) {
                        mResponseManager.handleDisConnect();
                    }

                    if (megaBleCallback != null) {
                        megaBleCallback.onDfuBleConnectionChange(false, null);
                    }
                }
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    MLog.d(TAG, "dfu, onServicesDiscovered GATT_SUCCESS");
                    // The device record was renamed to DFU_NAME, so a successful discovery here
                    // normally also fires onReadyToDfu.
                    megaBleCallback.onDfuBleConnectionChange(true, mDevice);

                    if (mDevice.getName() != null && mDevice.getName().toLowerCase().contains("targ")) {
                        megaBleCallback.onReadyToDfu();
                    }
                } else {
                    MLog.e(TAG, "dfu, onServicesDiscovered Error, status: " + status);
                }
            }
        }, BluetoothDevice.TRANSPORT_LE);
        if (mGatt != null) {
            // The DFU record is named DFU_NAME, which is what the "targ" checks match.
            initCurrentDevice(DFU_NAME, mac, null);
        }
    }

    /**
     * 不带token绑定
     *
     * @param salt appId
     * @param pwd  appKey
     */
    public void startWithoutToken(String salt, String pwd) {
        // Binding without a token, delegated to the command manager. mCmdApiManager must already
        // exist.
        mCmdApiManager.bindWithoutToken(salt, pwd);
    }

    /**
     * 带token绑定
     *
     * @param salt appId
     * @param pwd  appKey
     */
    public void startWithToken(String salt, String pwd) {
        mCmdApiManager.bindWithToken(salt, pwd);
    }

    /**
     * 以masterToken启动 masterToken的逻辑。
     */
    public void startWithMasterToken(final MegaAuth.Callback<String> callback) {
        // Checks run in order: master auth disabled, cached activation, missing Android ID, and
        // only then a remote query on the HTTP executor. The callback may therefore run on that
        // executor thread.
        if (!MegaAuth.MASTER_ENABLED) {
            callback.onFail("Auth Failed.");
            return;
        }

        // 使用缓存
        if (MegaAuth.ACTIVATION_SUCCESS) {
            // 如果激活成功，直接使用缓存里的token
            mCmdApiManager.bindWithMasterToken();
            callback.onSuccess("Auth Successful.");
            return;
        }
        // The remote query needs the Android ID as its device identifier, so an empty one fails
        // immediately.
        if (TextUtils.isEmpty(UtilsDevice.androidId)) {
            MLog.e(TAG, "androidId is null");
            callback.onFail("Auth Failed.");
            return;
        }

        final HashMap<String, Object> m = new HashMap<>();
        m.put("appId", MegaAuth.SECRETID);
        m.put("appKey", MegaAuth.SECRETKEY);
        m.put("androidBundleId", MegaAuth.PACKAGE_NAME);
        m.put("deviceId", UtilsDevice.androidId);
        MegaHttp.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                // A null response is treated as a failed query.
                String rst = MegaHttp.querySdkMasterAuth(m);
                if (rst == null) {
                    callback.onFail("Auth Failed.");
                    return;
                }
                // The response is saved before it is checked, so a failing result is stored as
                // well.
                MegaAuth.saveAuthData(rst);
                boolean isSuccess = MegaAuth.checkAuth(rst);
                MLog.d(TAG, String.format("Auth result:%b", isSuccess));
                if (isSuccess) {
                    mCmdApiManager.bindWithMasterToken();
                    callback.onSuccess("Auth Successful.");
                } else {
                    callback.onFail("Auth Failed.");
                }
            }
        });
    }

    /**
     * 设置用户信息
     */
    public void setUserInfo(byte heightHundredth, byte weight, byte age, byte sex, byte rule) {
        // User profile values are passed through as raw bytes.
        mCmdApiManager.setUserInfo(heightHundredth, weight, age, sex, rule);
    }

    /**
     * 开启或者关闭实时数据
     *
     * @param enable true为开启
     */
    public void toggleLive(boolean enable) {
        mCmdApiManager.toggleLiveData(enable);
    }

    /**
     * 断开连接
     */
    public void disConnect() {
        // Only requests a disconnect. Closing happens later in the STATE_DISCONNECTED callback
        // through clearBle and destroyGatt.
        if (mResponseManager != null) {
            mResponseManager.handleDisConnect();
        }
        if (mGatt != null) {
            mGatt.disconnect();
        }
    }

    /**
     * Closes without disconnecting first and drops the reference. Any NullPointerException is only
     * printed.
     */
    public void destroyGatt() {
        try {
            if (mGatt != null) {
                mGatt.close();
                mGatt = null;
            }
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }
    }

    /**
     * 清除指定类型数据
     *
     * @param dataType 数据类型
     */
    public void cleanMonitorData(int dataType) {
        // Asks the device to clear stored data of the given type.
        mCmdApiManager.clearReportData(dataType);
    }

    /**
     * 硬件进入DFU模式
     */
    public void startDfu(String macAddress) {
        // Nothing happens until a connection has created a device record.
        if (mDevice == null) {
            return;
        }

        // A device already named like a DFU target needs no mode switch, so readiness is reported
        // at once.
        if (mDevice.getName() != null && mDevice.getName().toLowerCase().contains("targ")) {
            megaBleCallback.onReadyToDfu();
            return;
        }

        final BluetoothAdapter bleAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bleAdapter == null) {
            megaBleCallback.onError(-1);
            return;
        }

        // The DFU command is sent first. The device then reappears under another address, which a
        // scan looks for.
        mCmdApiManager.startDfu();

        // 备用dfu策略
        final String macWithAdding1 = UtilsBle.getDfuMac(macAddress);
        MLog.d(TAG, "backUpDfuMac: " + macWithAdding1 + ", " + mDevice.getAdvMac1() + ", " + mDevice.getAdvMac2());

        final Timer timer = new Timer();
        final BluetoothAdapter.LeScanCallback cb = new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                String scanMac = device.getAddress();

                String targetMac = null;
                // The first matching scan result wins, checked in the order derived address,
                // advertised address 1, advertised address 2.
                if (scanMac.equals(macWithAdding1)) {
                    targetMac = macWithAdding1;
                } else if (scanMac.equals(mDevice.getAdvMac1())) {
                    targetMac = mDevice.getAdvMac1();
                } else if (scanMac.equals(mDevice.getAdvMac2())) {
                    targetMac = mDevice.getAdvMac2();
                }

                if (targetMac != null) {
                    // Cancelling the timer keeps the fallback from also running after a match.
                    timer.cancel();
                    bleAdapter.stopLeScan(this);
                    MLog.d(TAG, "dfuConnect -> " + targetMac);
                    dfuConnect(targetMac);
                }
            }
        };
        bleAdapter.startLeScan(cb);

        // If nothing matches within 4 s, a second scan by name starts. In the worst case it adds
        // another 4 s before connecting to the derived address.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                bleAdapter.stopLeScan(cb);
                MLog.d(TAG, "dfuConnect(after 4s), no dfu mac matched. execute backup dfu strategy.");

                executeBackUpDfuStrategy(macWithAdding1);
            }
        }, 4000);
    }

    /**
     * The fallback scan picks the first device whose name contains "dfu", ignoring case. If none
     * appears within 4 s, it connects to the derived address anyway.
     */
    private void executeBackUpDfuStrategy(final String macWithAdding1) {
        final BluetoothAdapter bleAdapter = BluetoothAdapter.getDefaultAdapter();
        final Timer timer = new Timer();
        final BluetoothAdapter.LeScanCallback backUpCb = new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                String deviceName = device.getName();
                if (deviceName != null && deviceName.toLowerCase().contains("dfu")) {
                    timer.cancel();
                    bleAdapter.stopLeScan(this);
                    MLog.d(TAG, "dfuConnect backup -> " + device.getAddress());
                    dfuConnect(device.getAddress());
                }
            }
        };
        bleAdapter.startLeScan(backUpCb);

        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                bleAdapter.stopLeScan(backUpCb);
                MLog.d(TAG, "dfuConnect(after backUpDfu 4s), no dfu mac matched. execute final mac: " + macWithAdding1);

                dfuConnect(macWithAdding1);
            }
        }, 4000);
    }

    /**
     * 开始同步秒级数据
     */
    public void syncData() {
        // Syncs monitor data and marks it for deletion on the device afterwards.
        syncMonitorData(true);
    }

    /**
     * 同步秒级数据且不删除硬件数据
     */
    public void syncDataWithoutClearData() {
        // Syncs monitor data but leaves it on the device.
        syncMonitorData(false);
    }

    private void syncMonitorData(boolean shouldCleanAfterSyncData) {
        this.shouldCleanAfterSyncData = shouldCleanAfterSyncData;

        boolean fastMode = false;
        // Fast mode is chosen only when UtilsData.compare returns 2 for the firmware version
        // against "5.0.12048". A missing device record keeps normal mode.
        if (mDevice != null && UtilsData.compare(mDevice.getFwVer(), "5.0.12048", ".") == 2) {
            fastMode = true;
            MLog.d(TAG, "fast sync data");
            // Any recorder is dropped first, because enableRawdata returns early while one exists.
            // The new one writes to a file named from the current time, from two-digit year to
            // seconds.
            disableRawdata();
            enableRawdata(new MegaRawdataConfig(true, false, null, 0, "BIN_" + new SimpleDateFormat("yy_MM_dd_HH_mm_ss").format(new Date()) + ".bin"));
        }
        mCmdApiManager.syncMonitorData(fastMode);
    }

    /**
     * 同步分钟数据
     */
    public void syncDailyData() {
        mCmdApiManager.syncDailyData();
    }

    /**
     * 同步GLU数据
     */
    public void syncGluData() {
        mCmdApiManager.syncGluData();
    }

    /**
     * 同步HRV数据
     */
    public void syncHrvData() {
        mCmdApiManager.syncHrvData();
    }

    /**
     * 同步Breath Rate数据
     */
    public void syncBreathRateData() {
        mCmdApiManager.syncBreathRateData();
    }

    /**
     * 设置日志是否打印
     *
     * @param enable true为打印
     */
    public void setDebugEnable(boolean enable) {
        // Turns MLog output on or off globally.
        MLog.setDebugEnable(enable);
    }

    /**
     * 允许实时数据获取raw data
     *
     * @param config {@link MegaRawdataConfig}
     */
    public void enableRawdataSpo(MegaRawdataConfig config) {
        // One recorder at a time: a second call while recording keeps the old recorder and config.
        if (rawdataManager != null) return;
        rawdataManager = new RawDataRecorder(config);

        if (config.isFileEnable()) {
            megaBleCallback.onRawdataPath(rawdataManager.getFilename());
        }

        // On firmware starting with "3.0", the same custom log command is sent three times before
        // the pipe opens. The pulse variant below sends a different second byte.
        if (mDevice != null && !TextUtils.isEmpty(mDevice.getFwVer()) && mDevice.getFwVer().startsWith("3.0")) {
            sendCustomLogCmd(new byte[]{0x00, 0x00});
            sendCustomLogCmd(new byte[]{0x00, 0x00});
            sendCustomLogCmd(new byte[]{0x00, 0x00});
        }

        // Opening the log pipe is what starts the packets that despatchResponse hands to the
        // recorder.
        mCmdApiManager.enableLogServerPipe(true);
    }

    public void enableRawdataPulse(MegaRawdataConfig config) {
        if (rawdataManager != null) return;
        rawdataManager = new RawDataRecorder(config);

        if (config.isFileEnable()) {
            megaBleCallback.onRawdataPath(rawdataManager.getFilename());
        }

        if (mDevice != null && !TextUtils.isEmpty(mDevice.getFwVer()) && mDevice.getFwVer().startsWith("3.0")) {
            sendCustomLogCmd(new byte[]{0x00, 0x05});
            sendCustomLogCmd(new byte[]{0x00, 0x05});
            sendCustomLogCmd(new byte[]{0x00, 0x05});
        }

        mCmdApiManager.enableLogServerPipe(true);
    }

    /**
     * 允许实时数据获取raw data
     *
     * @param config {@link MegaRawdataConfig}
     */
    public void enableRawdata(MegaRawdataConfig config) {
        // Same as the SpO2 variant, but it sends no firmware-specific log commands.
        if (rawdataManager != null) return;
        rawdataManager = new RawDataRecorder(config);

        if (config.isFileEnable()) {
            megaBleCallback.onRawdataPath(rawdataManager.getFilename());
        }

        mCmdApiManager.enableLogServerPipe(true);
    }

    /**
     * Logs the received chunk count, closes the recorder and drops it. The log pipe is disabled
     * even when no recorder existed.
     */
    public void disableRawdata() {
        if (rawdataManager != null) {
            MLog.d(TAG, "收到包数: " + rawdataManager.getChunkCount());
            rawdataManager.closeSocket();
            rawdataManager = null;
        }

        mCmdApiManager.enableLogServerPipe(false);
    }

    public void ensureBind(boolean isBind) {
        mCmdApiManager.ensureBind(isBind);
    }

    /**
     * 发送findMe
     */
    public void findMe() {
        // Sends the find-me command to the device.
        mCmdApiManager.findMe();
    }

    /**
     * 获取crashLog
     */
    public void getCrashLog() {
        mCmdApiManager.crashLog();
    }

    /**
     * 获取raw data
     */
    public void getRawData() {
        MLog.d(TAG, "getRawData");
        // Dropping the recorder sends later log packets only to the response manager. The pipe is
        // then reopened for the raw-data request.
        disableRawdata();
        mCmdApiManager.enableLogServerPipe(true);
        mCmdApiManager.getRawData();
    }

    /**
     * These public wrappers fix the struct or data type at 0 and forward to the private overloads.
     */
    public void enableV2ModeSpoMonitor(boolean isMonitor) {
        enableV2ModeSpoMonitor(isMonitor, 0);
    }

    public void enableV2ModeEcgBp(boolean isMonitor, MegaRawdataConfig config) {
        enableV2ModeEcgBp(isMonitor, 0, config);
    }

    public void enableV2ModeSport(boolean isMonitor) {
        enableV2ModeSport(isMonitor, 0);
    }

    public void enableV2ModeDaily(boolean isMonitor) {
        enableV2ModeDaily(isMonitor, 0);
    }

    public void enableV2ModeLiveSpo(boolean on) {
        enableV2ModeLiveSpo(on, 0);
    }

    /**
     * 进入长期脉搏模式
     */
    public void enableV2ModePulse(boolean on) {
        // Pulse mode goes straight to the command manager, also with type 0.
        mCmdApiManager.enableV2ModePulse(on, 0);
    }


    private void enableV2ModeSpoMonitor(boolean isMonitor, int structType) {
        mCmdApiManager.enableV2ModeSpoMonitor(isMonitor, structType);
    }

    /**
     * 开启HRV
     */
    public void enableV2HRV(boolean isSpo) {
        mCmdApiManager.enableV2HRV(isSpo);
    }

    /**
     * 开启或关闭EnsoMode模式
     */
    public void enableEnsoMode(boolean on) {
        mCmdApiManager.enableEnsoMode(on);
    }

    /**
     * 获取当前是否处于EnsoMode模式
     */
    public void getEnsoMode() {
        mCmdApiManager.getEnsoMode();
    }

    public void enableV2ModeEcgBp(boolean isMonitor, int structType, MegaRawdataConfig config) {
        // The BP buffer restarts with every mode change. Without a config the recorder is left as
        // it was, and with one it is started or stopped to match isMonitor.
        totalBpData.clear();
        mCmdApiManager.enableV2ModeEcgBp(isMonitor, structType);

        if (config == null) return;

        if (isMonitor) {
            enableRawdata(config);
        } else {
            disableRawdata();
        }
    }

    private void enableV2ModeSport(boolean isMonitor, int structType) {
        mCmdApiManager.enableV2ModeSport(isMonitor, structType);
    }

    private void enableV2ModeDaily(boolean isDaily, int structType) {
        mCmdApiManager.enableV2ModeDaily(isDaily, structType);
    }

    private void enableV2ModeLiveSpo(boolean isLiveSpo, int dataType) {
        mCmdApiManager.enableV2ModeLiveSpo(isLiveSpo, dataType);
    }

    public void setGLUMode(GLUMode glumode) {
        // The value sent is the enum's ordinal, so reordering GLUMode changes what the device
        // receives.
        mCmdApiManager.enableV2Glu(true, glumode.ordinal());
    }

    /**
     * 请求清除flash缓存
     */
    public void clearFlashCache() {
        mCmdApiManager.clearFlashCache();
    }

    /**
     * 请求获取当前V2Mode模式
     */
    public void getV2Mode() {
        mCmdApiManager.getV2Mode();
    }

    /**
     * 请求获取电量
     */
    public void getV2Batt() {
        mCmdApiManager.getV2Batt();
    }

    /**
     * 应用长期监测(Daily Activity)的设置
     */
    public void enableV2PeriodMonitor(boolean on, boolean awake, int from, int to) {
        // Period settings are passed through to the command manager as given.
        mCmdApiManager.enableV2PeriodMonitor(on, awake, from, to);
    }

    /**
     * 请求获取当前长期监测(Daily Activity)的设置
     */
    public void getV2PeriodSetting() {
        mCmdApiManager.getV2PeriodSetting();
    }

    /**
     * Returns false when there is no connection. Otherwise it returns whatever Android's
     * requestConnectionPriority reports.
     */
    public boolean updateBleConnectionPriority(int connectionPriority) {
        boolean rtn = false;

        if (mGatt != null) {
            rtn = mGatt.requestConnectionPriority(connectionPriority);
        }

        return rtn;
    }

    private void sendCustomLogCmd(byte[] cmd) {
        mCmdApiManager.sendCustomLogCmd(cmd);
    }

    /**
     * Authorization and parsing run on the HTTP executor, so the callback arrives on that thread,
     * not the caller's.
     */
    public void parseSpoPr(final byte[] data, final MegaAuth.Callback<MegaSpoPrBean> callback) {
        final HashMap<String, Object> m = new HashMap<>();
        m.put("appId", MegaAuth.SECRETID);
        m.put("appKey", MegaAuth.SECRETKEY);
        m.put("androidBundleId", MegaAuth.PACKAGE_NAME);
        MegaHttp.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                if (checkSDKClientAuth(m)) {
                    callback.onSuccess(MegaParse.parseMegaSpoPr(data, data.length));
                } else {
                    callback.onFail("Auth Failed.");
                }
            }
        });
    }

    private boolean checkSDKClientAuth(HashMap<String, Object> m) {
        // A cached success skips the network. Otherwise it makes a blocking query, and a success
        // is saved as "1" for later calls. Every caller shown runs it on the executor.
        if (MegaAuth.SDK_CLIENT_AUTH_SUCCESS) return true;
        boolean isSuccess = MegaHttp.querySdkAuth(m);
        if (isSuccess) MegaAuth.saveSDKClientAuthData("1");
        return isSuccess;
    }

    @Deprecated
    public void parseSpoPrOld(final byte[] data, final MegaAuth.Callback<ParsedSpoPrBean> callback) {
        final HashMap<String, Object> m = new HashMap<>();
        m.put("appId", MegaAuth.SECRETID);
        m.put("appKey", MegaAuth.SECRETKEY);
        m.put("androidBundleId", MegaAuth.PACKAGE_NAME);
        MegaHttp.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                if (checkSDKClientAuth(m)) {
                    callback.onSuccess(MegaParse.parseSpoHr(data, data.length));
                } else {
                    callback.onFail("Auth Failed.");
                }
            }
        });
    }

    public void parseSport(final byte[] data, final MegaAuth.Callback<MegaPrBean> callback) {
        final HashMap<String, Object> m = new HashMap<>();
        m.put("appId", MegaAuth.SECRETID);
        m.put("appKey", MegaAuth.SECRETKEY);
        m.put("androidBundleId", MegaAuth.PACKAGE_NAME);
        MegaHttp.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                if (checkSDKClientAuth(m)) {
                    // Parses the whole buffer with range arguments 0 and 0.
                    callback.onSuccess(MegaParse.parseMegaPrRange(data, data.length, 0, 0));
                } else {
                    callback.onFail("Auth Failed.");
                }
            }
        });
    }

    @Deprecated
    public void parseSportOld(final byte[] data, final MegaAuth.Callback<ParsedPrBean> callback) {
        final HashMap<String, Object> m = new HashMap<>();
        m.put("appId", MegaAuth.SECRETID);
        m.put("appKey", MegaAuth.SECRETKEY);
        m.put("androidBundleId", MegaAuth.PACKAGE_NAME);
        MegaHttp.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                if (checkSDKClientAuth(m)) {
                    // Older variant of parseSport, with the same 0 and 0 range arguments.
                    callback.onSuccess(MegaParse.parseHrRange(data, data.length, 0, 0));
                } else {
                    callback.onFail("Auth Failed.");
                }
            }
        });
    }

    /**
     * Runs synchronously on the caller's thread with no authorization check.
     */
    public ParsedBPBean parseBpData(byte[] data, int index, double count, double sidx) {
        return MegaParse.parseBPressureData(data, data.length, index, count, sidx);
    }

    /**
     * HRV parse behind the same executor-run authorization gate as parseSpoPr.
     */
    public void parseHrvData(final byte[] data, final MegaAuth.Callback<ParsedHRVBean> callback) {
        final HashMap<String, Object> m = new HashMap<>();
        m.put("appId", MegaAuth.SECRETID);
        m.put("appKey", MegaAuth.SECRETKEY);
        m.put("androidBundleId", MegaAuth.PACKAGE_NAME);
        MegaHttp.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                if (checkSDKClientAuth(m)) {
                    callback.onSuccess(MegaParse.parseHRV(data, data.length));
                } else {
                    callback.onFail("Auth Failed.");
                }
            }
        });
    }

    /**
     * Synchronous breath-rate parse over the whole array, with no authorization check.
     */
    public ParsedBreathRateBean parseBreathRate(byte[] hrvData) {
        return MegaParse.parsedBreathRateBean(hrvData, hrvData.length);
    }


    /**
     * Synchronous daily-entry parse with no authorization check.
     */
    public MegaDailyParsedResult parseDailyEntry(byte[] dailyData) {
        return MegaParse.parseDailyEntry(dailyData);
    }

    /**
     * Returns null unless the device has a name, the record is exactly 62 bytes, and bytes 53 to
     * 59 spell "MRingV2".
     */
    public static MegaAdvV2 parseScanRecord(BluetoothDevice device, byte[] scanRecord) {
        MegaAdvV2 entity = null;

        if (device == null) return entity;

        if (device.getName() == null) return entity;

        if (scanRecord.length != 62) return entity;

        // Converting to unsigned ints keeps the comparisons and shifts below in the range 0 to
        // 255.
        int[] data = UtilsData.bytesToUint8Array(scanRecord);

        if (data[53] == 'M' && data[54] == 'R' && data[55] == 'i' && data[56] == 'n' && data[57] == 'g' && data[58] == 'V' && data[59] == '2') {

            // Byte 47 is split: the low 3 bits select the serial prefix and bits 3 to 6 give one
            // digit. For example, 47 = 0x2A selects prefix 2 and digit (42 >> 3) & 0x0F = 5.
            String prefix = (String) MegaBleConfig.RING_SN_TYPE.get(data[47] & 0x07);
            // Serial date part: bytes 42 and 43 form a two-part prefix scaled by 1,000,000, bytes
            // 44..46 a 24-bit big-endian number; e.g. 42=21, 43=3, 44..46=0x000102 gives
            // (2100+3)*1000000+258 = 2103000258.
            long date = (data[42] * 100 + data[43]) * 1000000L + (data[44] << 16 | data[45] << 8 | data[46]);
            // The serial is built by string concatenation: prefix, that digit, then the decimal
            // date number.
            String sn = prefix + ((data[47] >> 3) & 0x0F) + date;

            boolean bootloader = false;
            // Only a value of exactly 1 in byte 48 sets the bootloader flag.
            if (data[48] == 1) bootloader = true;

            // Bytes 34, 35 and 49 are passed unchanged as unsigned values.
            entity = new MegaAdvV2(device.getAddress(), sn, data[34], data[35], bootloader, data[49]);
        }


        return entity;
    }

    public static int megaParseVersion() {
        // A fixed version number, not derived from anything at runtime.
        return 12049;
    }
}
