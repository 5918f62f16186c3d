/*
 * Runs the BLE client library under Robolectric with the Bluetooth adapter enabled and an
 * MRingV2Stub ring at MAC. The App callback binds on start and records events and received values
 * in fields the test thread can read. Tests call the client, then poll with await, which drains
 * the main looper until a condition holds, and read what App collected. bind connects and, while
 * no token is held, answers the ring's knock request before waiting for the idle event. Each test
 * builds a fresh ring, callback and client, and disconnects afterwards.
 */
package io.mega.megablelib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import io.mega.megablelib.model.bean.MegaV2LiveSpoLive;
import io.mega.zg29.megablelib.model.MegaBleDevice;
import io.mega.zg29.megablelib.model.bean.MegaAdvOnly;
import io.mega.zg29.megablelib.model.bean.MegaAdvV2;
import io.mega.zg29.megablelib.model.bean.MegaV2Mode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import ringstub.MRingV2Stub;

/** The Java SDK's jobs on Robolectric's Bluetooth shadows, against the stand-in ring. */
@RunWith(RobolectricTestRunner.class)
public class MegaBleClientTest {

    private static final String MAC = "C0:11:22:33:44:55";
    /**
     * Passed as the user id to both start calls.
     */
    private static final String UID = "0123456789abcdef01234567";

    private MRingV2Stub ring;
    private App app;
    private MegaBleClient client;

    /** Drives the SDK as the app does: binds on start, sends user info when asked, keeps what comes. */
    private class App extends MegaBleCallback {
        /**
         * A copy-on-write list and volatile fields let the test thread see what callbacks store,
         * whichever thread runs them.
         */
        final List<String> events = new CopyOnWriteArrayList<>();
        volatile String token;
        volatile MegaBleDevice device;
        volatile MegaV2LiveSpoLive live;
        volatile MegaV2Mode mode;
        volatile byte[] synced;
        volatile int syncedType;

        @Override
        public void onStart() {
            // Without a saved token the client starts by MAC, which leads to the knock; with one
            // it starts by token, which lets the second bind skip it.
            if (token == null) client.startWithoutToken(UID, MAC);
            else client.startWithToken(UID, token);
        }

        @Override
        public void onKnockDevice() {
            events.add("knock");
        }

        @Override
        public void onTokenReceived(String token) {
            this.token = token;
        }

        @Override
        public void onDeviceInfoReceived(MegaBleDevice device) {
            this.device = device;
        }

        @Override
        public void onSetUserInfo() {
            // Answers the request with fixed user info.
            client.setUserInfo((byte) 170, (byte) 60, (byte) 30, (byte) 1, (byte) 0);
        }

        @Override
        public void onIdle() {
            events.add("idle");
        }

        @Override
        public void onConnectionStateChange(boolean connected, MegaBleDevice device) {
            events.add(connected ? "connected" : "disconnected");
        }

        @Override
        public void onV2LiveSpoLive(MegaV2LiveSpoLive live) {
            this.live = live;
        }

        @Override
        public void onV2ModeReceived(MegaV2Mode mode) {
            this.mode = mode;
        }

        @Override
        public void onSyncMonitorDataComplete(byte[] data, int stopType, int dataType, String uid, int steps) {
            syncedType = dataType;
            synced = data;
        }

        @Override
        public void onSyncNoDataOfMonitor() {
            events.add("no data");
        }
    }

    @Before
    public void setUp() {
        // Enabled before the ring and the client are made, so they meet a working adapter.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ring = new MRingV2Stub(MAC);
        app = new App();
        client = new MegaBleBuilder().withSecretId("id").withSecretKey("key")
                .withContext(RuntimeEnvironment.getApplication()).withCallback(app).build();
    }

    @After
    public void tearDown() {
        client.disConnect();
    }

