package com.fenterix.nppvpatientclient.device

fun BleViewModel.handleIdle() {
    // Throws if megaBleDevice is null; each version stays unchanged when the device reports none.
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
