/*
 * Asks the user to confirm or cancel, using a message passed in at construction. The confirm view
 * calls the right-click callback and the cancel view calls the left-click callback. Neither click
 * closes the dialog by itself, so each callback must dismiss it if needed. The setters return the
 * dialog so they can be chained before show.
 */
package com.fenterix.nppvpatientclient.device.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.fenterix.nppvpatientclient.R

class MonitorDialog(
    context: Context,
    themeResId: Int,
    val content: String
) : Dialog(context, themeResId) {
    private var confirmAction: ConfirmAction? = null
    private var cancelAction: CancelAction? = null

    interface ConfirmAction {
        fun onRightClick()
    }

    interface CancelAction {
        fun onLeftClick()
    }

    fun setConfirm(confirmAction: ConfirmAction): MonitorDialog {
        this.confirmAction = confirmAction
        return this
    }

    fun setCancel(cancelAction: CancelAction): MonitorDialog {
        this.cancelAction = cancelAction
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_end_monitor)

        val next = findViewById<TextView>(R.id.end_monitor_confirm)!!
        val cancel = findViewById<TextView>(R.id.end_monitor_cancel)!!
        val contentView = findViewById<TextView>(R.id.end_monitor_content)!!

        contentView.text = content

        // Both listeners read their callback field when tapped, so a callback registered after
        // creation still fires. A missing callback makes the tap do nothing.
        cancel.setOnClickListener {
            cancelAction?.onLeftClick()
        }

        next.setOnClickListener {
            confirmAction?.onRightClick()
        }
    }
}
