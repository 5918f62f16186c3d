/*
 * Supplies four fixed labels for a wheel picker at positions 0 to 3, and an empty string for any
 * other position. RegisterLivingHabitFragment stores the chosen label as position plus one.
 */
package com.fenterix.nppvpatientclient.register.adapter

import com.super_rabbit.wheel_picker.WheelAdapter

class WPCommunicationPickerAdapter : WheelAdapter {

    override fun getValue(position: Int): String {
        return when(position) {
            0 -> { "任何时间" }
            1 -> { "每周" }
            2 -> { "每月" }
            3 -> { "尽量不要" }
            else -> ""
        }

    }

    override fun getMinIndex(): Int {
        return 0
    }

    override fun getMaxIndex(): Int {
        return 3
    }

    override fun getTextWithMaximumLength(): String {
        return ""
    }

    override fun getPosition(vale: String): Int {
        return 0
    }

}
