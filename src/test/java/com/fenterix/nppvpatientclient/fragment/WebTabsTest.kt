/*
 * Signs in, builds MainActivity, taps one tab's bottom-bar control and checks the URL its WebView
 * loaded with the session token. It then calls that WebView's "Android" JavaScript interface
 * directly with JSON strings, as the page would, and checks which activity each call starts, the
 * route it builds, reloads and the token dialog. Each test must call show first, because show sets
 * host, which next() and the assertions read.
 */
package com.fenterix.nppvpatientclient.fragment

import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.fragment.app.Fragment
import com.fenterix.nppvpatientclient.BackendTest
import com.fenterix.nppvpatientclient.MainActivity
import com.fenterix.nppvpatientclient.R
import com.fenterix.nppvpatientclient.TokenDialog
import com.fenterix.nppvpatientclient.data.H5DetailActivity
import com.fenterix.nppvpatientclient.databinding.ActivityMainBinding
import com.fenterix.nppvpatientclient.mine.AboutActivity
import com.fenterix.nppvpatientclient.mine.MineActivity
import com.fenterix.nppvpatientclient.mine.ReportPDFActivity
import com.fenterix.nppvpatientclient.signIn
import com.fenterix.nppvpatientclient.viewModel.H5ViewModel
import com.fenterix.viewmodelshare.shareViewModels
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The main screen's web tabs (message centre, mine page, data page): the URL each loads and its bridges, called as the page would. */
class WebTabsTest : BackendTest() {
    private lateinit var host: MainActivity
    private lateinit var token: String

    @Before
    fun startLoggedIn() {
        // The token signIn returns appears in every URL and route the tests expect.
        token = server.signIn(app, "13900000041")
        // perfectInfo is set to 0 before MainActivity is built in show.
        shp.saveToSpInt("perfectInfo", 0)
    }

    /** The main screen with its tabs; the tab's fragment as the bottom bar shows it. */
    private inline fun <reified F : Fragment> show(tab: (ActivityMainBinding) -> View): WebView {
        host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        tab(host.binding).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Drains what the main screen started while opening, so next() afterwards returns only
        // what a bridge call starts.
        while (shadowOf(host).nextStartedActivity != null) Unit // what the start opened (permission requests)
        // single throws unless exactly one fragment of type F is attached.
        val fragment = host.supportFragmentManager.fragments.single { it is F }
        assertTrue(fragment.isVisible)
        return fragment.requireView().findViewById(R.id.webView)!!
    }

    private fun WebView.url() = shadowOf(this).lastLoadedUrl
    private inline fun <reified B> WebView.bridge() = shadowOf(this).getJavascriptInterface("Android") as B
    private fun next() = shadowOf(host).nextStartedActivity

    @Test
    fun messageCentre() {
        val web = show<MessageFragment> { it.messageIcon.motion }
        assertEquals("https://patient-h5.example/messageList?token=$token", web.url())
        val b = web.bridge<MessageFragment.JavaAndJsCallInterface>()
        b.openURL("""{"name":"报告详情","url":"https://r.example/1.pdf"}""")
        // openURL starts nothing until the message page has started loading in the WebView.
        assertNull(shadowOf(host).nextStartedActivity) // no page of the message host showing yet
        // Calling onPageStarted by hand tells the fragment's client the page has started, after
        // which the same call opens the report screen.
        shadowOf(web).webViewClient.onPageStarted(web, web.url(), null)
        b.openURL("""{"name":"报告详情","url":"https://r.example/1.pdf"}""")
        assertEquals(ReportPDFActivity::class.java.name, next().component!!.className)
        b.openURL("""{"name":"通知","url":"https://h.example/n"}""")
        assertEquals(MineActivity::class.java.name, next().component!!.className)
        // The route is built from "route", then the token because appendToken is true, then each
        // query pair, giving "/task?token=…&id=3".
        b.openRoute("""{"name":"任务","route":"task","appendToken":true,"hideName":true,"query":{"id":3}}""")
        val route = next()
        assertEquals(H5DetailActivity::class.java.name, route.component!!.className)
        assertEquals("/task?token=$token&id=3", route.getStringExtra("route"))
        assertTrue(route.getBooleanExtra("hideName", false))
        b.otherOperate("""{"operationName":"kickout"}""")
        assertTrue(ShadowDialog.getLatestDialog() is TokenDialog)
        // a push arrival reloads the list once
        host.mainViewModel.getMessage.value = 1
        assertEquals(1 to 0, shadowOf(web).reloadInvocations to host.mainViewModel.getMessage.value)
    }

    @Test
    fun minePage() {
        val web = show<MineFragment> { it.mineIcon.motion }
        assertEquals("https://h5.app.example/mine?token=$token", web.url())
        val b = web.bridge<MineFragment.JavaAndJsCallInterface>()
        b.openURL("""{"name":"报告详情","url":"https://r.example/1.pdf"}""")
        assertEquals(ReportPDFActivity::class.java.name, next().component!!.className)
        b.openURL("""{"name":"健康档案","url":"https://h.example/f"}""")
        assertEquals(MineActivity::class.java.name, next().component!!.className)
        // className "AboutVC" maps to AboutActivity.
        b.openVC("""{"className":"AboutVC"}""")
        assertEquals(AboutActivity::class.java.name, next().component!!.className)
        b.openRoute("""{"name":"个人资料","route":"userInfo","appendToken":true}""")
        // userInfo opens for a result; result code 20 returned to host makes the mine page reload.
        val sub = shadowOf(host).nextStartedActivityForResult.intent
        assertEquals("/userInfo?token=$token", sub.getStringExtra("route"))
        shadowOf(host).receiveResult(sub, 20, null) // the user's info changed: the page reloads
        assertEquals(1, shadowOf(web).reloadInvocations)
        b.otherOperate("""{"operationName":"logout"}""")
        // logout only sets mainViewModel.logout to 1 here; the kickout operation shows TokenDialog
        // instead.
        assertEquals(1, host.mainViewModel.logout.value)
        b.otherOperate("""{"operationName":"kickout"}""")
        assertTrue(ShadowDialog.getLatestDialog() is TokenDialog)
    }

    @Test
    fun dataPageFollowsThePerspective() {
        // The stored perspective id is appended to the data page's URL as perspectiveId.
        shp.savePerspectiveUserId("5")
        val web = show<DataFragment> { it.dataIcon.motion }
        assertEquals("https://patient-h5.example/data?token=$token&perspectiveId=5", web.url())
        val b = web.bridge<DataFragment.JavaAndJsCallInterface>()
        b.openURL("""{"name":"报告详情","url":"https://r.example/1.pdf"}""")
        assertEquals(ReportPDFActivity::class.java.name, next().component!!.className)
        b.openRoute("""{"name":"日记","route":"diary","appendToken":true,"query":{"day":"2024-01-02"}}""")
        assertEquals("/diary?token=$token&day=2024-01-02", next().getStringExtra("route"))
        shp.savePerspectiveUserId("6")
        // The H5ViewModel shared under this key is the one DataFragment observes; a new
        // perspectiveId reloads the page with 6 in the URL.
        val h5 by host.shareViewModels<H5ViewModel>("com.fenterix.share.MainViewModel")
        h5.perspectiveId.value = "6"
        assertEquals("https://patient-h5.example/data?token=$token&perspectiveId=6", web.url())
        b.otherOperate("""{"operationName":"kickout"}""")
        assertTrue(ShadowDialog.getLatestDialog() is TokenDialog)
    }
}
