/*
 * Handles the unbind dialog's left click by dismissing the activity's dialog, if any, and clearing
 * the field.
 */
package com.fenterix.nppvpatientclient.device.ventilator

import com.fenterix.nppvpatientclient.device.dialog.UnbindDeviceDialog

class UnbindCancelAction(private val activity: SettingVentilatorActivity): UnbindDeviceDialog.CancelAction {
    override fun onLeftClick() {
        activity.unbindDeviceDialog?.dismiss()
        activity.unbindDeviceDialog = null
    }
}
