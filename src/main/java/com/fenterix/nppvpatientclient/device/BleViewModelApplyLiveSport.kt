/*
 * Records only the mode type from a live sport reading.
 */
package com.fenterix.nppvpatientclient.device

import io.mega.zg29.megablelib.model.bean.MegaV2LiveSport

internal fun BleViewModel.applyLiveSport(live: MegaV2LiveSport) {
    currentDeviceModeType = live.modeType
}
