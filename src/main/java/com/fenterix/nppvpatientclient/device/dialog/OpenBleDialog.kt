/*
 * Shows a layout asking for Bluetooth to be turned on, with one close icon. The icon forwards to
 * the cancel callback registered through the chainable setter. The dialog does not dismiss itself,
 * so the callback decides what happens next.
 */
package com.fenterix.nppvpatientclient.device.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import com.fenterix.nppvpatientclient.R

class OpenBleDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    private var confirmAction: ConfirmAction? = null
    private var cancelAction: CancelAction? = null

    interface ConfirmAction {
        fun onRightClick()
    }

    interface CancelAction {
        fun onLeftClick()
    }

    fun setConfirm(confirmAction: ConfirmAction): OpenBleDialog {
        this.confirmAction = confirmAction
        return this
    }

    fun setCancel(cancelAction: CancelAction): OpenBleDialog {
        this.cancelAction = cancelAction
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_open_ble)

        val close = findViewById<ImageView>(R.id.dialog_open_ble_close)!!

        // The callback is resolved at click time, so it can be set after show. With none set, the
        // tap is ignored.
        close.setOnClickListener {
            cancelAction?.onLeftClick()
        }
    }
}
