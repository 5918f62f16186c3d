package com.fenterix.nppvpatientclient.device.ventilator

import com.fenterix.nppvpatientclient.device.dialog.BindErrorDialog

/**
 * Left button of BindErrorDialog; the bind screen stays open.
 */
class CancelErrorAction(private val activity: BindVentilatorActivity) : BindErrorDialog.CancelAction {
    override fun onLeftClick() {
        activity.bindErrorDialog?.dismiss()
        // Cleared so that a later code 13 shows the dialog again.
        activity.bindErrorDialog = null
    }
}
