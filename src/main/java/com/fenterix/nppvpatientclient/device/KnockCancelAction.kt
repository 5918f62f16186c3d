/*
 * As an OpenBleDialog cancel action, a left-button click closes the activity's openBleDialog and
 * nulls the field that holds it.
 */
package com.fenterix.nppvpatientclient.device

import com.fenterix.nppvpatientclient.device.dialog.OpenBleDialog

class KnockCancelAction(private val activity: SearchSpo2Activity) :
    OpenBleDialog.CancelAction {
    override fun onLeftClick() {
        activity.openBleDialog?.dismiss()
        activity.openBleDialog = null
    }
}
