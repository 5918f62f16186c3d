/*
 * Dismisses the monitor dialog and clears the activity's reference; the !! throws when no dialog
 * is open.
 */
package com.fenterix.nppvpatientclient.device

import com.fenterix.nppvpatientclient.device.dialog.MonitorDialog

class Spo2MonitorCancelAction(private val activity: Spo2DetailActivity): MonitorDialog.CancelAction {
    override fun onLeftClick() {
        activity.monitorDialog!!.dismiss()
        activity.monitorDialog=null
    }
}
