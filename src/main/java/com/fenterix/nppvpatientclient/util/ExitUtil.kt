package com.fenterix.nppvpatientclient.util

import android.app.Activity
import android.content.Context

object ExitUtil {
    private var exitTime: Long = 0
    fun exit(context: Context) {
        // A second press within 2000 ms exits; otherwise the press only shows the toast and
        // restarts the window.
        if (System.currentTimeMillis() - exitTime > 2000) {
            ToastUtil.showToast(context.applicationContext, "再按一次退出程序")
            exitTime = System.currentTimeMillis()
        } else {
            if (context is Activity) {
                context.finish()
            }
            // Kills the whole process after finishing the activity, so other activities are not
            // resumed.
            System.exit(0)
        }
    }
}
