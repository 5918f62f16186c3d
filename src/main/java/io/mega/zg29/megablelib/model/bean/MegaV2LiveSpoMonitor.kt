package io.mega.zg29.megablelib.model.bean

/**
 * @desc @param spo 血氧数值
 * @param pr 心率数值
 * @param status 状态：0：数据（当 data[0]<20 时表示测量成功），1：未放手指， 2：初始化失败（传感器平均值 2 分钟后
每 3 秒测量一次无效值）， 3：移动幅度过大（幅度过大时测量无效，需要静止测量）， 4：体动频率过大（可能影响测量准
确性），5：测量中； 此 5 个状态需要显示在血氧测量页面； 6：device disconnect， 位置2个bit， 7：device with band
connected, 位置2个bit []`
 * @param x x坐标轴
 * @param y y坐标轴
 * @param z z坐标轴
 * @param acc_flag 静止状态 或 运动状态
 */
class MegaV2LiveSpoMonitor {
    /**
     * 血氧数值
     */
    var spo: Int = 0
    /**
     * 脉率数值
     */
    var pr: Int = 0
    /**
     * 状态：0：数据（当 data[0]<20 时表示测量成功），1：未放手指， 2：初始化失败（传感器平均值 2 分钟后
     * 每 3 秒测量一次无效值）， 3：移动幅度过大（幅度过大时测量无效，需要静止测量）， 4：体动频率过大（可能影响测量准
     * 确性），5：测量中； 此 5 个状态需要显示在血氧测量页面；
     * <p>
     * 6：device disconnect， 1<<1, 7：device with band connected 1<<2,  ...
     */
    var status: Int = 0
    /**
     * Left at 0 by every constructor except the seven-argument one, so readers cannot tell "not
     * reported" from a real 0.
     */
    var acc_flag: Int = 0
    /**
     * x, y and z stay 0 when built through the three-argument or no-argument constructor.
     */
    var x: Int = 0
    var y: Int = 0
    var z: Int = 0

    /**
     * Only status, spo and pr are set here. Accelerometer axes and acc_flag keep their default of
     * 0.
     */
    constructor(status: Int, spo: Int, pr: Int) {
        this.status = status
        this.spo = spo
        this.pr = pr
    }
    /**
     * Sets the axes but leaves acc_flag at 0, which is the same value a reading with the flag
     * actually reported as 0 would have.
     */
    constructor(status: Int, spo: Int, pr: Int, x: Int, y: Int, z: Int) {
        this.status = status
        this.spo = spo
        this.pr = pr
        this.x = x
        this.y = y
        this.z = z
    }
    constructor(status: Int, spo: Int, pr: Int, x: Int, y: Int, z: Int, acc_flag: Int) {
        this.status = status
        this.spo = spo
        this.pr = pr
        this.x = x
        this.y = y
        this.z = z
        this.acc_flag = acc_flag
    }

    /**
     * Every field starts at 0 and is filled later through the mutable properties.
     */
    constructor()


    /**
     * Lists every field, including the ones a shorter constructor left at default, so logs show
     * the zeros too.
     */
    override fun toString(): String {
        return "MegaV2LiveSpoMonitor{" +
                "spo=" + spo +
                ", pr=" + pr +
                ", status=" + status +
                ", x=" + x +
                ", y=" + y +
                ", z=" + z +
                ", acc_flag=" + acc_flag +
                '}'
    }
}
