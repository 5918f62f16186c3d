package com.fenterix.nppvpatientclient.register.adapter

import com.super_rabbit.wheel_picker.WheelAdapter

/**
 * Hour wheel, index n is the hour n as two digits ("00".."23"), so an hour scrolls to its own index.
 */
class WPHourPickerAdapter : WheelAdapter {
    /**
     * No padding table is needed: position 7 gives "07".
     */
    override fun getValue(position: Int): String {
        return String.format("%02d", position)
    }

    override fun getMinIndex(): Int {
        return 0
    }

    override fun getMaxIndex(): Int {
        return 23
    }

    override fun getTextWithMaximumLength(): String {
        return "00"
    }

    override fun getPosition(vale: String): Int {
        // "07" gives 7. Text that is not a number throws NumberFormatException.
        return vale.toInt()
    }
}
