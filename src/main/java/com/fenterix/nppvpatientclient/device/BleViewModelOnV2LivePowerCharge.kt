/*
 * Updates stored battery status, level and device mode from a live charging reading, without
 * logging.
 */
package com.fenterix.nppvpatientclient.device

import io.mega.zg29.megablelib.model.MegaBleLive

fun BleViewModel.handleV2LivePowerCharge(live: MegaBleLive) {
    setBatteryValue(live.batteryStatus, live.batteryValue)
    currentDeviceModeType = live.modeType
}
