/*
 * Drives LoginActivity and RegisterActivity under Robolectric against the backend that BackendTest
 * provides, and checks the toasts, started screens and stored preferences each flow leaves.
 * Helpers build real backend accounts over plain HTTP (register, set a password, complete the
 * profile), then start the activity with the consent flag and the agreement box already set. Taps
 * drain the main looper, and steps that wait on the backend poll with awaitMain until the progress
 * overlay hides or a screen is started. System.exit calls made by the activity are caught through
 * a temporary SecurityManager so the test run survives them.
 */
package com.fenterix.nppvpatientclient.login

import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.fenterix.nppvpatientclient.BackendTest
import com.fenterix.nppvpatientclient.R
import com.fenterix.nppvpatientclient.awaitMain
import com.fenterix.nppvpatientclient.TokenDialog
import com.fenterix.nppvpatientclient.login.dialog.PrivateDialog
import com.fenterix.nppvpatientclient.register.RegisterActivity
import com.fenterix.nppvpatientclient.util.ToastUtil
import java.net.HttpURLConnection
import java.net.URL
import java.security.Permission
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

class LoginActivityTest : BackendTest() {
    private val main = "com.fenterix.nppvpatientclient.MainActivity"
    /**
     * Incremented before each use, so the first number a test takes is 13900000001 and each later
     * one in the same test is new; JUnit builds a fresh instance per test, so the count restarts
     * in every test.
     */
    private var lastPhone = 13900000000L

    /**
     * Clears ToastUtil's static oldMsg before each test, so toast state left by an earlier test
     * does not carry into this one.
     */
    @Before
    fun fresh() = ReflectionHelpers.setStaticField(ToastUtil::class.java, "oldMsg", null)

    /**
     * Sends body as JSON with the token header, empty by default, and returns the answer text.
     */
    private fun post(path: String, body: String, token: String = ""): String =
        (URL(server.url() + path).openConnection() as HttpURLConnection).run {
            requestMethod = "POST"; doOutput = true
            setRequestProperty("Content-Type", "application/json"); setRequestProperty("token", token)
            // toByteArray encodes as UTF-8, so non-ASCII text such as the profile name reaches the
            // backend intact.
            outputStream.use { it.write(body.toByteArray()) }
            // Reading the answer completes the exchange; for an error status HttpURLConnection
            // throws here, which fails the test instead of returning a body.
            inputStream.bufferedReader().readText()
        }

    private fun smsCode(phone: String): String {
        // Always asks with smsType 1; the code is read from the server's log, not from the HTTP
        // answer.
        post("api/assistant/base/sms/seed", """{"smsType":1,"toPhone":"$phone"}""")
        return server.lastSmsCode(phone)
    }

    /** An account made on the backend: registered with the logged code, a password set, its profile done. */
    private fun account(password: String): String {
        val phone = (++lastPhone).toString()
        val a = "api/assistant/app/user/"
        // The register answer is kept for its token, and a fresh code is requested for the
        // password change.
        val login = post(a + "auth/register", """{"mobile":"$phone","verificationCode":"${smsCode(phone)}"}""")
        val code = smsCode(phone)
        post(a + "v2/changePassword", """{"phone":"$phone","newPassword":"$password","duplicatePassword":"$password","verificationCode":"$code"}""")
        // Takes the first token value made of word characters from the register answer; the !!
        // fails the test if there is none.
        post(a + "updateInfo", """{"name":"张三"}""", Regex("\"token\":\"(\\w+)\"").find(login)!!.groupValues[1])
        return phone
    }

