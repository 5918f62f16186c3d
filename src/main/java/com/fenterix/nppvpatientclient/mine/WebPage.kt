package com.fenterix.nppvpatientclient.mine

import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.fenterix.nppvpatientclient.databinding.LayoutHeadBinding
import com.fenterix.nppvpatientclient.util.BarColor
import com.fenterix.nppvpatientclient.util.WebViewSettingsUtil

// One web page under the head bar (title, back), as the report and agreement screens show it.
internal fun AppCompatActivity.showWebPage(head: LayoutHeadBinding, webView: WebView, title: String?, url: String?) {
    BarColor.setBarColor(this, "#ffffff")
    head.title.text = title
    head.back.setOnClickListener { finish() }
    // Settings are applied before loading, so JavaScript is already on for the first page.
    WebViewSettingsUtil.applyHybridSettings(webView)
    // A null url leaves the page blank instead of failing.
    url?.let { webView.loadUrl(it) }
}
