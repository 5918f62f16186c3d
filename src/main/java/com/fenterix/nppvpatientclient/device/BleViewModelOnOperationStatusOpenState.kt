/*
 * Writes the current openState value to the debug log under BleViewModel.TAG.
 */
package com.fenterix.nppvpatientclient.device

import android.util.Log

internal fun BleViewModel.logOpenState() {
    Log.d(BleViewModel.TAG, "onOperationStatus openState:" + openState.value + " ")
}
