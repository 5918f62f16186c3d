/*
 * Throttles clicks per view: each listener keeps its own last-click time and ignores clicks that
 * come less than time milliseconds (default 500) after the last accepted one.
 */
package com.fenterix.nppvpatientclient.util

import android.view.View

fun View.setOnSingleClickListener(time: Long = 500, action: (View) -> Unit) {
    // Captured by the listener lambda, so this timestamp belongs to this one registration and
    // starts at 0, which lets the first click through.
    var lastClickTime = 0L

    // 给view设置一个点击事件
    this.setOnClickListener {

        // 获取当前系统时间
        val currentTimeMillis = System.currentTimeMillis()

        // 计算本次点击和上次点击的时间差
        val timeInterval = currentTimeMillis - lastClickTime

        // 如果两次点击时间间隔已经大于设定值, 才处理事件
        if (timeInterval >= time) {
            // 记录当前点击的时间戳
            lastClickTime = currentTimeMillis
            // 处理事件
            action(it)
        }
    }
}
