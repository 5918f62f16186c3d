/*
 * The left-button cancel action of an OpenBleDialog dismisses the activity's current
 * openBleDialog, if there is one, and clears the activity's field.
 */
package com.fenterix.nppvpatientclient.device

import com.fenterix.nppvpatientclient.device.dialog.OpenBleDialog

class HandlerTimeoutCancelAction(private val activity: SearchSpo2Activity) :
    OpenBleDialog.CancelAction {
    override fun onLeftClick() {
        activity.openBleDialog?.dismiss()
        // The safe call above makes a repeat click harmless once this field is null.
        activity.openBleDialog = null
    }
}
