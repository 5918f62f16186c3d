/*
 * A TimerTask that steps the end-monitor progress ring down once per tick on the UI thread. When
 * the count drops below zero it clamps the count to 0, cancels the activity's timer and re-enables
 * the end button.
 */
package com.fenterix.nppvpatientclient.device

import android.view.View
import com.fenterix.nppvpatientclient.R
import java.util.TimerTask

class Spo2DetailCountdownTick(private val activity: Spo2DetailActivity): TimerTask(){
    override fun run() {
        activity.runOnUiThread {
            // A post-decrement draws the old value, so a tick at 0 still draws 0 and leaves -1.
            activity.binding.endMonitor.circleProgressView.updateDraw(activity.perCent--)
            if (activity.perCent < 0) {
                activity.perCent = 0
                activity.timer?.cancel()

                activity.binding.endMonitor.end.setBackgroundResource(R.drawable.ending_monitor_btn_bg_false)
                activity.binding.endMonitor.circleProgressView.visibility = View.INVISIBLE
                activity.binding.endMonitor.end.isClickable = true
                activity.binding.endMonitor.end.isEnabled = true
            }
        }
    }
}
