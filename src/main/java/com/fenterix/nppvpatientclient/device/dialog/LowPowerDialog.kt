/*
 * Displays a low-power message passed in at construction, with a close icon. Callbacks are
 * registered through chained setters before or after showing. The close icon only invokes the
 * cancel callback, so dismissing the dialog depends on what that callback does.
 */
package com.fenterix.nppvpatientclient.device.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.fenterix.nppvpatientclient.R

class LowPowerDialog(
    val content: String,
    context: Context,
    themeResId: Int
) : Dialog(context, themeResId) {

    private var confirmAction: ConfirmAction? = null
    private var cancelAction: CancelAction? = null

    interface ConfirmAction {
        fun onRightClick()
    }

    interface CancelAction {
        fun onLeftClick()
    }

    fun setConfirm(confirmAction: ConfirmAction): LowPowerDialog {
        this.confirmAction = confirmAction
        return this
    }

    fun setCancel(cancelAction: CancelAction): LowPowerDialog {
        this.cancelAction = cancelAction
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_low_power)

        val close = findViewById<ImageView>(R.id.dialog_low_power_close)!!
        val contentView = findViewById<TextView>(R.id.dialog_low_power_content)!!

        // The field is read at click time. A null callback makes the tap a no-op.
        close.setOnClickListener {
            cancelAction?.onLeftClick()
        }

        // The text is set once when the dialog is created, so showing a different message requires
        // a new dialog instance.
        contentView.text = content
    }
}
