/*
 * A left-button handler for the low-power dialog: it dismisses the dialog, drops the activity's
 * reference and resets vm.lowPower to 0.
 */
package com.fenterix.nppvpatientclient.device

import com.fenterix.nppvpatientclient.device.dialog.LowPowerDialog

class Spo2LowPowerCancelAction(private val activity: Spo2DetailActivity): LowPowerDialog.CancelAction {
    override fun onLeftClick() {
        activity.lowPowerDialog?.dismiss()
        activity.lowPowerDialog=null
        activity.vm.lowPower.value=0
    }
}
