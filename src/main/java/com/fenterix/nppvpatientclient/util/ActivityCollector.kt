package com.fenterix.nppvpatientclient.util

import android.app.Activity

// The open screens, so that log out, a kickout or a push click can close them all at once.
object ActivityCollector {
    private val activities = ArrayList<Activity>()

    fun addActivity(activity: Activity) {
        activities.add(activity)
    }

    fun removeActivity(activity: Activity) {
        activities.remove(activity)
    }

    fun finishAll() {
        // The loop iterates over a copy, so a removal during finishing cannot upset it.
        for (activity in ArrayList(activities)) {
            if (!activity.isFinishing) activity.finish()
        }
        // Cleared so entries whose onDestroy has not run yet are dropped now.
        activities.clear()
    }
}
