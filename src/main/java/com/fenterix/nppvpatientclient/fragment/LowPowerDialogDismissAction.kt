/*
 * Handles the low-power dialog's left click by dismissing the fragment's dialog, if shown, and
 * clearing the field.
 */
package com.fenterix.nppvpatientclient.fragment

import com.fenterix.nppvpatientclient.device.dialog.LowPowerDialog

class LowPowerDialogDismissAction(private val fragment: DeviceFragment): LowPowerDialog.CancelAction {
    override fun onLeftClick() {
        fragment.lowPowerDialog?.dismiss()
        fragment.lowPowerDialog = null
    }
}
