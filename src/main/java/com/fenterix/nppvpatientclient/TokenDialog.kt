/*
 * Shows a dialog in the CustomDialog style with the dialog_token layout; taps on token_confirm go
 * to the supplied ConfirmAction, which also has to dismiss the dialog.
 */
package com.fenterix.nppvpatientclient

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView

class TokenDialog(context: Context, private var confirmAction: ConfirmAction) :
    Dialog(context, R.style.CustomDialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_token)
        requireViewById<TextView>(R.id.token_confirm).setOnClickListener {
            confirmAction.onRightClick()
        }
    }

    /**
     * Callback run when token_confirm is tapped.
     */
    interface ConfirmAction {
        fun onRightClick()
    }
}
