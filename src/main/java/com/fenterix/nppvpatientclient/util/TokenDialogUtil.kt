/*
 * Shows one re-login dialog that an outside touch cannot dismiss. Confirming it clears the stored
 * login through Shp.logout, starts LoginActivity and then calls ActivityCollector.finishAll.
 */
package com.fenterix.nppvpatientclient.util

import android.content.Context
import android.content.Intent
import com.fenterix.nppvpatientclient.TokenDialog
import com.fenterix.nppvpatientclient.login.LoginActivity

class TokenDialogUtil(val context: Context) {
    val shp = Shp.getInstance(context)
    private var tokenDialog:TokenDialog? = null
    fun showTokenDialog() {
        // The null check keeps repeated calls from stacking several dialogs; disMissTokenDialog
        // resets the field so a later call can show a new one.
        if (tokenDialog == null) {
            tokenDialog = TokenDialog(context, object : TokenDialog.ConfirmAction {
                override fun onRightClick() {
                    shp.logout()
                    this@TokenDialogUtil.context.startActivity(
                        Intent(
                            this@TokenDialogUtil.context,
                            LoginActivity::class.java
                        )
                    )
                    ActivityCollector.finishAll()
                }
            })
            tokenDialog!!.show()
            tokenDialog?.setCanceledOnTouchOutside(false)
        }
    }

    fun disMissTokenDialog() {
        tokenDialog?.dismiss()
        tokenDialog = null
    }
}
