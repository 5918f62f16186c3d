/*
 * Robolectric tests that run MainActivity against BackendTest's server and check what the main
 * screen does once a user is signed in. Each test signs in with its own phone number and opens the
 * activity. It then advances the main looper until a view model code or some screen state shows
 * that a call has answered. Finally it checks views, stored preferences, started intents or what
 * the server recorded. Several tests reset a code to 0, or trigger a call only after the start-up
 * calls have answered, so that the await can pass only on the answer they cause.
 */
package com.fenterix.nppvpatientclient

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.fenterix.nppvpatientclient.bodyclass.BodyVersion
import com.fenterix.nppvpatientclient.fragment.DeviceFragment
import com.fenterix.nppvpatientclient.fragment.MessageFragment
import com.fenterix.nppvpatientclient.fragment.MineFragment
import com.fenterix.nppvpatientclient.login.LoginActivity
import com.fenterix.nppvpatientclient.mine.dialog.UpdateDialog
import com.fenterix.nppvpatientclient.push.PushActivity
import com.igexin.sdk.PushManager
import java.io.File
import java.io.RandomAccessFile
import java.net.URL
import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowDisplay
import org.robolectric.shadows.ShadowToast

/** The main screen's jobs: badge, log out, session expired, network overlay, push, exit, housekeeping, logs, update install. */
class MainScreenJobsTest : BackendTest() {
    /**
     * Returns what server.signIn returns, which anExpiredSessionLeadsToLogin stores as the token,
     * and sets perfectInfo to 0 before any activity opens.
     */
    private fun signIn(phone: String) = server.signIn(app, phone).also { shp.saveToSpInt("perfectInfo", 0) }
    /**
     * setup() takes the activity through create, start and resume before it is returned.
     */
    private fun open(intent: Intent? = null) = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    /**
     * Drains the queue of started intents, so each call returns only those started since the
     * previous call.
     */
    private fun started() = generateSequence { shadowOf(app).nextStartedActivity }.toList()
    private fun List<Intent>.names() = map { it.component?.className }

