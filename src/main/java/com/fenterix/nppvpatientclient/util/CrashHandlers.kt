/*
 * Records an uncaught exception, with the thread name and stack trace, in a per-day file under the
 * app's external "log" directory. It then passes the exception on to the handler that was
 * installed before init. The single instance comes from getInstance, and init must run before a
 * crash for the handler to be in place.
 */
package com.fenterix.nppvpatientclient.util

import android.content.Context
import android.util.Log
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Writes an uncaught exception into the day's log file, where LogUtil keeps the operation log
 * (getExternalFilesDir("log")/yyyy-MM-dd.log), then hands it on to the handler installed before.
 */
class CrashHandlers private constructor() : Thread.UncaughtExceptionHandler {
    private var context: Context? = null
    private var defaultHandler: Thread.UncaughtExceptionHandler? = null

    /**
     * Keeps the application context rather than the caller's, so the process-wide instance holds
     * no screen.
     */
    fun init(context: Context) {
        this.context = context.applicationContext
        val current = Thread.getDefaultUncaughtExceptionHandler()
        // Skipping itself means a second init cannot chain the handler to itself, which would
        // recurse on every crash.
        if (current !== this) defaultHandler = current
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        try {
            val logPath = context?.getExternalFilesDir("log").toString()
            // The date alone names the file, so every crash of one day lands in the same file.
            val date = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
            FileUtil.writeLog("$logPath/$date", "崩溃 ${thread.name}: ${Log.getStackTraceString(throwable)}")
        } finally {
            defaultHandler?.uncaughtException(thread, throwable)
        }
    }

    companion object {
        /**
         * Created with the class; every getInstance call returns this one object.
         */
        private val instance = CrashHandlers()

        @JvmStatic
        fun getInstance(): CrashHandlers = instance
    }
}
