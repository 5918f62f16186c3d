package io.mega.zg29.megablelib.model.bean

/**
 * In: 零婴电池电量，电池状态
 *     零婴监测状态
 *     record_status       记录仪实时送入
 *     periodMonitorStatus 周期心率测量开关，事件属性上报
 *
 * out:
 *     batteryValue     当前电量
 *     batteryStatus   当前电量状态
 *     modeType        当前工作状态
 *     recordStatus    当前记录仪状态
 */
data class MegaBleHeartBeat(
    var version: Int = 0,
    var batteryValue: Int = 0,
    var batteryStatus: Int = 0,
    var modeType: Int = 0,
    var recordStatus: Int = 0,
    var periodMonitorStatus:Int = 0,
)