    private fun start(firstLogin: Boolean = false, agreed: Boolean = true): LoginActivity {
        // Written before setup because the activity reads it while starting: with true,
        // PrivateDialog appears, as the consent test shows.
        shp.saveToSpBoolean("firstLogin", firstLogin)
        return Robolectric.buildActivity(LoginActivity::class.java).setup().get()
            .also { it.requireViewById<CheckBox>(R.id.checkBox).isChecked = agreed }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * Accepts either an EditText id or a wrapper layout whose inner field has the id edit, so one
     * call serves both kinds of id.
     */
    private fun LoginActivity.type(id: Int, text: String) =
        requireViewById<View>(id).let { it as? EditText ?: it.requireViewById<EditText>(R.id.edit) }.setText(text)
    /**
     * Drains the main looper after the click so work the click posted has run before the next
     * assert.
     */
    private fun View.tap() { performClick(); idle() }
    private fun LoginActivity.tap(id: Int) = requireViewById<View>(id).tap()
    /**
     * With no toast, the null text becomes the string "null" instead of throwing, so a comparison
     * simply fails.
     */
    private fun toast() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.tv_toast)?.text.toString()
    /**
     * nextStartedActivity removes the intent it returns, so successive calls see successive
     * started screens.
     */
    private fun next(): String? = shadowOf(app).nextStartedActivity?.component?.className
    /** Sends the login button's request and waits for the answer (the progress overlay goes away). */
    private fun LoginActivity.submit() {
        tap(R.id.button)
        awaitMain { requireViewById<View>(R.id.progress).visibility == View.GONE }
    }
    private fun LoginActivity.submitToNext(): String? {
        tap(R.id.button)
        // peek waits without consuming; next() then takes that same intent off the queue.
        awaitMain { shadowOf(app).peekNextStartedActivity() != null }
        return next()
    }

