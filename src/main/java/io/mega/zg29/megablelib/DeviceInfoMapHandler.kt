/*
 * Copies a string-keyed device-info map onto the client's current device record (mDevice). Being a
 * function type, it can be passed wherever a map-consuming callback is expected. String fields
 * become null when their key is absent, replacing earlier values.
 */
package io.mega.zg29.megablelib

import io.mega.zg29.megablelib.model.MegaBleDevice

internal class DeviceInfoMapHandler(private val client: MegaBleClient) :
    (HashMap<String, String>) -> Unit {
    override fun invoke(deviceInfoMap: HashMap<String, String>) {
        client.mDevice.otherInfo = deviceInfoMap["otherInfo"]
        client.mDevice.hwVer = deviceInfoMap["hwVer"]
        client.mDevice.fwVer = deviceInfoMap["fwVer"]
        client.mDevice.blVer = deviceInfoMap["blVer"]
        client.mDevice.sn = deviceInfoMap["sn"]
        // parseBoolean gives false for a missing key or for any value other than "true" in any
        // letter case.
        client.mDevice.isRunning = java.lang.Boolean.parseBoolean(deviceInfoMap["isRunning"])
        client.mDevice.isI2COk = java.lang.Boolean.parseBoolean(deviceInfoMap["i2c"])
        client.mDevice.isAccOk = java.lang.Boolean.parseBoolean(deviceInfoMap["acc"])
        // A missing key gives 0, but a present non-numeric value makes toInt throw.
        client.mDevice.ringType = deviceInfoMap["AgrRingType"]?.toInt() ?: 0
        client.mDevice.manufacturer = deviceInfoMap["AgrManufacturer"]?.toInt() ?: 0
        client.mDevice.bleVersion = deviceInfoMap["AgrVersion"]?.toInt() ?: 0
    }
}
