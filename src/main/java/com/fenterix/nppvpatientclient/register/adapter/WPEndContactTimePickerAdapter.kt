package com.fenterix.nppvpatientclient.register.adapter

import com.super_rabbit.wheel_picker.WheelAdapter

/**
 * End of the contact period: every hour from "08:00" to "20:00" (the positions
 * RegisterLivingHabitFragment maps back on confirm).
 */
class WPEndContactTimePickerAdapter : WheelAdapter {
    /**
     * There are 13 entries, 08:00 through 20:00, so index n is hour n+8.
     */
    private val times = (8..20).map { String.format("%02d:00", it) }

    /**
     * A position outside 0..12 yields "" rather than throwing.
     */
    override fun getValue(position: Int): String = times.getOrElse(position) { "" }

    override fun getMinIndex(): Int = 0

    override fun getMaxIndex(): Int = times.size - 1

    override fun getTextWithMaximumLength(): String = "00:00"

    /**
     * An unknown value falls back to index 0 ("08:00").
     */
    override fun getPosition(vale: String): Int = times.indexOf(vale).coerceAtLeast(0)
}
