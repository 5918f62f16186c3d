/*
 * Resets vm.lowPower to 0 on the low-power dialog's left button, without dismissing anything.
 */
package com.fenterix.nppvpatientclient.device

import com.fenterix.nppvpatientclient.device.dialog.LowPowerDialog

class Spo2LowPowerDismissAction(private val activity: Spo2DetailActivity): LowPowerDialog.CancelAction {
    override fun onLeftClick() {
        activity.vm.lowPower.value=0
    }
}
