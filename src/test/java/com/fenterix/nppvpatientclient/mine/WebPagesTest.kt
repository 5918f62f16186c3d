/*
 * Opens each web-backed screen with the extras the app would pass, checks the URL its WebView
 * loaded, and calls the JavaScript bridge object registered as Android directly with JSON strings.
 * Bridge calls are judged by the screen they start, the intent extras they build, the result code
 * and finish they leave, and what they write to preferences or the shared H5ViewModel. Route-based
 * screens put a common base address before their route, while URL-based ones load the given
 * address unchanged.
 */
package com.fenterix.nppvpatientclient.mine

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.PermissionRequest
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.fenterix.nppvpatientclient.BackendTest
import com.fenterix.nppvpatientclient.R
import com.fenterix.nppvpatientclient.TokenDialog
import com.fenterix.nppvpatientclient.awaitMain
import com.fenterix.nppvpatientclient.data.H5DetailActivity
import com.fenterix.nppvpatientclient.retrofit.RetrofitSingleton
import com.fenterix.nppvpatientclient.retrofit.URLCollection
import com.fenterix.nppvpatientclient.signIn
import com.fenterix.nppvpatientclient.util.WebAppInterface
import com.fenterix.nppvpatientclient.viewModel.H5ViewModel
import com.fenterix.viewmodelshare.shareViewModels
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The web sub-pages: the URL each loads and what each bridge call does, called as the page would. */
class WebPagesTest : BackendTest() {

    /**
     * Builds an explicit intent for A with each pair as a string extra and runs the activity
     * through setup; reified lets the class come from the type argument.
     */
    private inline fun <reified A : AppCompatActivity> open(vararg extras: Pair<String, String>): A {
        val intent = Intent(app, A::class.java)
        extras.forEach { intent.putExtra(it.first, it.second) }
        return Robolectric.buildActivity(A::class.java, intent).setup().get()
    }

    private fun AppCompatActivity.web() = findViewById<WebView>(R.id.webView)
    private fun AppCompatActivity.url() = shadowOf(web()).lastLoadedUrl
    /**
     * Casts the object registered under the JavaScript name Android to the expected bridge type.
     */
    private inline fun <reified B> AppCompatActivity.bridge() = shadowOf(web()).getJavascriptInterface("Android") as B
    /**
     * Takes the next started intent off the queue and returns its class name.
     */
    private fun AppCompatActivity.next() = shadowOf(this).nextStartedActivity.component!!.className
    /**
     * Takes the next intent started for a result off the queue.
     */
    private fun AppCompatActivity.nextForResult() = shadowOf(this).nextStartedActivityForResult.intent

    @Test
    fun agreementsReportAndAboutShowTheirPages() {
        // The agreement screens load the URLCollection constants unchanged; the report screen
        // loads its url extra.
        assertEquals(URLCollection.USER_AGREEMENT, open<UserAgreementActivity>().url())
        assertEquals(URLCollection.PRIVACY_AGREEMENT, open<PrivacyAgreementActivity>().url())
        assertEquals("https://r.example/1.pdf", open<ReportPDFActivity>("url" to "https://r.example/1.pdf", "name" to "报告详情").url())
        server.signIn(app, "13900000011")
        server.publishAppVersion("9.0.0", byteArrayOf(1))
        val about = open<AboutActivity>()
        val versionUpdate = about.findViewById<TextView>(R.id.version_update)!!
        // The version text is filled in only once the backend's version answer arrives, hence the
        // wait.
        awaitMain { versionUpdate.text.isNotEmpty() }
        assertEquals("V1.0.0", about.findViewById<TextView>(R.id.version)!!.text)
        // 9.0.0 is newer than the installed 1.0.0, so the about page reports it.
        assertEquals("发现新版本 V9.0.0", versionUpdate.text)
    }

    @Test
    fun mineActivityOpensItsPagesAndEndsWith20() {
        shp.savePerspectiveUserId("7")
        shp.saveToSp("token", "T1")
        val a = open<MineActivity>("route" to "/userInfo?token=T1", "name" to "个人资料")
        // The stored perspective user id is appended to the route, so /userInfo?token=T1 gains
        // perspectiveId=7.
        assertEquals("https://webpages.example/userInfo?token=T1&perspectiveId=7", a.url())
        val b = a.bridge<MineActivity.JavaAndJsCallInterface>()
        // The report link opens ReportPDFActivity, and the other address opens MineActivity3.
        b.openURL("""{"name":"报告详情","url":"https://r.example/2.pdf"}""")
        assertEquals(ReportPDFActivity::class.java.name, a.next())
        b.openURL("""{"name":"随访","url":"https://h.example/x"}""")
        assertEquals(MineActivity3::class.java.name, a.next())
        // openRoute builds a slash, the route, the token when appendToken is true, then the query:
        // family, T1 and id 3 give /family?token=T1&id=3, opened in MineActivity2 for a result.
        b.openRoute("""{"name":"家庭成员","route":"family","appendToken":true,"query":{"id":3}}""")
        val sub = a.nextForResult()
        assertEquals(MineActivity2::class.java.name, sub.component!!.className)
        assertEquals("/family?token=T1&id=3", sub.getStringExtra("route"))
        b.otherOperate("""{"operationName":"kickout"}""")
        assertTrue(ShadowDialog.getLatestDialog() is TokenDialog)
        // This notification ends the screen with result 20.
        b.postNotification("""{"notificationName":"updateUserInfo"}""")
        assertEquals(20, shadowOf(a).resultCode)
        assertTrue(a.isFinishing)
    }

