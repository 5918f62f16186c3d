package com.fenterix.nppvpatientclient.device

import android.app.Activity
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.DecoratedBarcodeView

/**
 * zxing's capture manager for a scanner inside BindVentilatorActivity: the scanned text goes to
 * [DeviceViewModel.scanSn] instead of finishing the activity with a result.
 */
class CaptureManager(
    activity: Activity,
    private val barcodeView: DecoratedBarcodeView?,
    private val deviceViewModel: DeviceViewModel
) : com.journeyapps.barcodescanner.CaptureManager(activity, barcodeView) {

    /**
     * Replaces the base behaviour, so a scan never finishes the activity; each decoded result
     * overwrites scanSn.
     */
    override fun returnResult(rawResult: BarcodeResult) {
        deviceViewModel.scanSn.value = rawResult.text
    }

    /** Also releases the camera: the activity calls this whenever it leaves view. */
    override fun onDestroy() {
        // The view is paused before the base tears down.
        barcodeView?.pause()
        super.onDestroy()
    }
}
