/*
 * Runs two periodic BLE housekeeping jobs on a two-thread scheduler that the constructor starts: a
 * heartbeat every PERIOD_HEART_BEAT seconds after a 7 s delay, and an RSSI read every 9 s after 3
 * s. Each job also skips its call if its previous run was less than 5 s ago. clearLoops shuts the
 * scheduler down for good.
 */
package io.mega.megablelib;

import android.os.SystemClock;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

class LoopTaskManager {

    private long lastHeartBeatTime = 0L;
    private long lastReadRssiTime = 0L;
    private static int PERIOD_HEART_BEAT = 15; // S
    private static final int PERIOD_READ_RSSI = 9; // S

    private static final long MIN_INTERVAL_MS = 1000 * 5;

    private ScheduledExecutorService schSvc;
    private ILoopTask mLoopTask;

    public interface ILoopTask {
        void sendHeartBeat();

        void readRssi();
    }

    LoopTaskManager(ILoopTask loopTask) {
        this.mLoopTask =loopTask;

        schSvc = Executors.newScheduledThreadPool(2);

        startTasks();
    }

    /**
     * The period is read only when tasks are scheduled, so only managers constructed afterwards
     * are affected.
     */
    static void setHeartBeatInterval(int time){
        PERIOD_HEART_BEAT = time;
    }

    private void startTasks() {

        Runnable heartBeatTask = new Runnable() {
            public void run() {
                long now = SystemClock.elapsedRealtime();

                // Fixed-rate runs can bunch up after a delay; this elapsed-time guard drops those
                // that come too close together.
                if (now - lastHeartBeatTime >= MIN_INTERVAL_MS) {
                    mLoopTask.sendHeartBeat();

                    lastHeartBeatTime = now;
                }
            }
        };

        Runnable loopTask = new Runnable() {
            public void run() {
                long now = SystemClock.elapsedRealtime();

                if (now - lastReadRssiTime >= MIN_INTERVAL_MS) {
                    mLoopTask.readRssi();

                    lastReadRssiTime = now;
                }
            }
        };
        schSvc.scheduleAtFixedRate(heartBeatTask, 7, PERIOD_HEART_BEAT, TimeUnit.SECONDS);
        schSvc.scheduleAtFixedRate(loopTask, 3, PERIOD_READ_RSSI, TimeUnit.SECONDS);
    }

    void clearLoops() {
        if (schSvc != null) {
            if (!schSvc.isShutdown()) {
                schSvc.shutdown();

                schSvc = null;
            }
        }
    }
}
