/*
 * A TimerTask that fills the end-monitor progress ring one step per tick on the UI thread. Once
 * the count passes 100 it decides whether monitoring may stop. If monitorDuration is below 1800, a
 * MonitorDialog asks the user; its message says a report needs at least 30 minutes. The dialog's
 * left button runs a fast countdown that empties the ring and re-enables the end button. Its right
 * button stops monitoring. Durations of 1800 or more skip the dialog and stop at once, with the
 * same steps as the right button.
 */
package com.fenterix.nppvpatientclient.device

import android.view.View
import com.fenterix.nppvpatientclient.R
import com.fenterix.nppvpatientclient.device.dialog.MonitorDialog
import com.fenterix.nppvpatientclient.util.LogUtil
import java.util.Timer
import java.util.TimerTask

class Spo2DetailMonitorTick(private val activity: Spo2DetailActivity): TimerTask(){
    override fun run() {
        activity.runOnUiThread {
            // A post-increment draws the current value and then raises it, so a tick at 100 draws
            // a full ring and leaves 101, which enters the branch below.
            activity.binding.endMonitor.circleProgressView.updateDraw(activity.perCent++)
            if (activity.perCent > 100) {
                activity.perCent = 100
                // Cancelling halts this repeating task, so the ring stays full while the outcome
                // is handled.
                activity.timer?.cancel()
                // A cancelled java.util.Timer cannot schedule again, so a fresh one is stored for
                // the countdown scheduled from the left button.
                activity.timer = Timer()
                // The !! throws if monitorDuration holds null when the ring fills.
                val duration = activity.vm.monitorDuration.value!!
                if (duration < 1800) {
                    activity.monitorDialog = MonitorDialog(activity, R.style.CustomDialog, "至少30分钟才能生成报告，停止监测？")
                    activity.monitorDialog?.show()
                    // Touching outside cannot close the dialog, so only one of its two buttons
                    // settles it.
                    activity.monitorDialog?.setCanceledOnTouchOutside(false)
                    activity.monitorDialog?.setCancel(object : MonitorDialog.CancelAction {
                        override fun onLeftClick() {
                            activity.monitorDialog?.dismiss()
                            activity.monitorDialog = null
                            // Starts at once and repeats every 2 ms, stepping perCent from 100
                            // down past 0, so the ring empties in about 200 ms before the end
                            // button is reset.
                            activity.timer?.schedule(object : TimerTask() {
                                override fun run() {
                                    activity.runOnUiThread {
                                        activity.binding.endMonitor.circleProgressView.updateDraw(activity.perCent--)
                                        if (activity.perCent < 0) {
                                            activity.perCent = 0
                                            activity.timer?.cancel()
                                            activity.binding.endMonitor.end.setBackgroundResource(R.drawable.ending_monitor_btn_bg_false)
                                            activity.binding.endMonitor.circleProgressView.visibility =
                                                View.INVISIBLE
                                            activity.binding.endMonitor.end.isClickable = true
                                            activity.binding.endMonitor.end.isEnabled =
                                                true
                                        }
                                    }
                                }
                            }, 0, 2)
                        }
                    })
                    activity.monitorDialog?.setConfirm(object : MonitorDialog.ConfirmAction {
                        override fun onRightClick() {
                            // The ring is drawn empty and perCent set to 0, so a later fill starts
                            // from zero; the timer is then cancelled to stop further ticks.
                            activity.binding.endMonitor.circleProgressView.updateDraw(0)
                            activity.perCent = 0
                            activity.timer?.cancel()
                            activity.binding.endMonitor.end.setBackgroundResource(R.drawable.ending_monitor_btn_bg_false)
                            activity.binding.endMonitor.circleProgressView.visibility = View.INVISIBLE
                            activity.binding.endMonitor.end.isClickable = true
                            activity.binding.endMonitor.end.isEnabled =
                                true

                            // 记录日志
                            LogUtil.recordOperateLog(
                                "${activity.getExternalFilesDir("log")}/${activity.vm.getCurrentDate()}",
                                "${activity.vm.sn.value}--指环详情页面手动关闭监测"
                            )
                            // Monitoring is closed only after the manual-stop entry is written
                            // under the external log directory, in a file named by
                            // vm.getCurrentDate().
                            activity.vm.closeMonitor()

                            activity.monitorDialog?.dismiss()
                            activity.monitorDialog=null
                            activity.vm.monitorMotion.value=0
                        }
                    })
                } else {
                    // The stop path without a dialog; the monitorDialog?.dismiss below does
                    // nothing when no dialog is open.
                    activity.binding.endMonitor.circleProgressView.updateDraw(0)
                    activity.perCent = 0

                    activity.binding.endMonitor.end.setBackgroundResource(R.drawable.ending_monitor_btn_bg_false)
                    activity.binding.endMonitor.circleProgressView.visibility = View.INVISIBLE
                    activity.binding.endMonitor.end.isClickable = true
                    activity.binding.endMonitor.end.isEnabled =
                        true

                    // 记录日志
                    LogUtil.recordOperateLog(
                        "${activity.getExternalFilesDir("log")}/${activity.vm.getCurrentDate()}",
                        "${activity.vm.sn.value}--指环详情页面手动关闭监测"
                    )
                    activity.vm.closeMonitor()

                    activity.monitorDialog?.dismiss()
                    activity.monitorDialog=null
                    activity.vm.monitorMotion.value=0
                }
            }
        }
    }
}