    /** Runs [block] and tells whether it called System.exit (which is stopped here). */
    private fun exits(block: () -> Unit): Boolean {
        var exited = false
        // Every permission check passes, including the reset to null below; only exit is turned
        // into a thrown SecurityException.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) { exited = true; throw SecurityException("exit") }
        })
        // A SecurityException, such as the one from checkExit, unwinds the block and is dropped
        // here; finally removes the manager whether or not the block ends early.
        try { block() } catch (e: SecurityException) { } finally { System.setSecurityManager(null) }
        return exited
    }

    @Test
    fun consentOnFirstStartLinksAndDecline() {
        // With firstLogin true the activity shows PrivateDialog on start.
        val a = start(firstLogin = true)
        val dialog = ShadowDialog.getLatestDialog() as PrivateDialog
        assertTrue(dialog.isShowing)
        // Each link opens its agreement screen; next() takes it off the queue so the following
        // check sees the next one.
        dialog.requireViewById<View>(R.id.user_link).tap()
        assertEquals("com.fenterix.nppvpatientclient.mine.UserAgreementActivity", next())
        dialog.requireViewById<View>(R.id.private_link).tap()
        assertEquals("com.fenterix.nppvpatientclient.mine.PrivacyAgreementActivity", next())
        assertTrue(exits {
            // Declining first sends the user to the home screen; the exit comes later on the main
            // looper, so advancing one second runs it inside exits.
            dialog.requireViewById<View>(R.id.private_dialog_btn_cancel).tap()
            assertTrue(shadowOf(app).nextStartedActivity.hasCategory(Intent.CATEGORY_HOME))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        })
        assertTrue(a.isFinishing)
        // Declining leaves firstLogin set.
        assertTrue(shp.firstLogin)
    }

    @Test
    fun secondBackWithinTheWindowExits() {
        val a = start()
        // The first back press only shows the toast and does not exit; the second, with no time
        // passed between them, calls System.exit.
        assertFalse(exits { a.onBackPressed() })
        assertEquals("再按一次退出程序", toast())
        assertTrue(exits { a.onBackPressed() })
    }

    @Test
    fun passwordLoginStoresTheTokenAndOpensMain() {
        // account() completes the profile, so perfectInfo ends as 0 and MainActivity, not
        // RegisterActivity, is opened.
        val phone = account("abc12345")
        val a = start()
        a.type(R.id.layout_phone, phone)
        a.type(R.id.layout_password, "abc12345")
        assertEquals(main, a.submitToNext())
        assertTrue(shp.token!!.isNotEmpty())
        assertEquals(0, shp.perfectInfo)
        assertEquals(phone, shp.mobile)
        // A successful login stores firstLogin as false.
        assertFalse(shp.firstLogin)
    }

    @Test
    fun passwordLoginRefusals() {
        val phone = account("abc12345")
        val a = start(agreed = false)
        // The agreement check and the empty-phone check answer as soon as the looper drains, with
        // no backend wait, unlike the submits below.
        a.tap(R.id.button)
        assertEquals("请勾选已阅读并同意《隐私声明》与《用户协议》", toast())
        a.requireViewById<CheckBox>(R.id.checkBox).isChecked = true
        a.tap(R.id.button)
        assertEquals("手机号不能为空", toast())
        // the phone's format is the backend's business here
        a.type(R.id.layout_phone, "123")
        a.type(R.id.layout_password, "abc12345")
        a.submit()
        assertEquals("手机号格式不正确", toast())
        a.type(R.id.layout_phone, phone)
        a.type(R.id.layout_password, "wrong999")
        a.submit()
        assertEquals("账号或密码错误", toast())
        // The failed attempts store no token, so it stays the empty string.
        assertEquals("", shp.token)
    }

    @Test
    fun sendCodeCountsDownAndCodeLoginOpensMain() {
        val phone = account("abc12345")
        val a = start()
        // Switches the form from password login to code login.
        a.tap(R.id.password_or_code)
        a.type(R.id.layout_phone, "123")
        a.type(R.id.code, "1")
        // In code mode a malformed phone is refused right after the tap, while password mode
        // leaves the format to the backend.
        a.tap(R.id.button)
        assertEquals("请输入正确的手机号码", toast())
        a.type(R.id.layout_phone, phone)
        a.tap(R.id.get_code)
        awaitMain { toast() == "短信验证码发送成功" }
        val send = a.requireViewById<TextView>(R.id.get_code)
        // Once the send succeeds, the button shows the seconds left and stays disabled during the
        // count.
        assertEquals("60s", send.text)
        assertFalse(send.isEnabled)
        // Advancing 61 seconds covers the whole 60-second count with one to spare, after which the
        // button is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertTrue(send.isEnabled)
        a.type(R.id.code, server.lastSmsCode(phone))
        assertEquals(main, a.submitToNext())
        assertTrue(shp.token!!.isNotEmpty())
    }

    @Test
    fun registerWithTheLoggedCodeButNotAWrongOne() {
        // A number with no account yet, so submitting the right code creates one.
        val phone = (++lastPhone).toString()
        val a = start()
        a.tap(R.id.register)
        a.tap(R.id.register) // again, on the register screen: it stays there
        a.type(R.id.layout_phone, phone)
        a.tap(R.id.get_code)
        awaitMain { toast() == "短信验证码发送成功" }
        assertEquals("60s", a.requireViewById<TextView>(R.id.get_code).text)
        // The backend refuses the wrong code 0 with the code-error toast.
        a.type(R.id.code, "0")
        a.submit()
        assertEquals("验证码错误", toast())
        a.type(R.id.code, server.lastSmsCode(phone))
        // a new account has no profile yet: on to RegisterActivity
        assertEquals(RegisterActivity::class.java.name, a.submitToNext())
        // perfectInfo 1 marks the missing profile.
        assertEquals(1, shp.perfectInfo)
    }

    @Test
    fun registerActivityShowsTheProfilePageAndItsBridgeWorks() {
        // Stored before the activity is built, so the loaded page URL ends with the profile path
        // and this token.
        shp.saveToSp("token", "tok42")
        val r = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        val web = shadowOf(r.requireViewById<WebView>(R.id.webView))
        assertTrue(web.lastLoadedUrl.endsWith("userProfile?token=tok42"))
        val bridge = web.getJavascriptInterface("Android") as RegisterActivity.JavaAndJsCallInterface
        // kickout shows a TokenDialog; userInfoCompleted then stores perfectInfo 0 and opens
        // MainActivity.
        bridge.otherOperate("""{"operationName":"kickout"}""")
        assertTrue((ShadowDialog.getLatestDialog() as TokenDialog).isShowing)
        bridge.otherOperate("""{"operationName":"userInfoCompleted"}""")
        assertEquals(0, shp.perfectInfo)
        assertEquals(main, next())
    }
}
