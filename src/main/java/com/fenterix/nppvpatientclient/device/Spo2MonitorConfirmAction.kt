package com.fenterix.nppvpatientclient.device

import android.util.Log
import com.fenterix.nppvpatientclient.device.dialog.MonitorDialog

class Spo2MonitorConfirmAction(private val activity: Spo2DetailActivity): MonitorDialog.ConfirmAction {
    override fun onRightClick() {
        // Logs the ring serial number before the unbind request is read.
        Log.d("unBindRing","MonitorDialog:${ activity.deviceViewModel.ringSn.value} ")
        activity.deviceViewModel.unbindRing
    }
}
