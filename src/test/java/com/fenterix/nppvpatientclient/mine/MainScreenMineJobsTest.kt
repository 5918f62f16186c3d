/*
 * Starts MainActivity with a signed-in backend account and follows what it brings up: the
 * weak-password prompt through to ModifyPasswordActivity, the offer and download of a newer
 * published version, and the AI assistant entrance. start signs the phone in and stores a complete
 * profile before building the activity. login calls the password-login API directly to check which
 * password the backend now accepts.
 */
package com.fenterix.nppvpatientclient.mine

import com.fenterix.nppvpatientclient.hostDownloads
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import backend.BackendServer
import java.io.File
import com.fenterix.nppvpatientclient.BackendTest
import com.fenterix.nppvpatientclient.MainActivity
import com.fenterix.nppvpatientclient.R
import com.fenterix.nppvpatientclient.awaitMain
import com.fenterix.nppvpatientclient.bodyclass.BodyChangePassword
import com.fenterix.nppvpatientclient.bodyclass.BodyLoginPassword
import com.fenterix.nppvpatientclient.bodyclass.BodySendMsg
import com.fenterix.nppvpatientclient.data.H5DetailActivity
import com.fenterix.nppvpatientclient.login.LoginActivity
import com.fenterix.nppvpatientclient.mine.dialog.SafeDialog
import com.fenterix.nppvpatientclient.retrofit.RetrofitSingleton
import com.fenterix.nppvpatientclient.mine.dialog.UpdateDialog
import com.fenterix.nppvpatientclient.mine.dialog.VersionUpdateDialog
import com.fenterix.nppvpatientclient.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** What the main screen starts of the mine part: the weak-password prompt, the app update, the AI assistant. */
class MainScreenMineJobsTest : BackendTest() {
    private fun start(phone: String): MainActivity {
        server.signIn(app, phone)
        // perfectInfo 0 is stored before the activity is built, marking the profile as complete.
        shp.saveToSpInt("perfectInfo", 0)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * Returns the answer's code as a string, "1" on success as the asserts show; the password is
     * encrypted with BackendServer.encrypt, as the app sends it.
     */
    private fun login(phone: String, password: String) = RetrofitSingleton.getInstance(app).api()
        .loginPassword(BodyLoginPassword(phone, BackendServer.encrypt(password), "")).execute().body()!!.code

    @Test
    fun weakPasswordIsChangedOnModifyPassword() {
        val phone = "13900000031"
        server.signIn(app, phone)
        val api = RetrofitSingleton.getInstance(app).api()
        api.sendMsg(BodySendMsg(2, phone)).execute()
        // Sets the account's password to 123456 through the API with a type-2 code, before the
        // screen is started.
        api.changePassword(BodyChangePassword(phone, "123456", "123456", server.lastSmsCode(phone))).execute()
        shp.saveToSp("mobile", phone)
        shp.saveToSpBoolean("weakPassword", true)
        val main = start(phone)
        // With weakPassword set, the main screen shows SafeDialog; single fails unless exactly one
        // SafeDialog was shown.
        val safe = ShadowDialog.getShownDialogs().single { it is SafeDialog }
        safe.findViewById<TextView>(R.id.dialog_safe_btn_confirm)!!.performClick()
        assertTrue(main.isFinishing)
        val next = shadowOf(main).nextStartedActivity
        assertEquals(ModifyPasswordActivity::class.java.name, next.component!!.className)

        // Building from the started intent keeps whatever MainActivity put into it.
        val screen = Robolectric.buildActivity(ModifyPasswordActivity::class.java, next).setup().get()
        val getCode = screen.findViewById<Button>(R.id.get_code)!!
        getCode.performClick()
        // The button turns disabled once the code is sent and the countdown starts, so the logged
        // code can be read.
        awaitMain { !getCode.isEnabled } // the code is sent and the countdown runs
        for (id in listOf(R.id.new_password, R.id.repeat_password))
            screen.findViewById<View>(id)!!.findViewById<EditText>(R.id.edit)!!.setText("Safer#2024")
        screen.findViewById<EditText>(R.id.code)!!.setText(server.lastSmsCode(phone))
        screen.findViewById<Button>(R.id.confirm)!!.performClick()
        awaitMain { screen.isFinishing }
        // Confirming clears the token and returns to LoginActivity; after that the backend accepts
        // only the new password.
        assertEquals(LoginActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertEquals("", shp.token)
        assertEquals("1", login(phone, "Safer#2024"))
        assertNotEquals("1", login(phone, "123456"))
    }

    @Test
    fun aNewerVersionIsOfferedAndDownloaded() {
        hostDownloads(app)
        // The about page shows the app as V1.0.0, so only a strictly newer version is offered:
        // 0.9.9 and 1.0.0 bring no dialog, 9.0.0 does.
        for ((version, offered) in listOf("0.9.9" to false, "1.0.0" to false, "9.0.0" to true)) {
            // 4096 bytes counting 0 to 255 over and over.
            server.publishAppVersion(version, ByteArray(4096) { it.toByte() })
            val main = start("13900000032")
            awaitMain { main.mineViewModel.versionCode.value == 1 }
            // Filters on isShowing, since the shown-dialog list keeps dialogs from earlier rounds.
            val update = ShadowDialog.getShownDialogs().filterIsInstance<UpdateDialog>().singleOrNull { it.isShowing }
            // The version string is the assert message, naming the round that failed.
            assertEquals(version, offered, update != null)
            // Confirming starts the download, shown by a VersionUpdateDialog.
            update?.findViewById<TextView>(R.id.dialog_update_confirm)?.performClick()
        }
        assertEquals("新版本 V9.0.0 已发布，请更新", (ShadowDialog.getShownDialogs().last { it is UpdateDialog }).findViewById<TextView>(R.id.dialog_update_content)!!.text)
        assertTrue(ShadowDialog.getLatestDialog() is VersionUpdateDialog)
        val apk = File(app.getExternalFilesDir(""), "nppvpatient.apk")
        // The download is complete when the file holds all 4096 published bytes.
        awaitMain { apk.length() == 4096L }
    }

    @Test
    fun aiAssistantOpensItsPageWithTheToken() {
        val main = start("13900000033")
        main.findViewById<android.view.View>(R.id.aiAssistantEntrance)!!.performClick()
        val page = shadowOf(main).nextStartedActivity
        assertEquals(H5DetailActivity::class.java.name, page.component!!.className)
        // The page's url extra carries the stored token as a query.
        assertEquals("https://pap-patient-h5.vendor.example/aiAssistant?token=${shp.token}", page.getStringExtra("url"))
    }
}
