/*
 * A left-button handler for the low-power dialog that only resets vm.lowPower to 0.
 */
package com.fenterix.nppvpatientclient.device

import com.fenterix.nppvpatientclient.device.dialog.LowPowerDialog

class Spo2LowPowerCloseAction(private val activity: Spo2DetailActivity):LowPowerDialog.CancelAction{
    override fun onLeftClick() {
        activity.vm.lowPower.value=0
    }
}
