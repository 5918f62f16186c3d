/*
 * Checks what the application sets up when it starts, under Robolectric. It covers the theme, the
 * crash handler installed as the default uncaught-exception handler, and the log uploader's stored
 * cut-off. It also checks that an uncaught throw on a plain thread ends up in today's log file.
 * The last test pins the Shp preference keys and defaults the app reads, and what logout clears.
 */
package com.fenterix.nppvpatientclient

import android.content.Context
import com.fenterix.nppvpatientclient.util.CrashHandlers
import com.fenterix.nppvpatientclient.util.Shp
import java.io.File
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MyApplicationTest {
    /**
     * RuntimeEnvironment returns the application Robolectric built for this test, so the type
     * check below proves the app runs as MyApplication.
     */
    private val app: Context = RuntimeEnvironment.getApplication()

    @Test
    fun startsWithItsThemeAndStartWork() {
        assertTrue(app is MyApplication)
        assertEquals(R.style.Theme_NPPVPatientClient, app.applicationInfo.theme)
        // assertSame, not an instance check: the default handler must be the very instance that
        // CrashHandlers.getInstance returns.
        assertSame(CrashHandlers.getInstance(), Thread.getDefaultUncaughtExceptionHandler())
        // the log uploader's cut-off starts at today's midnight and is kept
        val cutOff = app.getSharedPreferences("LogUploaderPrefs", Context.MODE_PRIVATE).getString("last_check_time", null)
        assertEquals("${LocalDate.now()} 00:00:00", cutOff)
    }

    @Test
    fun uncaughtExceptionLandsInTheLogFile() {
        val thread = Thread { throw IllegalStateException("boom on a thread") }
        thread.start()
        // join returns only after the thread has died, so the default handler has already run and
        // written before the log directory is listed.
        thread.join()
        val logs = app.getExternalFilesDir("log")!!.listFiles()!!
        assertTrue(logs.any { it.name == "${LocalDate.now()}.log" && it.readText().contains("boom on a thread") })
    }

    @Test
    fun shpKeysAndDefaultsAsTheAppReadsThem() {
        val shp = Shp.getInstance(app)
        assertEquals("", shp.token)
        assertEquals(1, shp.perfectInfo)
        assertTrue(shp.firstLogin)
        assertEquals("MRingV2", shp.ringName)
        shp.saveToSpInt("sex", 2)
        shp.saveToSpInt("imGroupId", 7)
        assertEquals(2, shp.sex)
        assertEquals(7, shp.imGroupId)
        shp.savePerspectiveUserId("42")
        shp.saveToSp("token", "t")
        // After logout the token reads back as its empty default, while the perspective user id is
        // removed and reads back as null rather than empty.
        shp.logout()
        assertEquals("", shp.token)
        assertNull(shp.perspectiveUserId)
    }
}
