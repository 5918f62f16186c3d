/*
 * After 350 ms, colours the bar #596afd when the current fragment is "MineFragment", otherwise
 * #F7F7F7.
 */
package com.fenterix.nppvpatientclient

import com.fenterix.nppvpatientclient.util.BarColor
import kotlinx.coroutines.delay

suspend fun updateBarColorForFragment(activity: MainActivity) {
    delay(350)
    val colorHex = if (activity.mainViewModel.currentFragment.value == "MineFragment") "#596afd" else "#F7F7F7"
    BarColor.setBarColor(activity, colorHex)
}
