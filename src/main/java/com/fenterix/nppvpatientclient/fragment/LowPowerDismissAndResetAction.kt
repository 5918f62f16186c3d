/*
 * Closes the fragment's low-power dialog, clears its field, and resets the view model's low-power
 * value to 0.
 */
package com.fenterix.nppvpatientclient.fragment

import com.fenterix.nppvpatientclient.device.dialog.LowPowerDialog

class LowPowerDismissAndResetAction(private val fragment: DeviceFragment): LowPowerDialog.CancelAction {
    override fun onLeftClick() {
        fragment.lowPowerDialog?.dismiss()
        fragment.lowPowerDialog = null
        fragment.vm.lowPower.value = 0
    }
}
