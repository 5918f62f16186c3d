/*
 * Cancel action for an OpenBleDialog: the left click dismisses the activity's openBleDialog and
 * sets the field to null.
 */
package com.fenterix.nppvpatientclient.device

import com.fenterix.nppvpatientclient.device.dialog.OpenBleDialog

class SearchCountCancelAction(private val activity: SearchSpo2Activity) :
    OpenBleDialog.CancelAction {
    override fun onLeftClick() {
        activity.openBleDialog?.dismiss()
        activity.openBleDialog = null
    }
}
