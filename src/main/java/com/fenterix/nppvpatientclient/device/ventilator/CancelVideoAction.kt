package com.fenterix.nppvpatientclient.device.ventilator

import com.fenterix.nppvpatientclient.device.dialog.BindVideoDialog

/**
 * Left button of BindVideoDialog; only closes the video dialog.
 */
class CancelVideoAction(private val activity: BindVentilatorActivity) : BindVideoDialog.CancelAction {
    override fun onLeftClick() {
        activity.bindVideoDialog?.dismiss()
        // Cleared so that "find SN" can open the video again.
        activity.bindVideoDialog = null
    }
}
