/*
 * Raises the activity's shared percentage on the UI thread each timer tick and redraws a progress
 * ring. Once the count passes 100, it clamps it, cancels the timer and swaps in a new one. Below
 * the duration threshold a dialog asks first: its left button runs the ring back down on the new
 * timer, and its right button ends monitoring. At or above the threshold monitoring ends at once.
 * Ending hides the ring, restores the end button, appends an operation log line to a dated file
 * and closes monitoring through the view model.
 */
package com.fenterix.nppvpatientclient

import android.view.View
import com.fenterix.nppvpatientclient.device.dialog.MonitorDialog
import com.fenterix.nppvpatientclient.util.LogUtil
import java.util.Timer
import java.util.TimerTask

class PerCentIncreaseTask(private val activity: MainActivity) : TimerTask() {
    override fun run() {
        activity.runOnUiThread {
            // The value before incrementing is drawn, so 100 is drawn and the count reaches 101
            // before this check resets it to 100.
            activity.binding.endMonitor.circleProgressView.updateDraw(activity.perCent++)
            if (activity.perCent > 100) {
                activity.perCent = 100
                activity.timer?.cancel()
                // A cancelled java.util.Timer cannot schedule again, so the left-button count-down
                // needs this new instance.
                activity.timer = Timer()
                // Needs the duration value to be a non-null Int; the cast throws otherwise.
                val time = activity.vm.monitorDuration.value as Int
                // Monitoring shorter than 1800 s asks for confirmation before stopping
                if (time < 1800) {
                    // The dialog is stored on the activity so both button handlers dismiss and
                    // clear the same instance.
                    activity.monitorDialog =
                        MonitorDialog(activity, R.style.CustomDialog, "至少30分钟才能生成报告，停止监测？")
                    activity.monitorDialog?.apply {
                        show()
                        setCanceledOnTouchOutside(false)
                        setCancel(object : MonitorDialog.CancelAction {
                            override fun onLeftClick() {
                                activity.monitorDialog?.dismiss()
                                activity.monitorDialog = null
                                // Left button keeps monitoring running: with no delay and a 2 ms
                                // period, the count goes from 100 down through 0 in 101 ticks
                                // (about 0.2 s), then the -1 check resets it.
                                activity.timer?.schedule(object : TimerTask() {
                                    override fun run() {
                                        activity.runOnUiThread {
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
                                }, 0, 2)
                            }
                        })
                        setConfirm(object : MonitorDialog.ConfirmAction {
                            override fun onRightClick() {
                                // Right button draws 0 at once instead of counting down, then runs
                                // the same ending steps as the long-monitoring branch.
                                activity.binding.endMonitor.circleProgressView.updateDraw(0)
                                activity.perCent = 0
                                // Cancels the new timer, which has nothing scheduled on this path.
                                activity.timer?.cancel()
                                activity.binding.endMonitor.end.setBackgroundResource(R.drawable.ending_monitor_btn_bg_false)
                                activity.binding.endMonitor.circleProgressView.visibility =
                                    View.INVISIBLE
                                activity.binding.endMonitor.end.isClickable = true
                                activity.binding.endMonitor.end.isEnabled = true
                                // The log file is named by the view model's current date inside
                                // the app's external "log" directory, and the line carries the
                                // serial value.
                                val logPath = activity.getExternalFilesDir("log").toString()
                                LogUtil.recordOperateLog(
                                    logPath + "/" + activity.vm.getCurrentDate(),
                                    activity.vm.sn.value.toString() + "--首页手动关闭监测"
                                )
                                activity.vm.closeMonitor()
                                activity.monitorDialog?.dismiss()
                                activity.monitorDialog = null
                                // Motion is reset to 0 only after closeMonitor, as the last ending
                                // step.
                                activity.vm.monitorMotion.value = 0
                            }
                        })
                    }
                } else {
                    // At 1800 s or more no confirmation is asked; the new timer from above is left
                    // idle, not cancelled.
                    activity.binding.endMonitor.circleProgressView.updateDraw(0)
                    activity.perCent = 0
                    activity.binding.endMonitor.end.setBackgroundResource(R.drawable.ending_monitor_btn_bg_false)
                    activity.binding.endMonitor.circleProgressView.visibility =
                        View.INVISIBLE
                    activity.binding.endMonitor.end.isClickable = true
                    activity.binding.endMonitor.end.isEnabled = true
                    val logPath = activity.getExternalFilesDir("log").toString()
                    LogUtil.recordOperateLog(
                        logPath + "/" + activity.vm.getCurrentDate(),
                        activity.vm.sn.value.toString() + "--首页手动关闭监测"
                    )
                    activity.vm.closeMonitor()
                    activity.monitorDialog?.dismiss()
                    activity.monitorDialog = null
                    activity.vm.monitorMotion.value = 0
                }
            }
        }
    }
}
