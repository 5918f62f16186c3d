/*
 * Applies the connected ring's firmware and hardware versions to view-model state once the device
 * is idle, then sets connectState to 2. onIdleState also turns on live mode, queries the V2 mode
 * and gates HRV on the firmware version, while handleIdle only copies the versions and sets
 * hrvSwitch to 1.
 */
package com.fenterix.nppvpatientclient.device

import com.fenterix.nppvpatientclient.util.LogUtil
import com.fenterix.nppvpatientclient.util.VersionUtil

internal fun BleViewModel.onIdleState() {
    megaBleClient!!.toggleLive(true)
    megaBleClient!!.getV2Mode()
    val device = megaBleDevice!!
    if (device.fwVer != null) {
        fwVersion.value = device.fwVer
        shp?.saveToSp("currentConnectRingVersion", megaBleDevice?.fwVer ?: "")
        // Any result other than -1 turns HRV on or off on the ring to match hrvSwitch. A -1 result
        // forces the switch to 0.
        if (VersionUtil.compareVersions(device.fwVer ?: "", "5.0.11804") != -1) {
            LogUtil.recordOperateLog(
                OPERATION_LOG_PATH,
                device.sn + "--设备闲时-- 指环" + (if (hrvSwitch.value == 1) "开启" else "关闭") + "HRV"
            )
            megaBleClient?.enableV2HRV(hrvSwitch.value == 1)
        } else {
            LogUtil.recordOperateLog(
                OPERATION_LOG_PATH,
                device.sn + "--设备闲时-- fwVer小于最低可用版本，hrv不可用"
            )
            hrvSwitch.value = 0
        }
    }
    if (device.hwVer != null) {
        hwVersion.value = device.hwVer
    }
    connectState.value = 2
}

fun BleViewModel.handleIdle() {
    if (megaBleDevice!!.fwVer != null) {
        fwVersion.value = megaBleDevice!!.fwVer
        shp?.saveToSp("currentConnectRingVersion", megaBleDevice?.fwVer ?: "")
        hrvSwitch.value = 1
    }
    if (megaBleDevice!!.hwVer != null) {
        hwVersion.value = megaBleDevice!!.hwVer
    }
    connectState.value = 2
}
