/*
 * Pins down the byte-level rules of the ring SDK's parsers and sync logic under Robolectric. Each
 * test feeds hand-built frames to an SDK entry point and checks what comes out. Scan records come
 * from MRingV2Stub, device-info reads are int arrays, indications and notifications are 20-byte
 * characteristics, and block sync gets numbered packets. Indicated frames reach the assertions
 * through a MegaBleCallback that appends to a list, and the sync manager's outgoing reports are
 * caught by a dynamic proxy. The three helpers at the end turn raw values into these inputs, and
 * the tests share no state.
 */
package io.mega.megablelib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.bluetooth.BluetoothGattCharacteristic;

import io.mega.megablelib.model.bean.MegaV2PeriodSetting;
import io.mega.megableparse.MegaDailyParsedResult;
import io.mega.zg29.megablelib.model.MegaBleDevice;
import io.mega.zg29.megablelib.model.bean.MegaV2LiveSport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import ringstub.MRingV2Stub;

/** The rules the SDK's jobs rest on: CRC, advertising, device-info and indication frames, the sync blocks, daily data. */
@RunWith(RobolectricTestRunner.class)
public class MegaBleRulesTest {

    @Test
    public void crcXModem() {
        // 0x31C3 is the well-known CRC-16/XMODEM check value for the ASCII digits 1 to 9. The
        // empty input returns 0, which shows the register starts at 0 and nothing is xored in at
        // the end.
        assertEquals(0x31C3, UtilsCrc16.CRC_XModem("123456789".getBytes()));
        assertEquals(0, UtilsCrc16.CRC_XModem(new byte[0]));
    }

    @Test
    public void advertisingRules() {
        MRingV2Stub ring = new MRingV2Stub("C0:11:22:33:44:55");
        byte[] record = ring.scanRecord();
        // In the device-info test, a 21 followed by the same bytes gives "P11C121…". Writing 25
        // into byte 42 here shows up as "125" in the SN parsed from the advertising record.
        record[42] = 25;
        assertEquals("P11C12503000258", MegaBleClient.parseScanRecord(ring.getDevice(), record).getSn());
        // A record cut to 61 bytes is refused with null rather than parsed.
        assertNull(MegaAdvParse.parse(Arrays.copyOf(record, 61)));
        // Writing the character '3' at byte 59 makes parseScanRecord refuse the whole record, so
        // that byte decides whether the device is accepted at all.
        record[59] = '3';
        assertNull(MegaBleClient.parseScanRecord(ring.getDevice(), record));
    }

    @Test
    public void deviceInfoReadOf13And11Bytes() {
        // Values 5 to 10 are the same six that the Zg29 test passes to parseSnEnter, and both
        // expect the SN "P11C12103000258".
        int[] info = {0x12, 0x50, 0x2A, 0xF8, 0x11, 21, 3, 0, 1, 2, 0x0A, 0, 1};
        HashMap<String, String> full = UtilsBle.parseReadData(info);
        assertEquals("5.0.11000", full.get("fwVer"));
        assertEquals("P11C12103000258", full.get("sn"));
        assertEquals("true", full.get("isRunning"));
        // Cutting the read to 11 values keeps the SN but turns isRunning to "false". The flag
        // therefore comes from the last two values, and a short read defaults it to false.
        HashMap<String, String> shortRead = UtilsBle.parseReadData(Arrays.copyOf(info, 11));
        assertEquals("P11C12103000258", shortRead.get("sn"));
        assertEquals("false", shortRead.get("isRunning"));
    }

    @Test
    public void periodSettingAndLiveSportFrames() {
        List<Object> received = new ArrayList<>();
        // Only the callback is given; the other three constructor arguments are null. Both
        // callbacks append to one list, so its order is the order the frames were handled: period
        // setting first, live sport second.
        MegaBleResponseManager responses = new MegaBleResponseManager(null, null, new MegaBleCallback() {
            @Override
            public void onV2PeriodSettingReceived(MegaV2PeriodSetting period) {
                received.add(period);
            }

            @Override
            public void onV2LiveSport(MegaV2LiveSport live) {
                received.add(live);
            }
        }, null);
        // Bytes 10 and 11, 0x7E and 0x90, read high byte first give 126 × 256 + 144 = 32400, the
        // expected maxTime.
        responses.handleIndicateResponse(characteristic(0xF8, 0, 0, 1, 21, 30, 0, 1, 0, 0, 0x7E, 0x90));
        // This frame goes in as a notification, not an indication. The duration of 256 needs the 1
        // in this frame read as the high byte of a two-byte field; the other byte order would give
        // 1.
        responses.handleNotifyResponse(characteristic(0xED, 0, 2, 0, 72, 0, 0, 1, 0));
        MegaV2PeriodSetting period = (MegaV2PeriodSetting) received.get(0);
        assertEquals(Arrays.asList(1, 21, 30, 0, 32400), Arrays.asList(period.getStatus(), period.getH(), period.getM(),
                period.getS(), period.getMaxTime()));
        MegaV2LiveSport sport = (MegaV2LiveSport) received.get(1);
        assertEquals(Arrays.asList(2, 0, 72, 256), Arrays.asList(sport.getModeType(), sport.getStatus(), sport.getPr(),
                sport.getDuration()));
    }

