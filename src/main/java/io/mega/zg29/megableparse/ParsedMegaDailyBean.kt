package io.mega.zg29.megableparse

/**
 * Holder for one decoded daily record: device identity, decode window in seconds, raw bytes and
 * the parsed sample lists.
 */
class ParsedMegaDailyBean {

    /**
     * 用户id
     */
    var userId: String? = null
    var end_type = 0

    /**
     * 获取开始时间
     * @return int
     */
    /**
     * 设置开始时间
     * @param bin_start_sec  int
     */
    var bin_start_sec = 0

    /**
     * 获取上次解码的时间,解码断在这个时间戳上了
     * @return int
     */
    /**
     * 记录上次解码的时间,解码断在这个时间戳上了
     * @param bin_stop_sec  int
     */
    var bin_stop_sec = 0

    var protocol_type = 0

    /**
     * 获取数据类型
     * @return int
     */
    /**
     * 设置数据类型
     * @param data_type  int
     */
    var data_type = 0

    /**
     * 获取原始数据
     * @return byte[]
     */
    /**
     * 设置原始数据
     * @param data  byte[]
     */
    var data: ByteArray? = null

    /**
     * 设备sn
     */
    var sn: String? = null

    /**
     * Starts at -1 rather than 0, so an unset report subtype can be told apart from subtype 0.
     */
    var reportSubtype = -1

    /**
     * 固件版本信息
     */
    var swVer: String? = null

    /**
     * 数据文件路径
     */
    var dataFilePath: String? = null

    /**
     * 解析后的日常数据
     */
    var parsedDailyList: List<ParsedDaily>? = null

    /**
     * daily 的解析
     */
    class ParsedDaily(
        var pr: Float,
        // 步数
        var stepnum: Int,
        // 时间戳
        var time: Long,
        // 能量
        var energy: Int
    )


    /**
     * Stress and fatigue samples are kept in their own list, apart from the step and heart rate
     * samples in parsedDailyList.
     */
    var parsedDailyStressList: List<ParsedStressDaily>? = null

    class ParsedStressDaily(
        var stress: Float,
        var fatigues: Float,
        var time: Long
    )

}
