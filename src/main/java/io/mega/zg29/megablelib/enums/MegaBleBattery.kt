package io.mega.zg29.megablelib.enums

/**
 * state is the numeric battery code; desc is its text label.
 */
enum class MegaBleBattery(val state: Int, val desc: String) {
    NORMAL(0, "normal"),
    CHARGING(1, "charging"),
    FULL(2, "full"),
    LOWER(3, "lowPower"),
    ERROR(4, "error");

    /** The names and lookup the MRingV2 (Java SDK) side uses for the same codes. */
    companion object {
        @JvmField val normal = NORMAL
        @JvmField val charging = CHARGING
        @JvmField val full = FULL
        @JvmField val lowPower = LOWER

        @JvmStatic
        fun getDescription(state: Int): String = entries.firstOrNull { it.state == state }?.desc ?: ""
    }
}
