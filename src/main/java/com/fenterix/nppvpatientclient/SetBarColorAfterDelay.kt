/*
 * After a 350 ms delay, sets the bar colour to the fixed value #596afd.
 */
package com.fenterix.nppvpatientclient

import com.fenterix.nppvpatientclient.util.BarColor
import kotlinx.coroutines.delay

suspend fun setBarColorAfterDelay(activity: MainActivity) {
    delay(350)
    BarColor.setBarColor(activity, "#596afd")
}
