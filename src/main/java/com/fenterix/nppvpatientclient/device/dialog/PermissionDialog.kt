/*
 * Supplies the PermissionX rationale dialog with a custom layout, a message and the permissions to
 * request. The library asks for the positive and negative buttons and for the permission list
 * through the overrides, and onCreate fills in the message.
 */
package com.fenterix.nppvpatientclient.device.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.fenterix.nppvpatientclient.R
import com.permissionx.guolindev.dialog.RationaleDialog

class PermissionDialog(
    context: Context,
    themeResId: Int,
    val permissions: List<String>,
    val message: String
) : RationaleDialog(
    context,
    themeResId
) {
    override fun getPositiveButton(): View {
        // The confirm view must exist, because this return type is non-null. The lookup only
        // succeeds once onCreate has set the layout.
        return findViewById(R.id.dialog_permission_confirm)!!
    }

    override fun getNegativeButton(): View? {
        return findViewById(R.id.dialog_permission_cancel)
    }

    override fun getPermissionsToRequest(): List<String> {
        // Returns the list exactly as given to the constructor.
        return permissions
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_permission)

        val messageView = findViewById<TextView>(R.id.dialog_permission_message)!!
        messageView.text = message
    }
}
