/*
 * Handles the unbind dialog's right-button click by asking the view model to unbind the
 * ventilator.
 */
package com.fenterix.nppvpatientclient.device.ventilator

import com.fenterix.nppvpatientclient.device.dialog.UnbindDeviceDialog

class UnbindVentilatorAction(private val activity: SettingVentilatorActivity) :
    UnbindDeviceDialog.ConfirmAction {
    override fun onRightClick() {
        // bodyBindVentilator must be non-null here, or !! throws.
        activity.deviceViewModel.unBind(activity.bodyBindVentilator!!)
    }
}
