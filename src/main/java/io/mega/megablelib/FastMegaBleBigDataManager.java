/*
 * Collects one bulk data transfer, sent as BLE notifications, into a single buffer.
 * handleTransmitPermitted must run first: it reads the stop type, data type and total length from
 * the permit packet, builds a header prefix from the device, and arms a three-minute timeout.
 * handleNotify then appends each chunk and reports percent progress. On completion it prepends the
 * prefix, delivers the result and clears the device report, and 1.2 s later it asks the strategy
 * to start the next sync. clear cancels a pending timeout.
 */
package io.mega.megablelib;

import io.mega.zg29.megablelib.model.MegaBleDevice;

import java.util.Timer;
import java.util.TimerTask;

public class FastMegaBleBigDataManager implements IMegaBleBigDataManager {
    private static final String TAG = "FastMegaBleBigDataManager";

    /**
     * Set once a transfer completes and not reset by clear, so this instance ignores every later
     * notification.
     */
    private boolean finished;
    private final AfterSyncDataStrategy mAfterSyncDataStrategy;
    private int dataStopType;
    private int dataType;
    private int steps;
    private int totalLen;
    private byte[] totalBytes = new byte[0];
    private MegaBleBigDataManager.Prefix prefix;
    private TimerTask timerTask;
    private Timer timer;
    private MegaBleDevice device;
    private final MegaBleBigDataManager.IBigDataCallback mBigDataCallback;

    FastMegaBleBigDataManager(AfterSyncDataStrategy afterSyncDataStrategy, MegaBleBigDataManager.IBigDataCallback callback) {
        mBigDataCallback = callback;
        mAfterSyncDataStrategy = afterSyncDataStrategy;
        timer = new Timer();
    }

    public MegaBleDevice getDevice() {
        return this.device;
    }

    @Override
    public void setDevice(MegaBleDevice device) {
        this.device = device;
    }

    @Override
    public void handleCtrlIndicate(int[] datas) {

    }

    @Override
    public void handleTransmitPermitted(int[] d) {

        this.dataStopType = d[4];
        this.dataType = d[6];
        // Bytes 7 to 10 of the permit packet carry the expected payload length; each int is
        // narrowed to a byte first.
        this.totalLen = UtilsData.byte4ToInt(new byte[]{(byte) d[7], (byte) d[8], (byte) d[9], (byte) d[10]});

        MLog.d(TAG, "totalLen:" + this.totalLen);

        // The prefix exists only if setDevice ran earlier; completion in handleNotify builds its
        // output from it.
        if (this.device != null) {
            byte[] bBytes = new byte[]{(byte) d[3], (byte) d[6], 1, 0};

            this.prefix = new MegaBleBigDataManager.Prefix(bBytes, (byte) this.dataStopType, this.device.getRawHwSwBl(), this.device.getRawSn(), new byte[12]);
            this.prefix.stepBytes = new byte[4];
        }


        this.timerTask = new TimerTask() {
            @Override
            public void run() {
                MLog.d(TAG, "sync data timeout");
                mBigDataCallback.handleNotifyTimeOut(239);
            }
        };
        // 3分钟超时
        timer.schedule(this.timerTask, 3 * 60 * 1000L);
    }

    @Override
    public synchronized void handleNotify(byte[] data) {
        // Chunks that arrive before a permit has set a positive length are dropped.
        if (this.totalLen <= 0) {
            return;
        }

        if (finished) {
            return;
        }

        this.totalBytes = UtilsData.concat(this.totalBytes, data);


        MLog.d(TAG, "totalLen: " + this.totalLen+",current:"+this.totalBytes.length);
        // Integer percent: 300 of 1200 bytes gives 25, and overshoot past totalLen is clamped to
        // 100.
        int p = this.totalBytes.length * 100 / this.totalLen;
        p = p >= 100 ? 100 : p;

        this.mBigDataCallback.onProgress(p);

        if ((this.totalLen > 0 && this.totalLen == this.totalBytes.length) || p >= 100) {
            MLog.d(TAG, "sync data finished");

            this.finished = true;

            final byte[] completed = UtilsData.concat(this.prefix.toBytes(), this.totalBytes);

            mBigDataCallback.onMonitorDataComplete(completed, dataStopType, dataType, this.prefix.uidToString(), this.steps);

            mAfterSyncDataStrategy.clearReportData(dataType);

            if (this.timerTask != null) {
                this.timerTask.cancel();
                this.timerTask = null;
            }

            // A separate Timer starts the next sync 1200 ms after delivery, off the calling
            // thread.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    mAfterSyncDataStrategy.syncDataFinishedPerformNext(0);
                }
            }, 1200);
        }
    }

    @Override
    public void clear() {
        MLog.d(TAG, "reset");

        if (this.timerTask != null) {
            this.timerTask.cancel();
            this.timerTask = null;
        }


    }
}
