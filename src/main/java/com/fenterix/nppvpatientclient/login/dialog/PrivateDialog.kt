/*
 * A consent dialog. Its button texts and actions are stored by setters before it is shown and
 * wired to the views in onCreate. setConfirm and setCancel return the dialog for chaining. Each
 * button calls its listener with the dialog and then dismisses it, while the two links only run
 * their actions and leave the dialog open.
 */
package com.fenterix.nppvpatientclient.login.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.fenterix.nppvpatientclient.R

/**
 * The first-start consent dialog (dialog_private): agree, decline, and the links to the user agreement and the
 * privacy policy. Either button closes it after its listener has run.
 */
class PrivateDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {
    private var confirmText: String? = null
    private var cancelText: String? = null
    private var confirmListener: IOnConfirmListener? = null
    private var cancelListener: IOnCancelListener? = null
    private var userAction: (() -> Unit)? = null
    private var privateAction: (() -> Unit)? = null

    /**
     * Must be called before the first show, because onCreate reads the stored text and listener
     * only once.
     */
    fun setConfirm(text: String, listener: IOnConfirmListener): PrivateDialog {
        confirmText = text
        confirmListener = listener
        return this
    }

    fun setCancel(text: String, listener: IOnCancelListener): PrivateDialog {
        cancelText = text
        cancelListener = listener
        return this
    }

    fun setUser(action: () -> Unit) {
        userAction = action
    }

    fun setPrivate(action: () -> Unit) {
        privateAction = action
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_private)
        val confirm = requireViewById<TextView>(R.id.private_dialog_btn_confirm)
        val cancel = requireViewById<TextView>(R.id.private_dialog_btn_cancel)
        // A null text keeps the layout's own label.
        confirmText?.let { confirm.text = it }
        cancelText?.let { cancel.text = it }
        confirm.setOnClickListener {
            // The listener runs before dismiss, so it still receives a showing dialog. With no
            // listener set, the button only closes the dialog.
            confirmListener?.onConfirm(this)
            dismiss()
        }
        cancel.setOnClickListener {
            cancelListener?.onCancel(this)
            dismiss()
        }
        requireViewById<TextView>(R.id.user_link).setOnClickListener { userAction?.invoke() }
        requireViewById<TextView>(R.id.private_link).setOnClickListener { privateAction?.invoke() }
    }

    interface IOnConfirmListener {
        fun onConfirm(dialog: PrivateDialog?)
    }

    interface IOnCancelListener {
        fun onCancel(dialog: PrivateDialog?)
    }
}
