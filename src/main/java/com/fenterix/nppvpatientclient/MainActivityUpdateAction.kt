/*
 * Handles the confirm button of the update dialog: it dismisses and clears MainActivity's dialog,
 * then downloads the APK into cacheDir.
 */
package com.fenterix.nppvpatientclient

import com.fenterix.nppvpatientclient.mine.dialog.UpdateDialog

class MainActivityUpdateAction(private val activity: MainActivity) : UpdateDialog.ConfirmAction {
    override fun onRightClick() {
        activity.updateDialog?.dismiss()
        activity.updateDialog = null
        // The download starts only when the stored version string differs from the result of
        // getVerName.
        if (!activity.mineViewModel.version.value.equals(activity.mineViewModel.getVerName(activity))) {
            activity.DownLoadVersionAppFile(
                activity.mineViewModel.downLoadAddress.value!!,
                activity.cacheDir.toString() + "/八戒健康.apk"
            )
        }
    }
}
