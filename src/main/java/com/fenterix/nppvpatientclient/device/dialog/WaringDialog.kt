/*
 * Shows a dialog with the given text in the bind-error layout, and passes a tap on its close icon
 * to an optional cancel callback.
 */
package com.fenterix.nppvpatientclient.device.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.fenterix.nppvpatientclient.R

class WaringDialog(
    val content: String,
    context: Context,
    themeResId: Int
) :
    Dialog(context, themeResId) {

    private var cancelAction: CancelAction? = null
    private var confirmAction: ConfirmAction? = null

    /**
     * Returns the dialog itself so the setters can be chained before show().
     */
    fun setConfirm(confirmAction: ConfirmAction): WaringDialog {
        this.confirmAction = confirmAction
        return this
    }

    fun setCancel(cancelAction: CancelAction): WaringDialog {
        this.cancelAction = cancelAction
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_bind_error)

        // The views exist only after setContentView above, and !! throws if the layout lacks these
        // ids.
        val close = findViewById<ImageView>(R.id.dialog_bind_error_close)!!
        val textView = findViewById<TextView>(R.id.dialog_bind_error_content)!!
        textView.text = content

        // Only calls the callback. If none was set, the tap does nothing, and the dialog is not
        // dismissed here.
        close.setOnClickListener {
            cancelAction?.onLeftClick()
        }
    }

    interface ConfirmAction {
        fun onRightClick()
    }

    interface CancelAction {
        fun onLeftClick()
    }
}
