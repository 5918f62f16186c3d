/*
 * Asks the user to confirm or cancel unbinding a device. The confirm view calls the right-click
 * callback and the cancel view calls the left-click callback, both registered through chainable
 * setters. Neither tap closes the dialog itself, so the callbacks must dismiss it and carry out
 * the unbind.
 */
package com.fenterix.nppvpatientclient.device.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.fenterix.nppvpatientclient.R

class UnbindDeviceDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    private var confirmAction: ConfirmAction? = null
    private var cancelAction: CancelAction? = null

    interface ConfirmAction {
        fun onRightClick()
    }

    interface CancelAction {
        fun onLeftClick()
    }

    fun setConfirm(confirmAction: ConfirmAction): UnbindDeviceDialog {
        this.confirmAction = confirmAction
        return this
    }

    fun setCancel(cancelAction: CancelAction): UnbindDeviceDialog {
        this.cancelAction = cancelAction
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_unbind_device)

        val next = findViewById<TextView>(R.id.dialog_unbind_confirm)!!
        val cancel = findViewById<TextView>(R.id.dialog_unbind_cancel)!!

        // Each listener reads its callback field at click time, so setters called after show still
        // take effect. A null callback leaves the tap without effect.
        cancel.setOnClickListener {
            cancelAction?.onLeftClick()
        }

        next.setOnClickListener {
            confirmAction?.onRightClick()
        }
    }
}
