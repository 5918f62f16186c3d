/*
 * Holds the advertisement flag fields as separate integers, and each one is 0 when the object is
 * built with the empty constructor.
 */
package io.mega.zg29.megablelib.model.bean

class MegaAdvLvMi {
    /**
     * version
     */
    var version: Int = 0

    /**
     * 数据包传递类型
     */
    var frameType: Int = 0

    /**
     * 1：当设备处于未绑定状态时该bit 为1
     */
    var bind: Int = 0

    /**
     * 1：表示内容加密，0 表示内容未加密
     */
    var encrypted: Int = 0

    /**
     * 1：广播包携带mac 地址，0 表示 未携带
     */
    var hasMac: Int = 0

    /**
     * 1：可连接，0 表示不可连接
     */
    var connect: Int = 0

    /**
     * MIKO1 佩戴设备识别
     */
    var identify: Int = 0

    /**
     * 1：MIKO1 为高优先级广播，用于紧急事件告警和测量结果上报（测量结果上报
     * 请参考广播frame type 说明）；0：MIKO1 为低优先级，未加密的BG 功能数据
     */
    var priority: Int = 0

    /**
     * 保留
     */
    var reserved: Int = 0

    constructor()

    /**
     * The parameters run in the reverse order of the field declarations, reserved first and
     * version last, so positional calls must follow this order and not the field order.
     */
    constructor(
        reserved: Int,
        priority: Int,
        identify: Int,
        connect: Int,
        hasMac: Int,
        encrypted: Int,
        bind: Int,
        frameType: Int,
        version: Int
    ) {
        this.reserved = reserved
        this.priority = priority
        this.identify = identify
        this.connect = connect
        this.hasMac = hasMac
        this.encrypted = encrypted
        this.bind = bind
        this.frameType = frameType
        this.version = version
    }
}
