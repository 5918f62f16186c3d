package io.mega.zg29.megablelib

import io.mega.zg29.megablelib.model.MegaBleDevice

/**
 * Copies the device info map into the client's current device. A missing text key leaves that
 * field null.
 */
internal class DeviceInfoMapHandler(private val client: MegaBleClient) :
    (HashMap<String, String>) -> Unit {
    override fun invoke(deviceInfoMap: HashMap<String, String>) {
        client.mDevice.setOtherInfo(deviceInfoMap["otherInfo"])
        client.mDevice.setHwVer(deviceInfoMap["hwVer"])
        client.mDevice.setFwVer(deviceInfoMap["fwVer"])
        client.mDevice.setBlVer(deviceInfoMap["blVer"])
        client.mDevice.setSn(deviceInfoMap["sn"])
        // parseBoolean returns true only for "true" in any letter case. A missing key or any other
        // value gives false.
        client.mDevice.setRunning(java.lang.Boolean.parseBoolean(deviceInfoMap["isRunning"]))
        client.mDevice.setI2COk(java.lang.Boolean.parseBoolean(deviceInfoMap["i2c"]))
        client.mDevice.setAccOk(java.lang.Boolean.parseBoolean(deviceInfoMap["acc"]))
        // A missing numeric key gives 0, but a value that is not a number makes toInt throw
        // NumberFormatException.
        client.mDevice.setRingType(deviceInfoMap["AgrRingType"]?.toInt() ?: 0)
        client.mDevice.setManufacturer(deviceInfoMap["AgrManufacturer"]?.toInt() ?: 0)
        client.mDevice.setBleVersion(deviceInfoMap["AgrVersion"]?.toInt() ?: 0)
    }
}
