/*
 * A themed dialog that shows the dialog_safe layout and passes a click on its confirm button to
 * the callback set with setConfirm.
 */
package com.fenterix.nppvpatientclient.mine.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.fenterix.nppvpatientclient.R

/**
 * Weak-password prompt (dialog_safe); its one button goes to the confirm callback.
 */
class SafeDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    /**
     * Null until setConfirm runs; a click before that does nothing.
     */
    private var confirmAction: ConfirmAction? = null

    interface ConfirmAction {
        fun onRightClick()
    }

    /**
     * Returns the dialog so the call can be chained before show(). The click listener reads this
     * field on each click, so a later call also takes effect.
     */
    fun setConfirm(confirmAction: ConfirmAction): SafeDialog {
        this.confirmAction = confirmAction
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_safe)
        findViewById<TextView>(R.id.dialog_safe_btn_confirm)?.setOnClickListener {
            confirmAction?.onRightClick()
        }
    }
}
