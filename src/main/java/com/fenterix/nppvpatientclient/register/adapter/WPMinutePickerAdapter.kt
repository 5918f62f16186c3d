/*
 * Supplies a two-entry minute wheel: position 0 gives "00", every other position gives "30", and
 * indexes run from 0 to 1. RegisterLivingHabitFragment maps these two labels back to positions 0
 * and 1.
 */
package com.fenterix.nppvpatientclient.register.adapter

import com.super_rabbit.wheel_picker.WheelAdapter

class WPMinutePickerAdapter : WheelAdapter {
    override fun getValue(position: Int): String {
        return when(position) {
            0 -> {
                "00"
            }
            else -> { // 1
                "30"
            }
        }
    }

    override fun getMinIndex(): Int {
        return 0
    }

    override fun getMaxIndex(): Int {
        return 1
    }

    override fun getTextWithMaximumLength(): String {
        return "30"
    }

    override fun getPosition(vale: String): Int {
        return 0
    }
}
