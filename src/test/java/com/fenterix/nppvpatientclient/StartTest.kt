/*
 * Drives the app's entry activity from two starting states against the backend set up by
 * BackendTest. With nothing stored, it hands off to LoginActivity, which shows the privacy dialog.
 * With a signed-in session and a saved profile, the entry activity stays open and shows the device
 * tab.
 */
package com.fenterix.nppvpatientclient

import com.fenterix.nppvpatientclient.bodyclass.BodyUpdateInfo
import com.fenterix.nppvpatientclient.fragment.DeviceFragment
import com.fenterix.nppvpatientclient.login.LoginActivity
import com.fenterix.nppvpatientclient.login.dialog.PrivateDialog
import com.fenterix.nppvpatientclient.retrofit.RetrofitSingleton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class StartTest : BackendTest() {
    @Test
    fun freshStartShowsConsentOverLogin() {
        // setup runs the create, start and resume steps, so any activity MainActivity starts is
        // already recorded when it returns.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        Robolectric.buildActivity(LoginActivity::class.java, next).setup()
        assertTrue(ShadowDialog.getLatestDialog() is PrivateDialog && ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun storedSessionShowsTheDeviceTab() {
        server.signIn(app, "13900000001")
        // The profile is posted through the app's own API, so the name sent here can come back
        // from the backend as the user name checked at the end.
        RetrofitSingleton.getInstance(app).api().postUpdateInfo(BodyUpdateInfo("", 110101, "22:00", "1990-01-01", 1,
            "09:00", "170", "", "患者", "", 1, "07:00", "65")).execute()
        // perfectInfo defaults to 1 (see MyApplicationTest); here it is forced to 0 before
        // MainActivity starts.
        shp.saveToSpInt("perfectInfo", 0)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Waits until the user-info request has finished with code 1 before the screen is
        // inspected.
        awaitMain { main.mainViewModel.userInfoCode.value == 1 }
        assertTrue(!main.isFinishing)
        // single throws unless exactly one fragment is visible, so this also checks that only one
        // tab is shown.
        val shown = main.supportFragmentManager.fragments.single { it.isVisible }
        assertTrue(shown is DeviceFragment)
        assertEquals("患者", shp.userName)
    }
}
