/*
 * Holds one live sport reading as a mutable data class that compares all twelve fields.
 */
package io.mega.zg29.megablelib.model.bean

/**
 * subType alone defaults to -1; every other field defaults to 0.
 */
data class MegaV2LiveSport(
    var modeType: Int = 0,
    var batteryStatus: Int = 0,
    var batteryValue: Int = 0,
    var subType: Int = -1,
    var pr: Int = 0,
    var spo: Int = 0,
    var status: Int = 0,
    var duration: Int = 0,
    var step: Int = 0,
    var cadence: Int = 0,
    var avgPr: Int = 0,
    var handOf: Int = 0
)
