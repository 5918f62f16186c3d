/*
 * A themed dialog showing dialog_update with a message that names the given version, and passing
 * the confirm button's click to the callback from setConfirm.
 */
package com.fenterix.nppvpatientclient.mine.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.fenterix.nppvpatientclient.R

/**
 * New-version prompt (dialog_update) naming the server's version; the update button goes to the
 * confirm callback.
 */
class UpdateDialog(private val version: String, context: Context, themeResId: Int) : Dialog(context, themeResId) {

    private var confirmAction: ConfirmAction? = null

    interface ConfirmAction {
        fun onRightClick()
    }

    /**
     * Returns the dialog for chaining; a click with no callback set does nothing.
     */
    fun setConfirm(confirmAction: ConfirmAction): UpdateDialog {
        this.confirmAction = confirmAction
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_update)
        // The V prefix is added here, so the caller passes the bare version: "2.1" reads 新版本 V2.1
        // 已发布，请更新.
        findViewById<TextView>(R.id.dialog_update_content)?.text = "新版本 V$version 已发布，请更新"
        findViewById<TextView>(R.id.dialog_update_confirm)?.setOnClickListener {
            confirmAction?.onRightClick()
        }
    }
}
