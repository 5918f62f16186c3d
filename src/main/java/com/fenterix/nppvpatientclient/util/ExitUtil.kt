package com.fenterix.nppvpatientclient.util

import android.app.Activity
import android.content.Context

object ExitUtil {
    // Exits at once: the callers run their own double-back window (or the consent was declined).
    fun exit(context: Context) {
        if (context is Activity) {
            context.finish()
        }
        // Kills the whole process after finishing the activity, so other activities are not
        // resumed.
        System.exit(0)
    }
}
