/*
 * Debounces clicks with one timestamp and one view hash shared by every view that uses clickDelay,
 * so the 300 ms window applies only to repeated clicks on the same view.
 */
package com.fenterix.nppvpatientclient.util

import android.view.View

object ViewClickDelay {
    var hash: Int = 0
    var lastClickTime = 0L
    var SPACE_TIME = 300L//设置延迟时间


    fun View.clickDelay(clickAction: () -> Unit) {
        this.setOnClickListener {
            // A click on a different view from the last one always fires and takes over the shared
            // state; clicking A and then B 50 ms later runs both actions.
            if (this.hashCode() != hash) {
                hash = this.hashCode()
                lastClickTime = System.currentTimeMillis()
                clickAction()
            } else {
                if (System.currentTimeMillis() - lastClickTime > SPACE_TIME) {
                    lastClickTime = System.currentTimeMillis()
                    clickAction()
                }
            }
        }
    }
}