    /** awaitMain with the main looper's clock running, so the app's delayed posts come due. */
    private fun await(done: () -> Boolean) = awaitMain { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); done() }

    @Test
    fun unreadBadgeShowsTheCount() {
        signIn("13900000051")
        // The message exists before the screen opens, so the first unread query already counts it.
        server.postMessage("13900000051", "明天复诊")
        val main = open()
        await { main.mainViewModel.unReadCountCode.value == 1 }
        assertEquals(View.VISIBLE, main.binding.messageIcon.messageCount.visibility)
        assertEquals("1", main.binding.messageIcon.counter.text.toString())
    }

    @Test
    fun logOutFromTheMinePage() {
        signIn("13900000052")
        val main = open()
        main.binding.mineIcon.motion.performClick()
        // Runs the pending fragment switch so that the mine page's view and its web view exist.
        shadowOf(Looper.getMainLooper()).idle()
        // The bridge object is called directly with a logout operation, as the page script would
        // call it, and this shows the log-out confirmation.
        val web = main.supportFragmentManager.fragments.single { it is MineFragment }.requireView().findViewById<WebView>(R.id.webView)
        (shadowOf(web).getJavascriptInterface("Android") as MineFragment.JavaAndJsCallInterface).otherOperate("""{"operationName":"logout"}""")
        assertEquals(View.VISIBLE, main.binding.louOut.motion.visibility)
        main.binding.louOut.confirm.performClick()
        await { main.isFinishing }
        assertTrue(LoginActivity::class.java.name in started().names())
        // Logging out clears the token and sets perfectInfo back to 1.
        assertEquals("" to 1, shp.token to shp.perfectInfo)
        assertFalse(PushManager.getInstance().isPushTurnedOn(app))
    }

    @Test
    fun anExpiredSessionLeadsToLogin() {
        // Keeps the first token; after the second sign-in it is written back, so the screen's
        // calls run with the replaced session.
        val replaced = signIn("13900000053")
        signIn("13900000053") // logged in again elsewhere: the first token answers "8"
        shp.saveToSp("token", replaced)
        val main = open()
        await { ShadowDialog.getLatestDialog() is TokenDialog }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.token_confirm).performClick()
        assertTrue(main.isFinishing)
        assertTrue(LoginActivity::class.java.name in started().names())
        assertEquals("", shp.token)
    }

    @Test
    fun retryRepeatsTheCallThatFailed() {
        signIn("13900000054")
        val main = open()
        val m = main.mainViewModel
        val mine = main.mineViewModel
        // All four start-up calls must have answered first, or a late answer could set a code to 1
        // in the middle of the loop.
        await { m.userInfoCode.value == 1 && m.bindRingCode.value == 1 && m.ventilatorCode.value == 1 && mine.versionCode.value == 1 }
        val overlay = main.binding.networkTimeout.layout
        // Each pair is a call and the code that shows it answered; the last one clicks the log-out
        // confirm.
        for ((call, answered) in listOf(
            m::getVentilator_2 to m.ventilatorCode, m::getBindRing to m.bindRingCode, m::getUserInfo to m.userInfoCode,
            { mine.postVersion(BodyVersion(5, 2, 1)) } to mine.versionCode, main.binding.louOut.confirm::performClick to m.logOutCode)) {
            System.setProperty("nppv.api.host", "http://127.0.0.1:9/") // the backend can't be reached
            call()
            await { overlay.visibility == View.VISIBLE }
            System.setProperty("nppv.api.host", server.url())
            // Reset so that the await below passes only on the answer to the retried call.
            answered.value = 0
            main.binding.networkTimeout.button.performClick()
            // The overlay hides as soon as the button is clicked, before the retried call answers.
            assertEquals(View.GONE, overlay.visibility)
            await { answered.value == 1 }
        }
        assertTrue(main.isFinishing) // the repeated log out went through
    }

    @Test
    fun pushArrivalReloadsTheBadgeAndItsClickOpensTheMessages() {
        signIn("13900000055")
        val main = open()
        // Waits for the start-up unread query, which finds no message, so the badge stays hidden.
        await { main.mainViewModel.unReadCountCode.value == 1 }
        assertEquals(View.GONE, main.binding.messageIcon.messageCount.visibility)
        server.postMessage("13900000055", "报告已出")
        // Reset so that the next 1 can only come from the query that the push arrival starts.
        main.mainViewModel.unReadCountCode.value = 0
        val message = PushManager.getInstance().notificationArrived("新消息", "报告已出")
        await { main.mainViewModel.unReadCountCode.value == 1 }
        assertEquals("1", main.binding.messageIcon.counter.text.toString())
        val list = main.supportFragmentManager.fragments.single { it is MessageFragment }.requireView().findViewById<WebView>(R.id.webView)
        assertEquals(1, shadowOf(list).reloadInvocations) // the message list reloads
        // Drains earlier intents, so the single() below sees only the launch caused by the click.
        started()
        PushManager.getInstance().notificationClicked(message)
        shadowOf(Looper.getMainLooper()).idle()
        // Builds the activity from the intent that the click started.
        val push = Robolectric.buildActivity(PushActivity::class.java, started().single()).setup().get()
        assertTrue(main.isFinishing)
        // PushActivity starts a new main screen carrying type 1, which opens on the messages page
        // with the push badge count at 0.
        val again = open(started().single { it.component?.className == MainActivity::class.java.name })
        assertEquals(1, again.intent.getIntExtra("type", 0))
        assertTrue(again.supportFragmentManager.fragments.single { it.isVisible } is MessageFragment)
        assertEquals("MessageFragment" to 0, again.mainViewModel.currentFragment.value to PushManager.getInstance().badgeNum)
        assertTrue(push.isFinishing)
    }

    @Test
    fun backTwiceExitsAndTheKeyboardHidesTheBottomBar() {
        signIn("13900000056")
        val main = open()
        main.onBackPressed()
        assertEquals("再按一次退出APP", ShadowToast.getTextOfLatestToast())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2001)) // too late: a first press again
        main.onBackPressed()
        assertFalse(main.isFinishing)
        // A second press within the window finishes the screen.
        main.onBackPressed()
        assertTrue(main.isFinishing)
        // The bottom bar position is kept under the key as spelled, in the preferences file with
        // an empty name.
        assertEquals("1", app.getSharedPreferences("", 0).getString("userbarpostion", null))

        val keyboard = open()
        val decor = keyboard.window.decorView
        val display = shadowOf(ShadowDisplay.getDefaultDisplay())
        val bar = keyboard.binding.bottomNavigation
        val height = bar.layoutParams.height
        decor.viewTreeObserver.dispatchOnGlobalLayout() // the window's height, as the first layout has it
        display.setHeight(decor.height - 300) // the keyboard takes the lower part of the window
        decor.viewTreeObserver.dispatchOnGlobalLayout()
        // With the window 300 pixels shorter, the bar's height drops to 0 and the assistant
        // entrance hides; restoring the height brings both back.
        assertEquals(0 to View.GONE, bar.layoutParams.height to keyboard.binding.aiAssistantEntrance.visibility)
        display.setHeight(decor.height)
        decor.viewTreeObserver.dispatchOnGlobalLayout()
        assertEquals(height to View.VISIBLE, bar.layoutParams.height to keyboard.binding.aiAssistantEntrance.visibility)
    }

    @Test
    fun oldFilesAreRemovedAndTheCacheCleared() {
        signIn("13900000057")
        val ext = app.getExternalFilesDir("")!!
        val logs = File(ext, "log").apply { mkdirs() }
        val data = File(ext, "data").apply { mkdirs() }
        val sdkLog = File(ext, "megaBle/log").apply { mkdirs() }
        // The folders get nine log files and twelve data files, and the SDK log gets an 11 MiB
        // file (11 shl 20 = 11,534,336 bytes).
        repeat(9) { File(logs, "2024-01-1$it.log").writeText("x") }
        repeat(12) { File(data, "data$it.txt").writeText("x") }
        RandomAccessFile(File(sdkLog, "log.txt"), "rw").use { it.setLength(11L shl 20) }
        File(app.cacheDir, "page.tmp").writeText("x")
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Opening the screen leaves 8 and 11 files, one fewer in each folder, and removes the
        // large SDK log.
        assertEquals(listOf(8, 11, 0), listOf(logs, data, sdkLog).map { it.list()!!.size })
        screen.pause().stop().destroy()
        // The cache is checked only after the screen is destroyed.
        assertEquals(0, app.cacheDir.list()!!.size)
    }

    @Test
    fun theSdkLogAndTheOperationLogGoUp() {
        signIn("13900000058")
        val format = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
        // Nanoseconds are dropped so that the stamp matches the second-precision format and can be
        // compared with the stored check time.
        val now = LocalDateTime.now().withNano(0).format(format)
        val newLines = listOf("$now 连接戒指", "$now 同步数据")
        File(app.getExternalFilesDir(""), "megaBle/log").mkdirs()
        // The first line is stamped one hour before the start of today; the two new lines carry
        // the current time.
        File(app.getExternalFilesDir(""), "megaBle/log/log.txt")
            .writeText("${LocalDate.now().atStartOfDay().minusHours(1).format(format)} 昨天的日志\n" + newLines.joinToString("\n"))
        val main = open() // on resume
        await { server.deviceLogs().size == 2 }
        // The server records two entries: the upload, with the file's address, and the saved log,
        // which points at that address and carries its type.
        val (upload, saved) = server.deviceLogs()
        assertEquals(newLines.joinToString("\n"), URL(upload["logAddress"] as String).readText()) // only what came after the cut-off
        assertEquals(upload["logAddress"] to "原始日志", saved["logContent"] to saved["logType"])
        // The stored check time equals the stamp of the new lines.
        assertEquals(now, app.getSharedPreferences("LogUploaderPrefs", 0).getString("last_check_time", null))

        main.vm.ringState.value = 3 // the ring is connected and idle: the device card starts monitoring
        main.vm.electric.value = 80
        main.supportFragmentManager.fragments.single { it is DeviceFragment }.requireView().findViewById<View>(R.id.ring_start_end).performClick()
        assertTrue(File(main.vm.OPERATION_LOG_PATH + ".log").readText().contains("--首页设备卡片"))
        // Two operation log records reach the server.
        await { server.deviceLogs().count { it["logType"] == "操作日志" } == 2 }
    }

    @Test
    fun aNewerVersionIsOfferedPartByPart() {
        server.publishAppVersion("1.1", ByteArray(16)) // newer than the installed 1.0.0
        signIn("13900000060")
        val main = open()
        // The dialog is looked for only after the version call has answered.
        await { main.mineViewModel.versionCode.value == 1 }
        assertTrue(ShadowDialog.getShownDialogs().any { it is UpdateDialog })
    }

    @Test
    fun theDownloadedUpdateIsCheckedAndInstalled() {
        hostDownloads(app)
        // and its package manager: the installed app's signer, and the archive's as it reads them from the download
        fun signedBy(hex: String) = SigningInfo().also { shadowOf(it).setSignatures(arrayOf(Signature(hex))) }
        // signedBy builds signing info holding one signature from the given hex text, and the
        // installed package is given that signer here.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signingInfo = signedBy("30820122")
        val apk = File(app.getExternalFilesDir(""), "nppvpatient.apk")
        server.publishAppVersion("9.0.0", ByteArray(4096) { it.toByte() })
        signIn("13900000059")
        // The first round uses a different signer and the second uses the installed app's own,
        // each with a fresh screen.
        for (signer in listOf("3082ffff", "30820122")) {
            shadowOf(app.packageManager).setPackageArchiveInfo(apk.path, PackageInfo().apply { packageName = app.packageName; signingInfo = signedBy(signer) })
            val main = open()
            await { main.mineViewModel.versionCode.value == 1 }
            // Clears toasts so that a toast from the earlier round can't end this round's await.
            ShadowToast.reset()
            // last() is used because the earlier round's dialog stays among the shown dialogs.
            ShadowDialog.getShownDialogs().last { it is UpdateDialog }.findViewById<TextView>(R.id.dialog_update_confirm)!!.performClick()
            // The round ends when the screen finishes for the install or when the toast reports a
            // failed update download.
            await { main.isFinishing || ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.tv_toast)?.text == "更新包下载失败" }
            assertEquals(signer == "30820122", main.isFinishing) // another signer: nothing installed
        }
        val install = started().single { it.action == Intent.ACTION_VIEW } // once: for the app's own signer
        assertEquals("application/vnd.android.package-archive", install.type)
        // The file is handed over as a content URI from the app's file provider, with read
        // permission granted.
        assertEquals("content://com.fenterix.nppvpatientclient.fileProvider/external_files/nppvpatient.apk", install.data.toString())
        assertTrue(install.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }
}
