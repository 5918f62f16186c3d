package com.fenterix.nppvpatientclient.device

import android.util.Log
import com.fenterix.nppvpatientclient.device.dialog.MonitorDialog

class Spo2MonitorConfirmAction(private val activity: Spo2DetailActivity): MonitorDialog.ConfirmAction {
    override fun onRightClick() {
        // Logs the ring serial number, closes the dialog and sends the unbind request.
        Log.d("unBindRing","MonitorDialog:${ activity.deviceViewModel.ringSn.value} ")
        activity.monitorDialog?.dismiss()
        activity.deviceViewModel.getUnbindRing()
    }
}
