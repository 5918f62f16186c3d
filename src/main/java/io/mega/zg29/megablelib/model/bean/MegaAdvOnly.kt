/*
 * Carries the values read from a device that only advertises and does not connect; every field
 * except rssi is set through the constructor, and all of them stay mutable.
 */
package io.mega.zg29.megablelib.model.bean

/**
 * describe：非连接模式设备
 *
 */
class MegaAdvOnly(
    var name: String?,
    var mac: String?,
    var protocol: Int,
    var id: Int,
    var version: Int,
    var session:Int,
    var megaSN: String?,
    var mode: Int,//当前工作状态
    var power: Int,//当前电量信息
    var batteryStatus: Int,//当前电量状态
    var pr: Int,
    var spo2: Int,//血氧值
    var stage: Int,
    var gesture: Int,

    ) {
    /**
     * Signal strength is not a constructor argument, so it stays 0 until the caller assigns it
     * after construction.
     */
    var rssi = 0
    override fun toString(): String {
        // String fields are wrapped in single quotes and print as null when unset; rssi comes
        // last, after the constructor fields.
        return "MegaAdvOnly{" +
                "name='" + name + '\''.toString() +
                ", mac='" + mac + '\''.toString() +
                ", protocol=" + protocol +
                ", id=" + id +
                ", version=" + version +
                ", session=" + session +
                ", megaSN='" + megaSN + '\''.toString() +
                ", mode=" + mode +
                ", power=" + power +
                ", batteryStatus=" + batteryStatus +
                ", pr=" + pr +
                ", spo2=" + spo2 +
                ", stage=" + stage +
                ", gesture=" + gesture +
                ", rssi=" + rssi +
                '}'.toString()
    }
}
