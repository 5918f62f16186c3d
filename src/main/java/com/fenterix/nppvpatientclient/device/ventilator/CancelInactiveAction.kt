package com.fenterix.nppvpatientclient.device.ventilator

import com.fenterix.nppvpatientclient.device.dialog.BindInactiveDialog

/**
 * Left button of BindInactiveDialog; the bind screen stays open afterwards.
 */
class CancelInactiveAction(private val activity: BindVentilatorActivity) : BindInactiveDialog.CancelAction {
    override fun onLeftClick() {
        activity.bindInactiveDialog?.dismiss()
        // Cleared so that a later code 14 shows the dialog again.
        activity.bindInactiveDialog = null
    }
}
