/*
 * Handles a live reading from the ring's BLE library. It logs battery changes, then stores the
 * battery status, level and device mode.
 */
package com.fenterix.nppvpatientclient.device

import com.fenterix.nppvpatientclient.util.LogUploadUtil

import io.mega.zg29.megablelib.enums.MegaBleBattery
import io.mega.zg29.megablelib.model.MegaBleLive

fun BleViewModel.handleLiveDataReceived(live: MegaBleLive) {
    // electric is compared before setBatteryValue runs, so the upload happens only when the level
    // changed. A status matching none of the four states gets an empty label.
    if (live.batteryValue != electric.value) {
        //获取电量
        LogUploadUtil.uploadOperationLog("${megaBleDevice?.sn}--获取电量--${live.batteryValue}--状态--${if (live.batteryStatus == MegaBleBattery.NORMAL.state) MegaBleBattery.NORMAL.desc else if (live.batteryStatus == MegaBleBattery.CHARGING.state) MegaBleBattery.CHARGING.desc else if (live.batteryStatus == MegaBleBattery.FULL.state) MegaBleBattery.FULL.desc else if (live.batteryStatus == MegaBleBattery.LOWER.state) MegaBleBattery.LOWER.desc else ""}}")
    }
    setBatteryValue(live.batteryStatus, live.batteryValue)
    currentDeviceModeType = live.modeType
}
