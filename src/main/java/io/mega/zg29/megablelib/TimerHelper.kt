/*
 * Runs two repeating jobs on a scheduled pool of two threads: a heartbeat that starts at once and
 * an RSSI read that starts after three seconds, each repeated with a fixed delay in seconds from
 * MegaBleConst.
 */
package io.mega.zg29.megablelib

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

internal open class TimerHelper(private val listener: TimerListener) {

    private var timer: ScheduledExecutorService? = null
    private val heartBeatTask = Runnable { listener.onHeartBeat() }
    private val readRssiTask = Runnable { listener.onReadRssi() }

    fun start() {
        // Any earlier timer is stopped first, so repeated start calls do not stack jobs.
        stopTimer()

        timer = timer ?: Executors.newScheduledThreadPool(2)
        timer?.scheduleWithFixedDelay(heartBeatTask, 0, MegaBleConst.PERIOD_HEART_BEAT, TimeUnit.SECONDS)
        timer?.scheduleWithFixedDelay(readRssiTask, 3, MegaBleConst.PERIOD_READ_RSSI, TimeUnit.SECONDS)
    }

    fun stopTimer() {
        timer?.takeIf { !it.isShutdown }?.apply {
            shutdownNow()
            timer = null
        }
    }

    fun release() {
        timer?.takeIf { !it.isShutdown }?.apply {
            // Unlike stopTimer's shutdownNow, this lets a callback already running finish.
            shutdown()
            timer = null
        }
    }

    interface TimerListener {
        fun onReadRssi()
        fun onHeartBeat()
    }
}
