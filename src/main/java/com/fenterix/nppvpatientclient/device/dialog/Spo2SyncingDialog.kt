/*
 * Shows syncing progress from the view model, with a fixed waiting message. The observer is bound
 * to the given lifecycle owner rather than to the dialog, so updates keep arriving after dismissal
 * until that owner ends.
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

class Spo2SyncingDialog(
    context: Context,
    val vm: BleViewModel,
    val lifecycleOwner: LifecycleOwner
) : Dialog(context, R.style.CustomDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_spo2_update)

        val progressBar = findViewById<ProgressBar>(R.id.dialog_spo2_version_update_progressBar_horizontal)!!
        val progress = findViewById<TextView>(R.id.dialog_spo2_version_update_percent)!!
        val content = findViewById<TextView>(R.id.dialog_spo2_version_update_content)!!
        content.text = "戒指数据收取中，请稍后..."
        // A value of 37 sets the bar to 37 and the label to "37%". At 100, showSyncingData is set
        // to 0, and the dialog does not dismiss itself here.
        vm.syncingDataProgress.observe(lifecycleOwner){
            progressBar.progress = it
            progress.text = "$it%"
            if(it == 100){
                vm.showSyncingData.value = 0
            }
        }
    }
}
