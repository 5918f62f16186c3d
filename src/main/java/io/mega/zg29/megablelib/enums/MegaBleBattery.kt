package io.mega.zg29.megablelib.enums

/**
 * state is the numeric battery code; desc is its text label.
 */
enum class MegaBleBattery(val state: Int, val desc: String) {
    NORMAL(0, "normal"),
    CHARGING(1, "charging"),
    FULL(2, "full"),
    LOWER(3, "lowPower"),
    ERROR(4, "error")
}
