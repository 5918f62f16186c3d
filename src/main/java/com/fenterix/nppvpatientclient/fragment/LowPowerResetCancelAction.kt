/*
 * On a left click, resets the view model's low-power value to 0, but no dialog is dismissed.
 */
package com.fenterix.nppvpatientclient.fragment

import com.fenterix.nppvpatientclient.device.dialog.LowPowerDialog

class LowPowerResetCancelAction(private val fragment: DeviceFragment): LowPowerDialog.CancelAction {
    override fun onLeftClick() {
        fragment.vm.lowPower.value = 0
    }
}
