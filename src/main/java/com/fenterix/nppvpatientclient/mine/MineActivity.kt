/*
 * Hosts one web page of the mine tab and the JavaScript bridge that page calls as "Android". The
 * URL is built from the url and route extras with the stored Shp values. The page opens further
 * pages through the bridge. MineActivity2 pages are started through a result launcher, so their
 * result codes can reload this page and pass a user-info change up as 20. A shared perspectiveId
 * reloads the page whenever the viewed user changes.
 */
package com.fenterix.nppvpatientclient.mine

import android.content.Intent
import android.os.Bundle
import android.webkit.JavascriptInterface
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.fenterix.nppvpatientclient.R
import com.fenterix.nppvpatientclient.databinding.ActivityMineBinding
import com.fenterix.nppvpatientclient.util.ActivityCollector
import com.fenterix.nppvpatientclient.util.BarColor
import com.fenterix.nppvpatientclient.util.GetMap
import com.fenterix.nppvpatientclient.util.H5UrlUtil
import com.fenterix.nppvpatientclient.util.Shp
import com.fenterix.nppvpatientclient.util.TokenDialogUtil
import com.fenterix.nppvpatientclient.util.WebFileChooserHandler
import com.fenterix.nppvpatientclient.util.WebViewSettingsUtil
import com.fenterix.nppvpatientclient.viewModel.H5ViewModel
import com.fenterix.viewmodelshare.shareViewModels
import org.json.JSONObject

/**
 * A page of the mine tab (extras url/name/route). A page that updated the user's info ends it
 * with result 20, which the mine tab answers with a reload.
 */
class MineActivity : AppCompatActivity() {
    private lateinit var binding: ActivityMineBinding
    private lateinit var shp: Shp
    private lateinit var fileChooserHandler: WebFileChooserHandler
    private var tokenDialogUtil: TokenDialogUtil? = null
    /**
     * Obtained with the key "com.fenterix.share.MainViewModel". Switching or clearing the
     * perspective posts to it, and the observer in onCreate reloads the page on each value.
     */
    private val h5ViewModel: H5ViewModel by shareViewModels("com.fenterix.share.MainViewModel")

    // A sub-page (MineActivity2) that changed something reloads this page; a user-info change
    // (20, or 21 from deeper down) is passed on up as 20.
    private val launcherActivity = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        when (result.resultCode) {
            // Any code not listed here, including a plain back, leaves this page and its result
            // unchanged.
            20, 21 -> {
                setResult(20)
                binding.webView.reload()
            }
            30, 31 -> binding.webView.reload()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityCollector.addActivity(this)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_mine)
        BarColor.setBarColor(this, "#ffffff")
        shp = Shp.getInstance(this)
        tokenDialogUtil = TokenDialogUtil(this)
        binding.head.title.text = intent.getStringExtra("name")
        binding.head.back.setOnClickListener { finish() }
        WebViewSettingsUtil.applyHybridSettings(binding.webView)
        H5UrlUtil.buildUrl(intent.getStringExtra("url"), intent.getStringExtra("route"), shp)?.let {
            binding.webView.loadUrl(it)
        }
        binding.webView.addJavascriptInterface(JavaAndJsCallInterface(), "Android")
        // File choices from the page go through this handler's chrome client, which uses
        // bottomView and backView. The handler is dismissed in onDestroy.
        fileChooserHandler = WebFileChooserHandler(this, binding.bottomView, binding.backView)
        binding.webView.webChromeClient = fileChooserHandler.createWebChromeClient()
        // If perspectiveId already holds a value when it is observed, LiveData delivers it at
        // once, and the page loads again right after its first load.
        h5ViewModel.perspectiveId.observe(this) {
            binding.webView.reload()
        }
    }

    override fun onDestroy() {
        tokenDialogUtil?.disMissTokenDialog()
        // fileChooserHandler is lateinit and set in onCreate, so this line relies on onCreate
        // having run that far.
        fileChooserHandler.dismiss()
        ActivityCollector.removeActivity(this)
        super.onDestroy()
    }

    inner class JavaAndJsCallInterface {
        @JavascriptInterface
        fun openURL(json: String) {
            val map = GetMap.getMap(json)
            // Only the name "报告详情" opens ReportPDFActivity; every other name opens MineActivity3.
            // Both get url and name as text, and a missing key becomes the text "null".
            val target = if (map?.get("name") == "报告详情") ReportPDFActivity::class.java else MineActivity3::class.java
            startActivity(Intent(this@MineActivity, target)
                .putExtra("url", map?.get("url").toString())
                .putExtra("name", map?.get("name").toString()))
        }

        @JavascriptInterface
        fun openRoute(json: String) {
            val map = GetMap.getMap(json)
            // Example: route "a" with appendToken true becomes "/a", passed through appendQuery
            // with "token" and shp.token. It then gets "patientID" if appendUid is true, and
            // finally the entries of the nested query object.
            var route = "/${map?.get("route")}"
            if (map?.get("appendToken") == true) route = H5UrlUtil.appendQuery(route, "token", shp.token)
            if (map?.get("appendUid") == true) route = H5UrlUtil.appendQuery(route, "patientID", shp.uid)
            route = H5UrlUtil.appendQueryMap(route, map?.get("query")?.let { GetMap.getMap(it.toString()) })
            // Started through launcherActivity so that the result codes handled above come back
            // here.
            launcherActivity.launch(Intent(this@MineActivity, MineActivity2::class.java)
                .putExtra("name", map?.get("name").toString())
                .putExtra("route", route))
        }

        @JavascriptInterface
        fun otherOperate(json: String) {
            val map = GetMap.getMap(json)
            when (map?.get("operationName")) {
                "kickout" -> tokenDialogUtil?.showTokenDialog()
                "navigationBack" -> finish()
                "switchPerspective" -> {
                    // The id is read from the nested parameter object and stored in Shp before the
                    // post, so the reload the observer triggers already finds it saved.
                    val userId = (map["parameter"] as JSONObject).get("userId").toString()
                    shp.savePerspectiveUserId(userId)
                    h5ViewModel.perspectiveId.postValue(userId)
                }
                "clearPerspective" -> {
                    shp.savePerspectiveUserId(null)
                    h5ViewModel.perspectiveId.postValue(null)
                }
            }
        }

        @JavascriptInterface
        fun postNotification(json: String) {
            if (GetMap.getMap(json)?.get("notificationName") == "updateUserInfo") {
                // Result 20 tells the mine tab to reload, and the activity then closes itself.
                setResult(20)
                finish()
            }
        }
    }
}
