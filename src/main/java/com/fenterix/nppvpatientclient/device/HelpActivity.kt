/*
 * Shows a help web page in a WebView under a white status bar and a header whose back arrow
 * finishes the activity. The WebViewClient drives what the user sees around the page: a spinner
 * while a page loads, and a timeout overlay when the main document fails to load. The overlay's
 * button hides the overlay and reloads the page. The activity registers with ActivityCollector in
 * onCreate and leaves it in onDestroy.
 */
package com.fenterix.nppvpatientclient.device

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.fenterix.nppvpatientclient.R
import com.fenterix.nppvpatientclient.databinding.ActivityHelpBinding
import com.fenterix.nppvpatientclient.retrofit.URLCollection
import com.fenterix.nppvpatientclient.util.ActivityCollector
import com.fenterix.nppvpatientclient.util.BarColor
import com.fenterix.nppvpatientclient.util.WebViewSettingsUtil

/**
 * The ring's help page (the web list of questions), opened from the ring detail screen.
 */
class HelpActivity : AppCompatActivity() {
    private lateinit var binding: ActivityHelpBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityCollector.addActivity(this)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_help)
        BarColor.setBarColor(this, "#ffffff")
        binding.title.title.text = "帮助"
        binding.title.back.setOnClickListener { finish() }
        // The settings are applied before the client is set and the page is loaded, so the first
        // load already uses them.
        WebViewSettingsUtil.applyHybridSettings(binding.webView)
        // The overlay swallows taps; its button hides it and loads the page again.
        binding.networkTimeout.layout.setOnClickListener { }
        binding.networkTimeout.button.setOnClickListener {
            binding.networkTimeout.layout.visibility = View.GONE
            binding.webView.reload()
        }
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                binding.progress.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                binding.progress.visibility = View.GONE
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                // Only a failure of the page itself shows the overlay. A failed image or script
                // inside a loaded page leaves the overlay hidden.
                if (request?.isForMainFrame == true) binding.networkTimeout.layout.visibility = View.VISIBLE
            }
        }
        // This is the only load call. After it, only the overlay's button or the page's own links
        // change what is shown.
        binding.webView.loadUrl(URLCollection.HELP_URL)
    }

    override fun onDestroy() {
        ActivityCollector.removeActivity(this)
        super.onDestroy()
    }
}
