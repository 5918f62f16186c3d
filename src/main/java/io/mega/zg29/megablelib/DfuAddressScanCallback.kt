package io.mega.zg29.megablelib

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import java.util.Timer

internal class DfuAddressScanCallback(
    private val targetAddress: String,
    private val timer: Timer,
    private val client: MegaBleClient
) : BluetoothAdapter.LeScanCallback {
    /**
     * The target address is checked first, then the two addresses the connected device
     * advertised. The addresses are compared as exact strings, so letter case must match.
     */
    override fun onLeScan(btDevice: BluetoothDevice, rssi: Int, scanRecord: ByteArray) {
        val macAddress = btDevice.address
        MLog.i("MegaBleClient", "dfu scan device name:${btDevice.name} mac:${btDevice.address}")
        val selectedMac = when {
            macAddress == targetAddress -> targetAddress
            macAddress == client.mDevice.advMac1 -> client.mDevice.advMac1
            macAddress == client.mDevice.advMac2 -> client.mDevice.advMac2
            else -> null
        }
        if (selectedMac != null) {
            // The timer is cancelled and the scan stopped before connecting, so only one DFU
            // connection is started.
            timer.cancel()
            client.defaultAdapter.stopLeScan(this)
            MLog.d("MegaBleClient", "dfuConnect -> $selectedMac")
            client.dfuConnect(selectedMac)
        }
    }
}
