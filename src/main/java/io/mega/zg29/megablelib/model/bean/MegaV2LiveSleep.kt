/*
 * Holds one live sleep sample; as a data class, its equality, hashing and copy cover all thirteen
 * constructor properties, each defaulting to zero.
 */
package io.mega.zg29.megablelib.model.bean

data class MegaV2LiveSleep(
    var modeType: Int = 0,
    var batteryStatus: Int = 0,
    var batteryValue: Int = 0,
    var spo: Int = 0,
    var pr: Int = 0,
    var status: Int = 0,//状态
    var duration: Int = 0,
    var temperature:Float = 0f,//温度
    var handOf: Int = 0, //是否佩戴 0 未佩戴 1佩戴
    var x: Int = 0,
    var y: Int = 0,
    var z: Int = 0,
    var acc_flag: Int = 0
) {


}
