/*
 * Supplies a wheel picker with four quarter-hour minute labels: index 0 gives "00", 1 gives "15",
 * 2 gives "30", and any other index gives "45".
 */
package com.fenterix.nppvpatientclient.device.adapter

import com.super_rabbit.wheel_picker.WheelAdapter

class DVMinutePickerAdapter : WheelAdapter {
    override fun getValue(position: Int): String {
        return when (position) {
            0 -> "00"
            1 -> "15"
            2 -> "30"
            else -> "45"
        }
    }

    override fun getPosition(vale: String): Int {
        return 0
    }

    override fun getTextWithMaximumLength(): String {
        return "45"
    }

    override fun getMaxIndex(): Int = 3

    override fun getMinIndex(): Int = 0
}