    @Test
    public void syncBlockWithBadCrcOrMissingPacketIsAskedAgain() {
        List<byte[]> reports = new ArrayList<>();
        // The proxy records only writeReportPack calls, keeping their byte arrays in order. Every
        // other interface method does nothing and returns null.
        MegaBleBigDataManager.IBigDataCallback callback = (MegaBleBigDataManager.IBigDataCallback) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{MegaBleBigDataManager.IBigDataCallback.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("writeReportPack")) reports.add((byte[]) args[0]);
                    return null;
                });
        MegaBleBigDataManager sync = new MegaBleBigDataManager(callback);
        sync.setDevice(new MegaBleDevice());
        // First round: the block is started with 30, packet 0 carries 19 zero bytes, and packet 1
        // carries 13 bytes ending in 1, 2. The 0xEF, 0, 1 control frame then closes the block.
        sync.handleCtrlIndicate(start(30));
        sync.handleNotify(packet(0, new byte[19]));
        sync.handleNotify(packet(1, new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 2}));
        sync.handleCtrlIndicate(Arrays.copyOf(new int[]{0xEF, 0, 1}, 20));
        // Only the first four report bytes are compared; 0xFF appears as -1 because byte is
        // signed.
        assertArrayEquals(new byte[]{(byte) 0xEF, 0, 0, -1}, Arrays.copyOf(reports.get(0), 4));

        // The same block is started again after the report. This time packet 0 is left out and
        // packet 1 is all zeros, and the report must begin 0xEF, 0, 0, 1 with 0b10 as its fifth
        // byte.
        sync.handleCtrlIndicate(start(30));
        sync.handleNotify(packet(1, new byte[13]));
        sync.handleCtrlIndicate(Arrays.copyOf(new int[]{0xEF, 0, 1}, 20));
        assertArrayEquals(new byte[]{(byte) 0xEF, 0, 0, 1, 0b10}, Arrays.copyOf(reports.get(1), 5));
    }

    @Test
    public void dailyEntryHeaderAndSampleTimes() {
        // Two five-byte samples follow the header, the first starting 0, 5, 60 and the second 0,
        // 6, 61.
        byte[] daily = {0x10, 0x0E, 0, 0, 0, 0, 0, 0, 100, 0, 0, 0, 1, 15, 0, 2, 0, 5, 60, 7, 1, 0, 6, 61, 8, 1};
        MegaDailyParsedResult result = MegaParse.parseDailyEntry(daily);
        assertEquals(3600, result.baseTime);
        assertEquals(100, result.baseStep);
        assertEquals(2, result.dailyData.size());
        // The last sample is stamped at baseTime and the one before it 900 seconds earlier, so
        // sample times run backwards from the header time.
        assertEquals(3600 - 900, result.dailyData.get(0).time);
        assertEquals(5, result.dailyData.get(0).stepsDiff);
        assertEquals(3600, result.dailyData.get(1).time);
        assertEquals(60, result.dailyData.get(0).hr);
    }

    private static int[] start(int subLen) {
        // subLen is written at index 6 and again at index 8, and the frame is zero-padded to 20
        // values.
        return Arrays.copyOf(new int[]{0xEF, 0, 0, 0, 0, 0, subLen, 0, subLen}, 20);
    }

    private static byte[] packet(int sn, byte[] payload) {
        // The packet number goes in as one leading byte with no padding, so a packet is its
        // payload length plus one.
        byte[] p = new byte[payload.length + 1];
        p[0] = (byte) sn;
        System.arraycopy(payload, 0, p, 1, payload.length);
        return p;
    }

    private static BluetoothGattCharacteristic characteristic(int... frame) {
        // The UUID is random because each test calls the indicate or notify handler itself. The
        // value is always 20 bytes: each frame value is cut to its low byte and placed at the
        // front, the rest stay 0, and more than 20 values would run past the array.
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(UUID.randomUUID(), 0, 0);
        byte[] b = new byte[20];
        for (int i = 0; i < frame.length; i++) b[i] = (byte) frame[i];
        c.setValue(b);
        return c;
    }
}
