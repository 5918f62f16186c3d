/*
 * Scan listener that hands a DFU connection to the client for a device whose name contains "dfu"
 * in any letter case. On a match it cancels the timer, stops the scan and then calls dfuConnect.
 */
package io.mega.zg29.megablelib

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import java.util.Locale
import java.util.Timer

internal class DfuNameScanCallback(private val timer: Timer,
    private val client: MegaBleClient) : BluetoothAdapter.LeScanCallback {
    override fun onLeScan(btDevice: BluetoothDevice, rssi: Int, scanRecord: ByteArray) {
        // Devices without an advertised name are skipped, and lowercasing lets "DFU" or "Dfu"
        // match too.
        if (btDevice.name != null && btDevice.name.lowercase(Locale.getDefault())
                .contains("dfu")
        ) {
            timer.cancel()
            client.defaultAdapter!!.stopLeScan(this)
            MLog.d("MegaBleClient", "dfuConnect backup -> ${btDevice.address}")
            client.dfuConnect(btDevice.address)
        }
    }
}
