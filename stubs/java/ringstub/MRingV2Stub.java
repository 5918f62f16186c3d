// Stand-in for the MRingV2 ring, a device (not rebuilt): on Robolectric's Bluetooth shadows it advertises and
// answers the GATT traffic of the Java ring SDK (io.mega.megablelib) as the ring does: bind (a knock for a new
// token, or the token), device info, time and user info, heartbeat, battery, modes with live SpO2 and pulse,
// the timed-monitoring setting, the sync of the records its monitoring sessions and daily wear leave, and the firmware
// update (its DFU mode: a bootloader answering Nordic's legacy DFU).
package ringstub;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.io.ByteArrayOutputStream;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class MRingV2Stub {

    public static final String NAME = "MRingV2";
    /** Modes as the ring reports them: monitor, sport, daily, live SpO2, ECG/BP, pulse. */
    public static final int MODE_MONITOR = 1, MODE_SPORT = 2, MODE_DAILY = 3, MODE_LIVE = 4, MODE_BP = 5, MODE_PULSE = 6;
    /** Battery states: normal, charging, full, low power. */
    public static final int BATTERY_NORMAL = 0, BATTERY_CHARGING = 1, BATTERY_FULL = 2, BATTERY_LOW = 3;
    /** Serial number "P11C12103000258": week/year 21 03, number 258, type P11C (2), variant 1. */
    private static final byte[] SN = {21, 3, 0, 1, 2, (1 << 3) | 2};
    /** Hardware 1.2, firmware 5.0.11000, bootloader 1.1. */
    private static final byte[] VERSIONS = {0x12, 0x50, 0x2A, (byte) 0xF8, 0x11};
    private static final int BLOCK = 200;
    private static final UUID ROOT = uuid("FAB1"), WRITE = uuid("FAB2"), WRITE_N = uuid("FAB3"), INDICATE = uuid("FAB4"),
            NOTIFY = uuid("FAB5"), READ = uuid("FAB6"), LOG = uuid("FAF1"), LOG_DATA = uuid("FAF3"), CCCD = uuid("2902");

    private final String mac;
    private final BluetoothDevice device;
    private final Handler main = new Handler(Looper.getMainLooper());
    private int battery = 80, batteryStatus = BATTERY_NORMAL, mode = MODE_DAILY;
    private int periodOn, periodAwake, periodStart, periodLength;
    private byte[] uid, token, askingUid, lastUid;
    private boolean knockAsked;
    /** The monitoring under way: its start time (4 bytes), then SpO2 and pulse each second. */
    private ByteArrayOutputStream session;
    private int sessionSeconds;
    private final List<byte[]> records = new ArrayList<>();
    /** Daily (minute) records: base steps (LE), type 1, period in minutes, count (BE), then steps (BE), pulse, 0, 0 each. */
    private final List<byte[]> daily = new ArrayList<>();
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic indicate, notify, read;
    private final Set<UUID> subscribed = new HashSet<>();
    private byte[] sending;
    private int sendingType, sendingBlock;

    /** Switches the ring on at this address: the adapter's device there is this ring from now on. */
    public MRingV2Stub(String mac) {
        this.mac = mac.toUpperCase();
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(this.mac);
        ShadowBluetoothDevice shadow = Shadow.extract(device);
        shadow.setName(NAME);
        shadow.setGattConnectionInterceptor(this::onConnect);
    }

    public String getMac() {
        return mac;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getSn() {
        return "P11C12103000258";
    }

    /** The address the ring takes in DFU mode: its own, last byte + 1. */
    public String getDfuMac() {
        return String.format("%s%02X", mac.substring(0, 15), (Integer.parseInt(mac.substring(15), 16) + 1) & 0xFF);
    }

    public synchronized int getMode() {
        return mode;
    }

    /** The token of the bound phone, as the SDK hands it to the app ("b0,b1,…,b5"), or null. */
    public synchronized String getToken() {
        if (token == null) return null;
        StringBuilder s = new StringBuilder();
        for (byte b : token) s.append(s.length() == 0 ? "" : ",").append(b & 0xFF);
        return s.toString();
    }

    /** Monitoring records not yet synced. */
    public synchronized int getRecordCount() {
        return records.size();
    }

    /** The 62 bytes of advertising data and scan response that a scan sees. */
    public synchronized byte[] scanRecord() {
        byte[] r = new byte[62];
        put(r, 0, 2, 1, 6, 3, 3, 0xB1, 0xFA, 3, 0x19, 0, 0, 9, 0xFF, 'M', 'G');
        byte[] own = address(mac), dfu = address(getDfuMac());
        for (int i = 0; i < 6; i++) {
            r[15 + i] = own[5 - i];
            r[36 + i] = dfu[5 - i];
        }
        put(r, 21, 8, 9);
        System.arraycopy(NAME.getBytes(), 0, r, 23, 7);
        put(r, 30, 0x1F, 0xFF, 1, VERSIONS[1] >> 4, battery, 2);
        System.arraycopy(SN, 0, r, 42, 6);
        put(r, 48, 0, mode);
        System.arraycopy(NAME.getBytes(), 0, r, 53, 7);
        return r;
    }

    /** Sends one advertisement to the scans running now (LeScanCallback and BluetoothLeScanner). */
    public void advertise(int rssi) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (!adapter.isEnabled()) return;
        byte[] record = scanRecord();
        ShadowBluetoothAdapter shadow = Shadow.extract(adapter);
        for (BluetoothAdapter.LeScanCallback cb : new ArrayList<>(shadow.getLeScanCallbacks())) {
            cb.onLeScan(device, rssi, record);
        }
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(record), rssi, System.nanoTime());
        ShadowBluetoothLeScanner scanner = Shadow.extract(adapter.getBluetoothLeScanner());
        for (ShadowBluetoothLeScanner.ScanParams p : new ArrayList<>(scanner.getActiveScans())) {
            if (p.scanCallback() != null && (p.scanFilters() == null || p.scanFilters().isEmpty()
                    || p.scanFilters().stream().anyMatch(f -> f.matches(result)))) {
                p.scanCallback().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
            }
        }
    }

    /** The wearer taps the ring: when it asked for a knock, it binds that phone with a new token. */
    public synchronized void knock() {
        if (!knockAsked) return;
        knockAsked = false;
        uid = askingUid;
        token = new byte[6];
        new SecureRandom().nextBytes(token);
        byte[] f = frame(0xB0, 0, 0, 0);
        System.arraycopy(token, 0, f, 4, 6);
        send(indicate, f);
    }

    /** Battery level and state change (also while connected, which the app is told of). */
    public synchronized void setBattery(int level, int status) {
        battery = level;
        batteryStatus = status;
        send(notify, frame(0xD2, 0, 0, level, status));
    }

    /** One second of SpO2 and pulse at the finger (SpO2 0: no reading). Monitoring keeps it; live modes send it. */
    public synchronized void live(int spo, int pr) {
        int status = spo > 0 ? 0 : 2;
        if (mode == MODE_MONITOR) {
            session.write(spo);
            session.write(pr);
            int s = ++sessionSeconds;
            send(notify, frame(0xED, 0, 1, status, spo, pr, s >>> 24, s >> 16, s >> 8, s));
        } else if (mode == MODE_LIVE || mode == MODE_PULSE) {
            send(notify, frame(0xED, 0, mode == MODE_LIVE ? 4 : 6, status, spo, pr));
        }
    }

    /** A stretch of daily wear: the steps and pulse of each period of this many minutes, kept until synced. */
    public synchronized void wearDaily(int minutes, int[] steps, int[] pulse) {
        ByteArrayOutputStream r = new ByteArrayOutputStream();
        int base = Arrays.stream(steps).sum();
        r.writeBytes(put(new byte[8], 0, base, base >> 8, base >> 16, base >>> 24, 1, minutes, steps.length >> 8, steps.length));
        for (int i = 0; i < steps.length; i++) r.writeBytes(put(new byte[5], 0, steps[i] >> 8, steps[i], pulse[i]));
        daily.add(r.toByteArray());
    }

    /** The schedule's start time comes: the ring starts monitoring on its own; the phone hears of it by heartbeat. */
    public synchronized void periodStarts() {
        if (mode == MODE_MONITOR) return;
        BluetoothGattCharacteristic told = indicate;
        indicate = null; // no command to answer
        setMode(0xD0, true);
        indicate = told;
    }

    /** The link drops (out of reach, or the phone's Bluetooth goes off): the phone's GATT client hears it. */
    public synchronized void dropLink() {
        if (gatt != null) ((ShadowBluetoothGatt) Shadow.extract(gatt)).notifyDisconnection(mac);
    }

    private synchronized void onConnect(BluetoothGatt g) {
        if (inBootloader) return;
        ShadowBluetoothGatt shadow = Shadow.extract(g);
        BluetoothGattService root = new BluetoothGattService(ROOT, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattService log = new BluetoothGattService(LOG, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        characteristic(root, WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE);
        characteristic(root, WRITE_N, BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE);
        indicate = characteristic(root, INDICATE, BluetoothGattCharacteristic.PROPERTY_INDICATE);
        notify = characteristic(root, NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        read = characteristic(root, READ, BluetoothGattCharacteristic.PROPERTY_READ);
        BluetoothGattCharacteristic logData = characteristic(log, LOG_DATA,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE);
        for (BluetoothGattCharacteristic c : new BluetoothGattCharacteristic[]{indicate, notify, logData}) {
            shadow.allowCharacteristicNotification(c);
        }
        shadow.addDiscoverableService(root);
        shadow.addDiscoverableService(log);
        shadow.addDiscoverableService(dfuService(shadow, false));
        read.setValue(deviceInfo());
        subscribed.clear();
        gatt = g;
        app = shadow.getGattCallback();
        shadow.setGattCallback(new Link(app));
        shadow.notifyConnection(mac);
    }

    private synchronized void onDisconnect(BluetoothGatt g) {
        if (g != gatt) return;
        gatt = null;
        knockAsked = false;
        sending = null;
    }

    /** hw, fw, bl versions (5 bytes), SN (6), status bits (1), monitoring running (1). */
    private byte[] deviceInfo() {
        byte[] info = new byte[13];
        System.arraycopy(VERSIONS, 0, info, 0, 5);
        if (firmwareVersion != 0) put(info, 1, firmwareVersion >> 16, firmwareVersion >> 8, firmwareVersion);
        System.arraycopy(SN, 0, info, 5, 6);
        info[12] = (byte) (mode == MODE_MONITOR ? 1 : 0);
        return info;
    }

    private synchronized void onWrite(byte[] b) {
        int cmd = b[0] & 0xFF;
        switch (cmd) {
            case 0xB0:
                bind(b);
                break;
            case 0xE0:
                send(indicate, frame(0xE0, 0, 0, b[3], b[4], b[5], b[6]));
                break;
            case 0xD3:
                send(indicate, frame(0xD3, 0, 0, 1, battery, 0, mode, records.isEmpty() ? 0 : 1, periodOn));
                break;
            case 0xD2:
                send(indicate, frame(0xD2, 0, 0, battery, batteryStatus));
                break;
            case 0xF6:
                send(indicate, frame(0xF6, 0, 0, mode, 0));
                break;
            case 0xD0: case 0xD4: case 0xD5: case 0xD6: case 0xD7: case 0xDB:
                setMode(cmd, b[3] == 'S');
                break;
            case 0xD9:
                periodOn = b[3];
                if (periodOn == 1) {
                    periodAwake = b[4];
                    periodStart = int32(b, 5);
                    periodLength = Math.floorMod(int32(b, 9) - periodStart, 86400);
                }
                send(indicate, frame(0xD9, 0, 0));
                break;
            case 0xF8: {
                int len = periodLength;
                send(indicate, frame(0xF8, 0, 0, periodOn, periodStart / 3600, periodStart / 60 % 60, periodStart % 60,
                        periodAwake, len >>> 24, len >> 16, len >> 8, len));
                break;
            }
            case 0xEB:
                sync(b[3] & 0xFF);
                break;
            case 0xEF: case 0xF1:
                syncAck(b);
                break;
            default:
                // user info, HRV switch, live switch, clear, find me ...: done
                send(indicate, frame(cmd, 0, 0));
        }
    }

    private void bind(byte[] b) {
        byte[] id = Arrays.copyOfRange(b, 3, 15), sealed = Arrays.copyOfRange(b, 15, 20);
        if (Arrays.equals(sealed, new byte[5])) {
            // ensure bind: 'Y' to bind this phone anew after a token that was not the ring's
            if (b[3] == 'Y' && lastUid != null) askKnock(lastUid);
            return;
        }
        lastUid = id;
        if (batteryStatus == BATTERY_LOW) {
            send(indicate, frame(0xB0, 0, 0, 3));
        } else if (Arrays.equals(sealed, seal(address(mac)))) {
            askKnock(id);
        } else if (token != null && Arrays.equals(id, uid) && Arrays.equals(sealed, seal(token))) {
            send(indicate, frame(0xB0, 0, 0, 1));
        } else {
            send(indicate, frame(0xB0, 0, 0, 4));
        }
    }

    private void askKnock(byte[] id) {
        askingUid = id;
        knockAsked = true;
        send(indicate, frame(0xB0, 0, 0, 2));
    }

    private void setMode(int cmd, boolean start) {
        int next = !start ? MODE_DAILY
                : cmd == 0xD0 ? MODE_MONITOR : cmd == 0xD5 ? MODE_SPORT : cmd == 0xD6 ? MODE_DAILY
                : cmd == 0xD7 ? MODE_LIVE : cmd == 0xD4 ? MODE_BP : MODE_PULSE;
        if (next == MODE_MONITOR && batteryStatus == BATTERY_LOW) {
            send(indicate, frame(cmd, 0, 0xA1));
            return;
        }
        if (mode == MODE_MONITOR && next != MODE_MONITOR && sessionSeconds > 0) {
            records.add(session.toByteArray());
        }
        if (next == MODE_MONITOR && mode != MODE_MONITOR) {
            int now = (int) (System.currentTimeMillis() / 1000);
            session = new ByteArrayOutputStream();
            session.write(now >>> 24);
            session.write(now >> 16);
            session.write(now >> 8);
            session.write(now);
            sessionSeconds = 0;
        }
        mode = next;
        if (read != null) read.setValue(deviceInfo());
        send(indicate, frame(cmd, 0, 0));
    }

    /** A sync request: permission with the record's header, then its first block; or "no data". */
    private void sync(int type) {
        List<byte[]> kept = type == 0xEF ? records : type == 0xF1 ? daily : List.of();
        if (kept.isEmpty()) {
            send(indicate, frame(0xEB, 0, 2, 0, 0, type));
            return;
        }
        sending = kept.get(0);
        sendingType = type;
        sendingBlock = 0;
        byte[] f = frame(0xEB, 0, 0, 1, 1, type, type == 0xEF ? MODE_MONITOR : MODE_DAILY);
        if (uid != null) System.arraycopy(uid, 0, f, 7, 12);
        send(indicate, f);
        sendBlock();
    }

    /** A block: its control (total, block length, seconds), numbered packets of 19 bytes ending with the CRC, the check. */
    private void sendBlock() {
        int total = sending.length, off = sendingBlock * BLOCK, len = Math.min(BLOCK, total - off), steps = (total - 4) / 2;
        byte[] block = Arrays.copyOfRange(sending, off, off + len + 2);
        int crc = crc16(block, len);
        block[len] = (byte) (crc >> 8);
        block[len + 1] = (byte) crc;
        send(indicate, frame(sendingType, sendingBlock, 0, total >>> 24, total >> 16, total >> 8, total, len >> 8, len, 0,
                steps, steps >> 8, steps >> 16, steps >>> 24));
        for (int i = 0; i * 19 < block.length; i++) {
            byte[] p = new byte[20];
            p[0] = (byte) i;
            System.arraycopy(block, i * 19, p, 1, Math.min(19, block.length - i * 19));
            send(notify, p);
        }
        send(indicate, frame(sendingType, sendingBlock, 1));
    }

    /** The app's report on a block: taken (the next block, or the record is handed over), or sent again. */
    private void syncAck(byte[] b) {
        if (sending == null) return;
        if (b[2] == 1 && ++sendingBlock * BLOCK >= sending.length) {
            records.remove(sending);
            daily.remove(sending);
            sending = null;
            return;
        }
        sendBlock();
    }

    private void send(BluetoothGattCharacteristic c, byte[] value) {
        if (gatt == null || c == null || !subscribed.contains(c.getUuid())) return;
        c.setValue(value);
        app.onCharacteristicChanged(gatt, c, value);
    }

    /** CRC-16/XMODEM, bit by bit. */
    private static int crc16(byte[] data, int len) {
        int crc = 0;
        for (int i = 0; i < len; i++) {
            for (int bit = 7; bit >= 0; bit--) {
                boolean carry = ((crc >> 15) & 1) != ((data[i] >> bit) & 1);
                crc = (crc << 1) & 0xFFFF;
                if (carry) crc ^= 0x1021;
            }
        }
        return crc;
    }

    /** The bind seal: AES of the 6 bytes (MAC or token) under themselves as key, bytes 11..15. */
    private static byte[] seal(byte[] six) {
        try {
            byte[] key = Arrays.copyOf(six, 16);
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            return Arrays.copyOfRange(cipher.doFinal(key), 11, 16);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] address(String mac) {
        byte[] b = new byte[6];
        for (int i = 0; i < 6; i++) b[i] = (byte) Integer.parseInt(mac.substring(i * 3, i * 3 + 2), 16);
        return b;
    }

    private static int int32(byte[] b, int i) {
        return (b[i] & 0xFF) << 24 | (b[i + 1] & 0xFF) << 16 | (b[i + 2] & 0xFF) << 8 | (b[i + 3] & 0xFF);
    }

    private static byte[] frame(int... v) {
        return put(new byte[20], 0, v);
    }

    private static byte[] put(byte[] into, int at, int... v) {
        for (int i = 0; i < v.length; i++) into[at + i] = (byte) v[i];
        return into;
    }

    private static UUID uuid(String short16) {
        return UUID.fromString("0000" + short16 + "-0000-1000-8000-00805f9b34fb");
    }

    private static BluetoothGattCharacteristic characteristic(BluetoothGattService s, UUID uuid, int properties) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid, properties,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        if ((properties & (BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_INDICATE)) != 0) {
            c.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        }
        s.addCharacteristic(c);
        return c;
    }

    // ---- DFU mode: 0x01 0x04 on the application's DFU control point reboots the ring into its bootloader at the DFU
    // address ("DfuTarg"), which takes Nordic's legacy DFU: service 1530, control point 1531, packet 1532, version 1534.

    private static final UUID DFU = dfuUuid(0x1530), DFU_CTRL = dfuUuid(0x1531), DFU_PACKET = dfuUuid(0x1532),
            DFU_VERSION = dfuUuid(0x1534);
    private volatile boolean inBootloader;
    private ScheduledExecutorService radio;
    private final List<BluetoothGatt> dfuLinks = new CopyOnWriteArrayList<>();
    /** 1 image sizes, 2 init packet, 3 image expected on the packet characteristic. */
    private int dfuState, dfuPrn, dfuPackets, appSize;
    private ByteArrayOutputStream dfuInit = new ByteArrayOutputStream(), dfuImage = new ByteArrayOutputStream();
    private volatile byte[] firmware;
    private volatile int firmwareVersion;

    /** The application image the bootloader last took and validated, or null. */
    public byte[] getFirmware() {
        return firmware;
    }

    /** The application version the last image's init packet carried, as the device info gives it (fw byte, build),
     *  or 0: the one the ring was made with. */
    public int getFirmwareVersion() {
        return firmwareVersion;
    }

    public static byte[] firmwarePackage(byte[] image) throws java.io.IOException {
        return firmwarePackage(image, null);
    }

    /** A firmware package as the maker ships it: application.bin and its init packet application.dat (device type,
     *  revision, application version ("5.0.11001": 0x50 << 16 | 11001; none: 0xFFFFFFFF), soft devices, CRC-16 of the image). */
    public static byte[] firmwarePackage(byte[] image, String version) throws java.io.IOException {
        String[] v = version == null ? null : version.split("\\.");
        int app = v == null ? -1 : (Integer.parseInt(v[0]) << 4 | Integer.parseInt(v[1])) << 16 | Integer.parseInt(v[2]);
        int crc = crcCcitt(image);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("application.bin"));
            zip.write(image);
            zip.putNextEntry(new ZipEntry("application.dat"));
            zip.write(put(new byte[14], 0, 0xFF, 0xFF, 0xFF, 0xFF, app, app >> 8, app >> 16, app >>> 24, 1, 0, 0xFE, 0xFF, crc, crc >> 8));
        }
        return out.toByteArray();
    }

    /** The DFU service: the application's has only the control point; the bootloader's also packet and version (0.8). */
    private static BluetoothGattService dfuService(ShadowBluetoothGatt shadow, boolean bootloader) {
        BluetoothGattService s = new BluetoothGattService(DFU, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        shadow.allowCharacteristicNotification(characteristic(s, DFU_CTRL,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY));
        if (bootloader) {
            characteristic(s, DFU_PACKET, BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE);
            // the ring's attribute: every read answers 0.8, whatever the phone's copy was set to
            s.addCharacteristic(new BluetoothGattCharacteristic(DFU_VERSION, BluetoothGattCharacteristic.PROPERTY_READ,
                    BluetoothGattCharacteristic.PERMISSION_READ) {
                @Override
                public boolean setValue(byte[] value) {
                    return super.setValue(new byte[]{8, 0});
                }
            });
            s.getCharacteristic(DFU_VERSION).setValue((byte[]) null);
        }
        return s;
    }

    /** The ring reboots: its link drops and, a moment later, the bootloader advertises at the DFU address. */
    void enterBootloader(BluetoothGatt g) {
        BluetoothDevice dfu = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(getDfuMac());
        ShadowBluetoothDevice shadow = Shadow.extract(dfu);
        shadow.setName("DfuTarg");
        shadow.setGattConnectionInterceptor(this::onBootloaderConnect);
        if (radio == null) radio = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "ring radio");
            t.setDaemon(true);
            return t;
        });
        inBootloader = true;
        dfuState = 0;
        ((ShadowBluetoothGatt) Shadow.extract(g)).notifyDisconnection(mac);
        // it reboots once the phone has seen the link drop
        main.post(() -> radio.schedule(() -> advertiseBootloader(dfu), 500, TimeUnit.MILLISECONDS));
    }

    /** Advertises every 200 ms to the running scans (on the main thread, as scan results come) until a phone connects. */
    private void advertiseBootloader(BluetoothDevice dfu) {
        if (!inBootloader || !dfuLinks.isEmpty()) return;
        byte[] record = put(new byte[31], 0, 2, 1, 6, 3, 3, 0x30, 0x15, 8, 9, 'D', 'f', 'u', 'T', 'a', 'r', 'g');
        main.post(() -> {
            ShadowBluetoothAdapter adapter = Shadow.extract(BluetoothAdapter.getDefaultAdapter());
            for (BluetoothAdapter.LeScanCallback cb : new ArrayList<>(adapter.getLeScanCallbacks())) cb.onLeScan(dfu, -60, record);
        });
        radio.schedule(() -> advertiseBootloader(dfu), 200, TimeUnit.MILLISECONDS);
    }

    private void onBootloaderConnect(BluetoothGatt g) {
        if (!inBootloader) return;
        ShadowBluetoothGatt shadow = Shadow.extract(g);
        shadow.addDiscoverableService(dfuService(shadow, true));
        shadow.setGattCallback(new BootLink(shadow.getGattCallback()));
        dfuLinks.add(g);
        radio.schedule(() -> shadow.notifyConnection(getDfuMac()), 100, TimeUnit.MILLISECONDS);
    }

    /** Activate (or plain reset): the bootloader drops its links and the ring runs its application again. */
    private void leaveBootloader() {
        inBootloader = false;
        for (BluetoothGatt g : dfuLinks) ((ShadowBluetoothGatt) Shadow.extract(g)).notifyDisconnection(getDfuMac());
    }

    /** CRC-16/CCITT (start 0xFFFF), as the init packet carries it. */
    private static int crcCcitt(byte[] data) {
        int crc = 0xFFFF;
        for (byte b : data) {
            crc = (crc >>> 8 | crc << 8) & 0xFFFF ^ (b & 0xFF);
            crc ^= (crc & 0xFF) >> 4;
            crc ^= (crc << 12) & 0xFFFF;
            crc ^= ((crc & 0xFF) << 5) & 0xFFFF;
        }
        return crc;
    }

    private static UUID dfuUuid(int short16) {
        return UUID.fromString(String.format("%08x-1212-efde-1523-785feabcd123", short16));
    }

    /** A phone's link to the bootloader: the radio hands events on in order, each write first acknowledged, then taken. */
    private final class BootLink extends BluetoothGattCallback {
        private final BluetoothGattCallback client;

        BootLink(BluetoothGattCallback client) {
            this.client = client;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int state) {
            if (state == BluetoothProfile.STATE_DISCONNECTED) dfuLinks.remove(g);
            radio.execute(() -> client.onConnectionStateChange(g, status, state));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            client.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            // the ring's answer comes a connection interval later
            radio.schedule(() -> client.onDescriptorWrite(g, d, status), 30, TimeUnit.MILLISECONDS);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value, int status) {
            client.onCharacteristicRead(g, c, value, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] v = c.getValue().clone();
            radio.execute(() -> {
                client.onCharacteristicWrite(g, c, status);
                take(g, c.getUuid(), v);
            });
        }

        /** Op codes on the control point; image sizes, init packet and image on the packet characteristic. */
        private void take(BluetoothGatt g, UUID uuid, byte[] v) {
            if (DFU_PACKET.equals(uuid)) {
                if (dfuState == 1) {
                    dfuState = 0;
                    appSize = int32le(v, 8);
                    respond(g, 1, v.length == 12 && int32le(v, 0) == 0 && int32le(v, 4) == 0 ? 1 : 3);
                } else if (dfuState == 2) {
                    dfuInit.write(v, 0, v.length);
                } else if (dfuState == 3) {
                    dfuImage.write(v, 0, v.length);
                    int n = dfuImage.size();
                    if (n >= appSize) {
                        dfuState = 0;
                        respond(g, 3, n == appSize ? 1 : 4);
                    } else if (dfuPrn > 0 && ++dfuPackets % dfuPrn == 0) {
                        send(g, 0x11, n, n >> 8, n >> 16, n >>> 24);
                    }
                }
                return;
            }
            switch (v[0]) {
                case 1: // start DFU, type 4: the application only
                    // Any other image type is refused with status 3 here, though a legacy DFU
                    // bootloader also takes soft device and bootloader images.
                    dfuState = v.length > 1 && v[1] == 4 ? 1 : 0;
                    if (dfuState == 0) respond(g, 1, 3);
                    break;
                case 2: // init packet: start, then complete
                    if (v[1] == 0) {
                        dfuState = 2;
                        dfuInit = new ByteArrayOutputStream();
                    } else {
                        dfuState = 0;
                        respond(g, 2, dfuInit.size() >= 14 ? 1 : 6);
                    }
                    break;
                case 8:
                    dfuPrn = (v[1] & 0xFF) | (v[2] & 0xFF) << 8;
                    break;
                case 3:
                    dfuState = 3;
                    dfuPackets = 0;
                    dfuImage = new ByteArrayOutputStream();
                    break;
                case 4: { // validate: the image's CRC against the init packet's
                    byte[] init = dfuInit.toByteArray(), image = dfuImage.toByteArray();
                    boolean ok = init.length >= 14 && crcCcitt(image) == ((init[init.length - 2] & 0xFF) | (init[init.length - 1] & 0xFF) << 8);
                    if (ok) firmware = image;
                    if (ok && int32le(init, 4) != -1) firmwareVersion = int32le(init, 4);
                    respond(g, 4, ok ? 1 : 5);
                    break;
                }
                case 5: case 6:
                    leaveBootloader();
                    break;
                default:
                    // Other op codes, such as 7 (report received image size), answer 3 (not
                    // supported) here, where a legacy DFU bootloader reports the bytes it has
                    // received.
                    respond(g, v[0], 3);
            }
        }

        private void respond(BluetoothGatt g, int opCode, int status) {
            send(g, 0x10, opCode, status);
        }

        private void send(BluetoothGatt g, int... v) {
            BluetoothGattCharacteristic c = g.getService(DFU).getCharacteristic(DFU_CTRL);
            byte[] value = put(new byte[v.length], 0, v);
            c.setValue(value);
            client.onCharacteristicChanged(g, c, value);
        }

        private int int32le(byte[] b, int i) {
            return b.length < i + 4 ? -1 : (b[i] & 0xFF) | (b[i + 1] & 0xFF) << 8 | (b[i + 2] & 0xFF) << 16 | (b[i + 3] & 0xFF) << 24;
        }
    }

    /** The link between the phone's GATT client and the ring: hands the client's callbacks on, seeing what it writes. */
    private final class Link extends BluetoothGattCallback {
        private final BluetoothGattCallback client;

        Link(BluetoothGattCallback client) {
            this.client = client;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int state) {
            if (state == BluetoothProfile.STATE_DISCONNECTED) onDisconnect(g);
            // the radio reports later, not inside the call that caused it; a closed client hears nothing more
            main.post(() -> {
                if (!((ShadowBluetoothGatt) Shadow.extract(g)).isClosed()) client.onConnectionStateChange(g, status, state);
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            client.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            synchronized (MRingV2Stub.this) {
                if (Arrays.equals(d.getValue(), BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE)) {
                    subscribed.remove(d.getCharacteristic().getUuid());
                } else {
                    subscribed.add(d.getCharacteristic().getUuid());
                }
            }
            client.onDescriptorWrite(g, d, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value, int status) {
            client.onCharacteristicRead(g, c, value, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] value = c.getValue();
            client.onCharacteristicWrite(g, c, status);
            if (WRITE.equals(c.getUuid())) onWrite(value);
            if (DFU_CTRL.equals(c.getUuid()) && value[0] == 1) enterBootloader(g);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
            client.onReadRemoteRssi(g, rssi, status);
        }
    }
}
