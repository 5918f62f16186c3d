/*
 * Shows a fixed bind-service layout with a single close icon. It is built with a theme, given
 * callbacks through setters that return the dialog for chaining, and then shown. The icon click
 * only calls the cancel callback, so whatever closes the dialog must happen inside that callback.
 */
package com.fenterix.nppvpatientclient.device.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import com.fenterix.nppvpatientclient.R

class BindInactiveDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    private var confirmAction: ConfirmAction? = null
    private var cancelAction: CancelAction? = null

    interface ConfirmAction {
        fun onRightClick()
    }

    interface CancelAction {
        fun onLeftClick()
    }

    fun setConfirm(confirmAction: ConfirmAction): BindInactiveDialog {
        this.confirmAction = confirmAction
        return this
    }

    fun setCancel(cancelAction: CancelAction): BindInactiveDialog {
        this.cancelAction = cancelAction
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_bind_service)

        val close = findViewById<ImageView>(R.id.dialog_bind_service_close)!!

        // The callback is looked up at click time, so it may be registered before or after show.
        // If it is null, the tap is ignored.
        close.setOnClickListener {
            cancelAction?.onLeftClick()
        }
    }
}
