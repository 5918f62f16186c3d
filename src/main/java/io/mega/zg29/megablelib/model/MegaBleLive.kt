package io.mega.zg29.megablelib.model

/**
 * Snapshot of live readings; every field defaults to 0, so a zero may simply mean no value was
 * set.
 */
data class MegaBleLive(

    /** 模式状态 */
    var modeType: Int = 0,

    /** 电池状态 */
    var batteryStatus: Int = 0,

    /** 电池数值 */
    var batteryValue: Int = 0,

    /** 持续时间 */
    var duration: Int = 0,

    /** 脉率 */
    var pr: Int = 0,

    /** 血氧 */
    var spo: Int = 0,

    /** 状态 */
    var status: Int = 0,

    /** 计步数 */
    var step: Int = 0,

    /** 步频 */
    var cadence: Int = 0,

    /** 手指状态 */
    var handOf: Int = 0,
)
