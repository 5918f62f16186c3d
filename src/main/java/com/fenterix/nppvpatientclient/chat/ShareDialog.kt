/*
 * Shows a dialog whose save and share buttons forward taps to callbacks stored by chained setters.
 * Each click listener reads its field at click time, so a callback set after showing still works,
 * and an unset callback makes the tap do nothing.
 */
package com.fenterix.nppvpatientclient.chat

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.Button
import com.fenterix.nppvpatientclient.R

class ShareDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {


    private var saveAction: SaveAction? = null
    private var shareAction: ShareAction? = null

    fun setSave(saveAction: SaveAction): ShareDialog {
        this.saveAction = saveAction
        return this
    }

    fun setShare(shareAction: ShareAction): ShareDialog {
        this.shareAction = shareAction
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_share)
        // These views exist only after setContentView has run; if the layout lacks either id, the
        // cast fails and onCreate throws.
        val btn_save = findViewById(R.id.dialog_share_save) as Button
        val btn_share = findViewById(R.id.dialog_share_share) as Button

        btn_save.setOnClickListener {
            saveAction?.onSaveClick()
        }

        btn_share.setOnClickListener {
            shareAction?.onShareClick()
        }
    }

    interface SaveAction {
        fun onSaveClick()
    }

    interface ShareAction {
        fun onShareClick()
    }


}
