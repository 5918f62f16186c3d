package com.fenterix.nppvpatientclient.util

import android.app.Activity
import android.content.Context

object ExitUtil {
    // The double-press window is the caller's (LoginActivity, RegisterActivity); declining consent exits at once.
    fun exit(context: Context) {
        if (context is Activity) {
            context.finish()
        }
        // Kills the whole process after finishing the activity, so other activities are not
        // resumed.
        System.exit(0)
    }
}
