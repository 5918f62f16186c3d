/*
 * Describes one scanned device for callers of the scan binder. Equality and hashing use name, mac,
 * adv and sn only, so two results that differ only in rssi or in the BluetoothDevice object count
 * as equal.
 */
package io.mega.zg29.megablelib.request

import android.bluetooth.BluetoothDevice

data class ScannedDeviceRequest(
    val name : String?,
    val mac : String,
    val rssi : Int,
    val adv : ByteArray? = null,
    var sn : String = "",
    var bluetoothDevice: BluetoothDevice
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ScannedDeviceRequest

        if (name != other.name) return false
        if (mac != other.mac) return false
        // Arrays are compared by content, so two separately read copies of the same advertising
        // record still match.
        if (adv != null) {
            if (other.adv == null) return false
            if (!adv.contentEquals(other.adv)) return false
        } else if (other.adv != null) return false
        if (sn != other.sn) return false
        return true
    }

    /**
     * Built from the same four fields as equals, so equal objects get equal hashes; sn is a var,
     * so changing it changes the hash.
     */
    override fun hashCode(): Int {
        var result = name?.hashCode() ?: 0
        result = 31 * result + mac.hashCode()
        result = 31 * result + (adv?.contentHashCode() ?: 0)
        result = 31 * result + sn.hashCode()
        return result
    }
}
