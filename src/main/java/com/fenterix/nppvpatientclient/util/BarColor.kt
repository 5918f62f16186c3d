/*
 * Sets an activity's status bar color from a color string that Color.parseColor converts to an
 * int.
 */
package com.fenterix.nppvpatientclient.util

import android.app.Activity
import android.graphics.Color
import android.view.Window
import android.view.WindowManager

//设置状态栏颜色
object BarColor {
    fun setBarColor(activity: Activity, color: String) {
        val window: Window = activity.window
        // Without this flag the window does not draw the status bar background, so the color set
        // next would not show.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.parseColor(color)
    }
}
