package io.mega.zg29.megableparse

/**
 * Holder for one decoded sport record: window, heart rate and blood oxygen summaries, raw sample
 * arrays and device identity.
 */
class ParsedSportBean{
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
     * Starts at -1 so an unset id is distinct from id 0; reportSubtype here starts at 0 instead.
     */
    var data_ID = -1
    var stepnum: IntArray? = null
    var time_start = 0
    var duration = 0
    /**
     * 运动过程中的最大心率
     */
    var pr_max = 0

    /**
     * 运动过程中的最小心率
     */
    var pr_min = 0
    var pr_average = 0
    var time: IntArray? = null
    var pr: ByteArray? = null

    /**
     * 最大血氧
     */
    var spo2Max = 0f

    /**
     * 最小血氧
     */
    var spo2Min = 0f

    /**
     * 平均血氧
     */
    var spo2Avg = 0f

    var spoArr: ShortArray? = null
    var handon_total_time = 0
    var major = 0
    var minor = 0
    var patch = 0
    var reportSubtype = 0
    var sn: ByteArray? = null
    var uid: ByteArray? = null
    var stage_N1_startime = 0
    var stage_endtime = 0
    var version = 0
    var stop_type = 0
    var handoff: IntArray? = null

    // 固件版本号 major.minor.patch
    val swVer: String
        get() = "$major.$minor.$patch"

}
