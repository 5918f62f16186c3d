/*
 * On a left click, dismisses the fragment's warning dialog and clears the field.
 */
package com.fenterix.nppvpatientclient.fragment

import com.fenterix.nppvpatientclient.device.dialog.WaringDialog

class WarningDismissAction(private val fragment: DeviceFragment): WaringDialog.CancelAction {
    override fun onLeftClick() {
        // The dialog must be set here, because a null value throws NullPointerException.
        val currentDialog = fragment.warningDialog!!
        currentDialog.dismiss()
        fragment.warningDialog = null
    }
}
