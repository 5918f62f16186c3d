/*
 * Timer task that counts the activity's shared percentage down on the UI thread and redraws the
 * ring on each tick. Once the count drops below zero, it clamps it to 0, stops the timer, hides
 * the ring and re-enables the end button.
 */
package com.fenterix.nppvpatientclient

import android.view.View
import java.util.TimerTask

class PerCentDecreaseTask (private val activity: MainActivity) : TimerTask() {
    override fun run() {
        activity.runOnUiThread {
            // Post-decrement draws the old value, so 0 is drawn once, the count becomes -1 and the
            // reset below runs.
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
