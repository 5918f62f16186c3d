/*
 * Builds a looping fade animation used as a loading indicator.
 */
package com.fenterix.nppvpatientclient.util

import android.view.animation.AlphaAnimation
import android.view.animation.Animation

object MyAnimation {
    //渐变动画： 用于数据加载中的提醒动画，循环闪烁
    fun AlphaAnimation(): Animation {
        // Each cycle fades from 0.1 to full opacity in 1000 ms, then snaps back to 0.1.
        val animation = AlphaAnimation(0.1f, 1.0f) //透明度从0.1到1闪动
        animation.duration = 1000 // 持续时间（毫秒）
        animation.repeatCount = Animation.INFINITE// 无限循环
        animation.repeatMode = Animation.RESTART
        return animation
    }
}
