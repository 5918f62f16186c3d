/*
 * Applies the settings the app's web pages use: JavaScript on, mixed content refused, DOM storage
 * and file access switchable per call, and remote debugging only in debuggable builds.
 */
package com.fenterix.nppvpatientclient.util

import android.content.pm.ApplicationInfo
import android.webkit.WebSettings
import android.webkit.WebView

// The settings the web pages (H5) need, as MessageFragment and MineFragment set them.
object WebViewSettingsUtil {
    fun applyHybridSettings(webView: WebView, domStorageEnabled: Boolean = true, fileAccessEnabled: Boolean = true) {
        // The installed app's debuggable flag decides, and this switch applies to every WebView in
        // the process, not just this one.
        WebView.setWebContentsDebuggingEnabled((webView.context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = domStorageEnabled
        webView.settings.allowFileAccess = fileAccessEnabled
        webView.settings.databaseEnabled = true
    }
}
