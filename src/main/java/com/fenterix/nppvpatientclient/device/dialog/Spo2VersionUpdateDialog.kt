/*
 * Mirrors an update's progress and status text from the view model into a progress layout. Both
 * observers follow the given lifecycle owner, not the dialog, and nothing here dismisses the
 * dialog.
 */
package com.fenterix.nppvpatientclient.device.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.fenterix.nppvpatientclient.R
import com.fenterix.nppvpatientclient.device.BleViewModel

class Spo2VersionUpdateDialog(
    context: Context,
    val vm: BleViewModel, val lifecycleOwner: LifecycleOwner
) : Dialog(context, R.style.CustomDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_spo2_update)

        val progressBar = findViewById<ProgressBar>(R.id.dialog_spo2_version_update_progressBar_horizontal)!!
        val progress = findViewById<TextView>(R.id.dialog_spo2_version_update_percent)!!
        val content = findViewById<TextView>(R.id.dialog_spo2_version_update_content)!!


        // A value of 42 sets the bar to 42 and the label to "42%".
        vm.updateProgress.observe(lifecycleOwner){
            progressBar.progress = it
            progress.text = "$it%"
        }
        // Each status message replaces the previous text, and no history is kept.
        vm.dfuMsg.observe(lifecycleOwner){
            content.text = it
        }
    }
}
