/*
 * Copies the live oxygen saturation and pulse rate into the view model's values.
 */
package com.fenterix.nppvpatientclient.device

import io.mega.megablelib.model.bean.MegaV2LiveSpoLive

internal fun BleViewModel.showLiveSpo(live: MegaV2LiveSpoLive) {
    bloodOxygen.value = live.spo
    heartRate.value = live.pr
}
