/*
 * Shows a fixed bind-error layout whose only control is a close icon. A caller builds it with a
 * theme, registers callbacks through the chained setters, and then shows it. Clicking the icon
 * only forwards to the cancel callback, so closing the dialog is left to that callback.
 */
package com.fenterix.nppvpatientclient.device.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import com.fenterix.nppvpatientclient.R

class BindErrorDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    private var confirmAction: ConfirmAction? = null
    private var cancelAction: CancelAction? = null

    interface ConfirmAction {
        fun onRightClick()
    }

    interface CancelAction {
        fun onLeftClick()
    }

    fun setConfirm(confirmAction: ConfirmAction): BindErrorDialog {
        this.confirmAction = confirmAction
        return this
    }

    fun setCancel(cancelAction: CancelAction): BindErrorDialog {
        this.cancelAction = cancelAction
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_bind_error)

        val close = findViewById<ImageView>(R.id.dialog_bind_error_close)!!

        // The field is read when the click happens, so a callback set after show still applies. If
        // none is set, the click does nothing.
        close.setOnClickListener {
            cancelAction?.onLeftClick()
        }
    }
}
