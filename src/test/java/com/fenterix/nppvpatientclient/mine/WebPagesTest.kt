package com.fenterix.nppvpatientclient.mine

import android.content.Intent
import android.net.Uri
import android.webkit.PermissionRequest
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.fenterix.nppvpatientclient.BackendTest
import com.fenterix.nppvpatientclient.R
import com.fenterix.nppvpatientclient.data.H5DetailActivity
import com.fenterix.nppvpatientclient.retrofit.URLCollection
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The web sub-pages: the URL each loads and what each bridge call does, called as the page would. */
class WebPagesTest : BackendTest() {

    private inline fun <reified A : AppCompatActivity> open(vararg extras: Pair<String, String>): A {
        val intent = Intent(app, A::class.java)
        extras.forEach { intent.putExtra(it.first, it.second) }
        return Robolectric.buildActivity(A::class.java, intent).setup().get()
    }

    private fun AppCompatActivity.web() = findViewById<WebView>(R.id.webView)
    private fun AppCompatActivity.url() = shadowOf(web()).lastLoadedUrl

    @Test
    fun agreementsAndReportShowTheirPages() {
        assertEquals(URLCollection.USER_AGREEMENT, open<UserAgreementActivity>().url())
        assertEquals(URLCollection.PRIVACY_AGREEMENT, open<PrivacyAgreementActivity>().url())
        assertEquals("https://r.example/1.pdf", open<ReportPDFActivity>("url" to "https://r.example/1.pdf", "name" to "报告详情").url())
    }

    @Test
    fun h5DetailLoadsItsPageAndGrantsWebPermissions() {
        val a = open<H5DetailActivity>("route" to "/task?token=T1", "name" to "任务")
        assertEquals("https://webpages.example/task?token=T1", a.url())
        var granted: List<String>? = null
        shadowOf(a.web()).webChromeClient.onPermissionRequest(object : PermissionRequest() {
            override fun getOrigin() = Uri.parse("https://webpages.example")
            override fun getResources() = arrayOf(RESOURCE_VIDEO_CAPTURE)
            override fun grant(resources: Array<String>) { granted = resources.toList() }
            override fun deny() {}
        })
        assertEquals(listOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE), granted)
    }
}
