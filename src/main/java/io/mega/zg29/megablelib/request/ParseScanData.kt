/*
 * Holds a device's MAC and serial number; both default to empty.
 */
package io.mega.zg29.megablelib.request

data class ParseScanData(
    val mac : String = "",
    val sn : String = ""
) {
}
