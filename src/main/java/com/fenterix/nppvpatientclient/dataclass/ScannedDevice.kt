package com.fenterix.nppvpatientclient.dataclass

/**
 * A ring found by the scan: its SN from the advertising record, Bluetooth address, name and signal.
 */
data class ScannedDevice(
    var sn: String,
    var address: String,
    var name: String,
    var rssi: Int,
)
