package io.mega.zg29.megablelib

/**
 * Hằng số trạng thái, chế độ và loại báo cáo.
 */
object MegaBleConst {

    const val STATUS_VALID: Int = 0x00
    const val STATUS_PREPARING: Int = 0x01
    const val STATUS_INVALID: Int = 0x02
    /**
     * Far outside the 0x00..0x02 range of the other status values, so it cannot collide with them.
     */
    const val STATUS_NO_DATA: Int = 1100 // Không có dữ liệu

    const val MODE_SLEEP: Int = 0x01 // chế độ ngủ (sleep)
    const val MODE_SPORT: Int = 0x02 // chế độ thể thao (sport)
    const val MODE_DAILY: Int = 0x03 // chế độ hằng ngày (daily)
    const val MODE_STRESS: Int = 0x04 // chế độ stress
    const val MODE_POWER_SUPPLY: Int = 0x05 // chế độ cấp nguồn (power supply)

    const val NOT_CONNECT: Int = -1 // chưa kết nối (not connect)

    /**
     * Value 0x01 also equals MODE_SLEEP, and 0x02 below equals MODE_SPORT; these constants form
     * overlapping sets.
     */
    const val LOW_POWER: Int = 0x01 // thấp (low power)
    const val CHARGING: Int = 0x02 // đang sạc (charge)

    const val PROFESSIONAL_SLEEP: Int =
        0x04 // ngủ chuyên nghiệp (professional sleep)

    const val EXERCISE: Int = 0x05 // bài tập (exercise)

    const val DAILY_SLEEP: Int = 0x06 // (daily sleep)

    const val DAILY_ACTIVE: Int = 0x07 // (daily active)

    const val REAL_TIME: Int = 0x08 // thời gian thực ( real time )

    const val STRESS: Int = 0x09 // Ap luc ( stress )
    /**
     * Shares value 0x03 with MODE_DAILY and sits out of order among the 0x04..0x0A values; compare
     * only against the constant set the field belongs to.
     */
    const val PYSICAL_ACTIVE: Int = 0x03 // Vận động ( physical active)
    const val LOW_POWER_SLEEP: Int = 0x0A // Giấc ngủ năng lượng thấp ( low power sleep )

    // Giac ngu (Sleep Data)
    const val REPORT_TYPE_DAILY_SLEEP: Int = 0x00

    // Van dong (Activity Data)
    const val REPORT_TYPE_DAILY_ACTIVITY: Int = 0x01

    // Bài tập (Exercise Data)
    const val REPORT_TYPE_EXERCISE: Int = 0x02

    // Ngu chuyen nghiep (Professional Sleep Data)
    const val REPORT_TYPE_PROFESSIONAL_SLEEP: Int = 0x03

    // stress ( áp lực)
    const val REPORT_TYPE_STRESS: Int = 0x04

    // Du lieu bai tap tu dong ( Automatic exercise data )
    const val REPORT_TYPE_AUTOMATIC_EXERCISE: Int = 0x05

    // Du lieu ngu nang luong thap (Low Power Consumption Sleep Data )
    const val REPORT_TYPE_LOW_POWER_SLEEP: Int = 0x06

    // Run trong nha (Indoor running activity)
    const val REPORT_SUBTYPE_EXERCISE_INDOOR_RUNNING: Int = 0x00

    //Run ngoai troi (Outdoor running activity)
    const val REPORT_SUBTYPE_EXERCISE_OUTDOOR_RUNNING: Int = 0x01

    //Dap xe ngoai troi (Outdoor cycling activity)
    const val REPORT_SUBTYPE_EXERCISE_OUTDOOR_CYCLING: Int = 0x02

    //Boi loi(casual swimming )
    const val REPORT_SUBTYPE_EXERCISE_SWIMMING: Int = 0x03

    //Bai tap ky khi( anaerobic exercise)
    const val REPORT_SUBTYPE_EXERCISE_ANAEROBIC_EXERCISE: Int = 0x04

    // spo2_live
    const val REPORT_SUBTYPE_EXERCISE_SPO2_LIVE: Int = 0x05

    /**
     * Follows the 0x00..0x05 subtypes in sequence; a new subtype should take the next unused
     * value.
     */
    const val REPORT_SUBTYPE_EXERCISE_SIX_ACTIVITY: Int = 0x06

    // Bật tắt parse report
    var PARSE_REPORT: Boolean = true

    /**
     * JVM static accessor for the same flag, so Java callers read PARSE_REPORT without going
     * through the object instance.
     */
    @JvmStatic
    fun isParseReport(): Boolean {
        return PARSE_REPORT
    }

    /**
     * Public mutable field exposed directly to Java; changes apply to every later reader
     * process-wide.
     */
    @JvmField
    var PERIOD_HEART_BEAT: Long = 2

    // Chu kỳ lệnh đọc RSSI
    @JvmField
    var PERIOD_READ_RSSI: Long = 10
}