    private static void await(BooleanSupplier done) {
        // Gives up after 10 seconds, checked before each round of draining the looper and sleeping
        // 10 ms.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure.
                throw new AssertionError(e);
            }
        }
    }

    /** Connects; the first time the ring asks for a knock and gives a token. */
    private void bind() {
        client.connect(MAC, MRingV2Stub.NAME);
        if (app.token == null) {
            // The knock arrives only on a token-less start; knocking the ring then hands its token
            // over.
            await(() -> app.events.contains("knock"));
            ring.knock();
        }
        // The idle event ends the bind.
        await(() -> app.events.contains("idle"));
    }

    @Test
    public void scanRecordParsing() {
        List<byte[]> records = new CopyOnWriteArrayList<>();
        // The scan callback only collects records, and the test reads index 0 straight after
        // advertise(-60).
        BluetoothAdapter.getDefaultAdapter().startLeScan((device, rssi, record) -> records.add(record));
        ring.advertise(-60);
        byte[] record = records.get(0);

        MegaAdvV2 adv = MegaBleClient.parseScanRecord(ring.getDevice(), record);
        assertEquals(MAC, adv.getMac());
        assertEquals(ring.getSn(), adv.getSn());
        // The battery level of 80 and the daily mode are read from the advertised record.
        assertEquals(80, adv.getBattery());
        assertEquals(MRingV2Stub.MODE_DAILY, adv.getMode());
        MegaAdvOnly only = MegaAdvParse.parse(record);
        assertEquals(MRingV2Stub.NAME, only.getName());
        assertEquals(MAC, only.getMac());
        assertEquals(ring.getSn(), only.getMegaSN());
        // getAdvMac returns the ring's MAC, then its DFU MAC.
        assertArrayEquals(new String[]{MAC, ring.getDfuMac()}, UtilsBle.getAdvMac(record));
    }

    @Test
    public void connectAndBindWithToken() {
        bind();
        // The token received matches the ring's own.
        assertEquals(ring.getToken(), app.token);

        client.disConnect();
        await(() -> app.events.contains("disconnected"));
        // Cleared so the second bind's waits and the knock check see only its own events; the old
        // idle event would otherwise end the wait at once.
        app.events.clear();
        bind();
        assertFalse(app.events.contains("knock"));
    }

    @Test
    public void deviceInfo() {
        bind();
        // The ring reports hardware 1.2 and firmware 5.0.11000, and that it is not running.
        assertEquals(ring.getSn(), app.device.getSn());
        assertEquals("1.2", app.device.getHwVer());
        assertEquals("5.0.11000", app.device.getFwVer());
        assertFalse(app.device.isRunning());
    }

    @Test
    public void liveValues() {
        bind();
        // Live SpO2 mode is switched on, then the mode is read back to confirm it.
        client.enableV2ModeLiveSpo(true);
        client.getV2Mode();
        await(() -> app.mode != null);
        assertEquals(MRingV2Stub.MODE_LIVE, app.mode.getMode());
        ring.live(97, 65);
        await(() -> app.live != null);
        // Status 0 comes with the sample 97 / 65.
        assertEquals(0, app.live.getStatus());
        assertEquals(97, app.live.getSpo());
        assertEquals(65, app.live.getPr());
    }

    @Test
    public void syncHandsTheRecordToTheCallback() {
        bind();
        client.enableV2ModeSpoMonitor(true);
        // Waits until the ring itself is in monitor mode before feeding samples.
        await(() -> ring.getMode() == MRingV2Stub.MODE_MONITOR);
        // 150 samples are taken while monitoring; switching to daily mode closes them into one
        // stored record.
        for (int i = 0; i < 150; i++) ring.live(97, 65);
        client.enableV2ModeDaily(true);
        await(() -> ring.getRecordCount() == 1);

        client.syncData();
        // The no-data event follows the handed-over record, so by now synced and syncedType are
        // set.
        await(() -> app.events.contains("no data"));
        assertEquals(1, app.syncedType);
        // 150 samples of two bytes fill the last 300 bytes as pairs of 97 then 65.
        byte[] samples = Arrays.copyOfRange(app.synced, app.synced.length - 300, app.synced.length);
        for (int i = 0; i < 300; i += 2) {
            assertEquals(97, samples[i]);
            assertEquals(65, samples[i + 1]);
        }
        // The synced record is removed from the ring.
        assertEquals(0, ring.getRecordCount());
    }

    @Test
    public void parseSpoPrIsRefusedByTheLicenceServer() {
        // A one-element array holds the result because the anonymous callback can capture only
        // effectively final locals.
        String[] failure = new String[1];
        client.parseSpoPr(new byte[]{1, 2, 3}, new MegaAuth.Callback<io.mega.megableparse.MegaSpoPrBean>() {
            @Override
            public void onSuccess(io.mega.megableparse.MegaSpoPrBean result) {
                // Marks success so the wait ends then too, and the message check fails.
                failure[0] = "parsed";
            }

            @Override
            public void onFail(String message) {
                failure[0] = message;
            }
        });
        await(() -> failure[0] != null);
        // The failure message from onFail.
        assertEquals("Auth Failed.", failure[0]);
    }
}
