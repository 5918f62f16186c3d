/*
 * A download-progress dialog in the CustomDialog style. It reuses the dialog_spo2_update layout,
 * shows a fixed message and mirrors each updateProgress value into a horizontal bar and a percent
 * label.
 */
package com.fenterix.nppvpatientclient.mine.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.fenterix.nppvpatientclient.R
import com.fenterix.nppvpatientclient.mine.MineViewModel

/**
 * Shows the download progress of the app update (MineViewModel.updateProgress); the owner
 * dismisses it.
 */
class VersionUpdateDialog(
    context: Context,
    val vm: MineViewModel, val lifecycleOwner: LifecycleOwner
) : Dialog(context, R.style.CustomDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_spo2_update)

        // The views are looked up as nullable, so a layout without them leaves the observer
        // updating nothing.
        val progressBar = findViewById<ProgressBar>(R.id.dialog_spo2_version_update_progressBar_horizontal)
        val progress = findViewById<TextView>(R.id.dialog_spo2_version_update_percent)
        findViewById<TextView>(R.id.dialog_spo2_version_update_content)?.text = "新版本下载中，请稍后..."
        // The observer is tied to the given owner, not to the dialog, so it keeps running after a
        // dismiss until that owner's lifecycle ends. A value of 42 sets the bar to 42 and the
        // label to "42%".
        vm.updateProgress.observe(lifecycleOwner) {
            progressBar?.progress = it
            progress?.text = "$it%"
        }
    }
}
