/*
 * Shows a titled web page in a WebView set up for hybrid use, with a JavaScript bridge and a file
 * chooser. onCreate reads the title, the title visibility, the url and the route from the intent
 * and builds the final url. Its chrome client grants a page's permission request only when the
 * request's origin host matches that url's host. onDestroy dismisses the file chooser panel before
 * the activity is torn down.
 */
package com.fenterix.nppvpatientclient.data

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.fenterix.nppvpatientclient.R
import com.fenterix.nppvpatientclient.databinding.ActivityH5DetailBinding
import com.fenterix.nppvpatientclient.util.BarColor
import com.fenterix.nppvpatientclient.util.H5UrlUtil
import com.fenterix.nppvpatientclient.util.Shp
import com.fenterix.nppvpatientclient.util.WebAppInterface
import com.fenterix.nppvpatientclient.util.WebFileChooserHandler
import com.fenterix.nppvpatientclient.util.WebViewSettingsUtil

class H5DetailActivity : AppCompatActivity() {

    private lateinit var binding: ActivityH5DetailBinding
    private lateinit var shp: Shp
    private lateinit var fileChooserHandler: WebFileChooserHandler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_h5_detail)
        shp = Shp.getInstance(this)

        binding.head.title.text = intent.getStringExtra("name")
        binding.head.title.visibility = if (intent.getBooleanExtra("hideName", false)) View.GONE else View.VISIBLE
        binding.head.back.setOnClickListener { finish() }
        BarColor.setBarColor(this, "#ffffff")

        WebViewSettingsUtil.applyHybridSettings(binding.webView, domStorageEnabled = true, fileAccessEnabled = true)
        binding.webView.addJavascriptInterface(WebAppInterface(this, binding.webView), "Android")
        // The file chooser panel is anchored to the bottom view with a fixed offset of 10
        fileChooserHandler = WebFileChooserHandler(this, binding.bottomView, offsetProvider = { 10 })
        // buildUrl may return null; then no page loads, and every permission request is denied
        // because allowedHost stays null.
        val url = H5UrlUtil.buildUrl(intent.getStringExtra("url"), intent.getStringExtra("route"), shp)
        binding.webView.webChromeClient = fileChooserHandler.createWebChromeClient(
            onPermissionRequest = { request ->
                runOnUiThread {
                    if (request == null) return@runOnUiThread
                    val allowedHost = url?.let { Uri.parse(it).host }
                    if (allowedHost != null && request.origin?.host == allowedHost) {
                        request.grant(request.resources)
                    } else {
                        request.deny()
                    }
                }
            }
        )

        if (url != null) {
            binding.webView.loadUrl(url)
        }
    }

    override fun onDestroy() {
        fileChooserHandler.dismiss()
        super.onDestroy()
    }
}
