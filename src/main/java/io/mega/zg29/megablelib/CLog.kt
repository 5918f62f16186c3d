package io.mega.zg29.megablelib

import android.util.Log

/**
 * Console log: writes to the Android log; MLog's levels 1 (verbose) to 5 (error) are one below
 * Android's priorities.
 */
object CLog {
    fun log(level: Int, tag: String, msg: String) {
        Log.println(level + 1, tag, msg)
    }

    /**
     * Level 2 is printed at Android's DEBUG priority (3).
     */
    fun d(tag: String, msg: String) = log(2, tag, msg)
}