    @Test
    fun mineActivity2Bridges() {
        shp.saveToSp("token", "T1")
        val a = open<MineActivity2>("route" to "/family?token=T1", "name" to "家庭成员")
        // Here the loaded URL is the base plus the route alone, with no perspective stored.
        assertEquals("https://webpages.example/family?token=T1", a.url())
        val b = a.bridge<MineActivity2.JavaAndJsCallInterface>()
        b.openURL("""{"name":"报告详情","url":"https://r.example/3.pdf"}""")
        assertEquals(ReportPDFActivity::class.java.name, a.next())
        b.openURL("""{"name":"详情","url":"https://h.example/y"}""")
        assertEquals(MineActivity3::class.java.name, a.next())
        b.openRoute("""{"name":"成员","route":"member","appendToken":true,"query":{"packageID":5}}""")
        assertEquals("/member?token=T1&packageID=5", a.nextForResult().getStringExtra("route"))
        // a perspective switch is stored and shared with the other screens through H5ViewModel
        b.otherOperate("""{"operationName":"switchPerspective","parameter":{"userId":42}}""")
        // Draining the looper lets the posted value reach H5ViewModel.
        shadowOf(Looper.getMainLooper()).idle()
        // The H5ViewModel shared under this key is the one the switch updates.
        val h5 by a.shareViewModels<H5ViewModel>("com.fenterix.share.MainViewModel")
        assertEquals("42" to "42", shp.perspectiveUserId to h5.perspectiveId.value)
        // After the switch, the perspective id reaches the backend with the next API call.
        RetrofitSingleton.getInstance(app).api().unreadCount().execute() // the next API call carries it
        assertEquals("42", server.lastPerspectiveId())
        b.otherOperate("""{"operationName":"clearPerspective"}""")
        shadowOf(Looper.getMainLooper()).idle()
        // ?: yields null only if both are null, so this one assert checks that both were cleared.
        assertNull(shp.perspectiveUserId ?: h5.perspectiveId.value)
        // a sub-page's 20 / 30 go up as 21 / 31; its own changes end it with 20 / 30
        b.openRoute("""{"name":"成员","route":"member"}""")
        // A result of 30 from the sub-page is answered by this screen with 31.
        shadowOf(a).receiveResult(a.nextForResult(), 30, null)
        assertEquals(31, shadowOf(a).resultCode)
        for ((json, code) in listOf(
            """{"notificationName":"updateUserInfo"}""" to 20, """{"notificationName":"updateClinicRecordList"}""" to 30,
            """{"operationName":"updateFamilyMemberList"}""" to 30, """{"operationName":"navigationBack"}""" to 0)) {
            // A fresh screen each round, since each case finishes it.
            val c = open<MineActivity2>("route" to "/x")
            val cb = c.bridge<MineActivity2.JavaAndJsCallInterface>()
            // The JSON's key picks which bridge method receives it.
            if ("notificationName" in json) cb.postNotification(json) else cb.otherOperate(json)
            // navigationBack sets no result, which leaves 0, the default code.
            assertEquals(code, shadowOf(c).resultCode)
            assertTrue(c.isFinishing)
        }
    }

    @Test
    fun mineActivity3SwitchesPerspectiveAndGoesBack() {
        // The url extra is loaded unchanged.
        val a = open<MineActivity3>("url" to "https://h.example/y", "name" to "详情")
        assertEquals("https://h.example/y", a.url())
        val b = a.bridge<MineActivity3.JavaAndJsCallInterface>()
        b.otherOperate("""{"operationName":"switchPerspective","parameter":{"userId":9}}""")
        // The switch is written straight to preferences.
        assertEquals("9", shp.perspectiveUserId)
        b.otherOperate("""{"operationName":"navigationBack"}""")
        assertTrue(a.isFinishing)
    }

    @Test
    fun h5DetailLoadsItsPageAndGrantsWebPermissions() {
        val a = open<H5DetailActivity>("route" to "/task?token=T1", "name" to "任务")
        assertEquals("https://webpages.example/task?token=T1", a.url())
        var granted: List<String>? = null
        // Calls the chrome client's handler as the WebView would; the request object records what
        // grant receives.
        shadowOf(a.web()).webChromeClient.onPermissionRequest(object : PermissionRequest() {
            override fun getOrigin() = Uri.parse("https://webpages.example")
            override fun getResources() = arrayOf(RESOURCE_VIDEO_CAPTURE)
            override fun grant(resources: Array<String>) { granted = resources.toList() }
            override fun deny() {}
        })
        // The requested video capture resource is granted as asked.
        assertEquals(listOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE), granted)
    }

    @Test
    fun h5DetailBridgeOpensPagesDiaryAndGoesBack() {
        shp.saveToSp("token", "T1")
        val a = open<H5DetailActivity>("route" to "/ai?token=T1", "name" to "AI助手")
        val b = a.bridge<WebAppInterface>()
        b.openRoute("""{"name":"任务","route":"task","appendToken":true}""")
        val page = shadowOf(a).nextStartedActivity
        assertEquals(H5DetailActivity::class.java.name, page.component!!.className)
        // openRoute here starts H5DetailActivity directly, not for a result.
        assertEquals("/task?token=T1", page.getStringExtra("route"))
        // openVC maps the class name WebVC_DiaryDetail to DiaryDetailActivity and puts the token
        // after the parameters: patientID 5 and T1 give /diaryDetail?patientID=5&token=T1.
        b.openVC("""{"className":"WebVC_DiaryDetail","parameter":{"patientID":5}}""")
        val diary = shadowOf(a).nextStartedActivity
        assertEquals(DiaryDetailActivity::class.java.name, diary.component!!.className)
        assertEquals("/diaryDetail?patientID=5&token=T1", diary.getStringExtra("route"))
        b.otherOperate("""{"operationName":"navigationBack"}""")
        assertTrue(a.isFinishing)
    }
}
