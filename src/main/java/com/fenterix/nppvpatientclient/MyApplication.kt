/*
 * Sets up process-wide services when the app starts: it keeps the instance in a private companion
 * field, sets up file downloading, crash handling and log uploading, then clears the saved
 * perspective user id.
 */
package com.fenterix.nppvpatientclient

import android.app.Application
import com.fenterix.nppvpatientclient.retrofit.RetrofitSingleton
import com.fenterix.nppvpatientclient.util.CrashHandlers
import com.fenterix.nppvpatientclient.util.LogUploadUtil
import com.fenterix.nppvpatientclient.util.Shp
import com.liulishuo.filedownloader.FileDownloader

class MyApplication : Application() {

    companion object {
        private var application: MyApplication? = null

    }

    override fun onCreate() {
        super.onCreate()
        application = this

        FileDownloader.setupOnApplicationOnCreate(this)
        CrashHandlers.getInstance().init(this)
        LogUploadUtil.init(
            applicationContext,
            3,
            RetrofitSingleton.getInstance(applicationContext)
        )
        // Passing null resets this id on every process start, so no value carries over between
        // launches.
        Shp.getInstance(applicationContext).savePerspectiveUserId(null)
    }
}
