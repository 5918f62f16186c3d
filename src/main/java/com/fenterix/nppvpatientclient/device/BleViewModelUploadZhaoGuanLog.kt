package com.fenterix.nppvpatientclient.device

/**
 * Callback for the log upload; any result, true or false, has no effect.
 */
object BleViewModelUploadZhaoGuanLog : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        // The upload result is ignored.
    }
}
