/*
 * Hosts a WebView page, built from the launching intent's "url" and "route" extras, and exposes an
 * object named "Android" so the page's script can open screens, set results and change the viewing
 * perspective. Route requests reopen this same activity through a result launcher. Result codes
 * then travel back up the chain, so each parent can reload and pass on a code of its own. A
 * perspective id is kept in Shp and in the shared H5ViewModel, and each change to the view model's
 * value reloads the page.
 */
package com.fenterix.nppvpatientclient.mine

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.fenterix.nppvpatientclient.R
import com.fenterix.nppvpatientclient.databinding.ActivityMine2Binding
import com.fenterix.nppvpatientclient.util.ActivityCollector
import com.fenterix.nppvpatientclient.util.BarColor
import com.fenterix.nppvpatientclient.util.GetMap
import com.fenterix.nppvpatientclient.util.H5UrlUtil
import com.fenterix.nppvpatientclient.util.Shp
import com.fenterix.nppvpatientclient.util.ToastUtil
import com.fenterix.nppvpatientclient.util.TokenDialogUtil
import com.fenterix.nppvpatientclient.util.WebFileChooserHandler
import com.fenterix.nppvpatientclient.util.WebViewSettingsUtil
import com.fenterix.nppvpatientclient.viewModel.H5ViewModel
import com.fenterix.viewmodelshare.shareViewModels
import org.json.JSONException
import org.json.JSONObject

class MineActivity2 : AppCompatActivity() {
    private lateinit var binding: ActivityMine2Binding
    private lateinit var shp: Shp
    private lateinit var fileChooserHandler: WebFileChooserHandler
    private var tokenDialogUtil: TokenDialogUtil? = null

    /**
     * The perspectiveId held here is observed in onCreate. Values posted to it from the script
     * callbacks below reload the page.
     */
    private val h5ViewModel: H5ViewModel by shareViewModels("com.fenterix.share.MainViewModel")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityCollector.addActivity(this)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_mine2)
        binding.head.back.setOnClickListener {
            finish()
        }
        BarColor.setBarColor(this, "#ffffff")
        tokenDialogUtil = TokenDialogUtil(this)
        // Only the name "记录详情" hides the whole header bar. Any other name, including a missing
        // extra (null differs from the literal), is shown as the title.
        if (intent.getStringExtra("name") != "记录详情") {
            binding.head.title.visibility = View.VISIBLE
            binding.head.title.text = intent.getStringExtra("name")
        } else {
            binding.head.layout.visibility = View.GONE
        }
        // The cache and form data are cleared before any load, so each opening of this screen
        // starts without earlier cached content or form entries.
        binding.webView.clearCache(true)
        binding.webView.clearFormData()
        shp = Shp.getInstance(this)
        val url = intent.getStringExtra("url")
        val route = intent.getStringExtra("route")
        // 应用统一配置
        WebViewSettingsUtil.applyHybridSettings(binding.webView)
        BarColor.setBarColor(this@MineActivity2, "#ffffff")
        // buildUrl can return null, in which case no page is loaded at all.
        H5UrlUtil.buildUrl(url, route, shp)?.let {
            binding.webView.loadUrl(it)
        }
        // Each change, including those posted by switchPerspective and clearPerspective, reloads
        // the current page so it reflects the new perspective.
        h5ViewModel.perspectiveId.observe(this) {
            binding.webView.reload()
        }
        binding.webView.addJavascriptInterface(JavaAndJsCallInterface(), "Android")

    // The "个人资料" screen allows picking a single file with no video restriction. Every other screen
    // allows up to 10 files, with videos restricted.
    fileChooserHandler = WebFileChooserHandler(
        activity = this,
        shortVideoBottomBar = binding.bottomView,
        shortVideoBackButton = binding.backView,
        maxSelectionCountProvider = {
            if (intent.getStringExtra("name") == "个人资料") 1 else 10
        },
        videoRestrictionProvider = {
            intent.getStringExtra("name") != "个人资料"
        }
    )
    
    binding.webView.webChromeClient = fileChooserHandler.createWebChromeClient()
        // The pull-to-refresh spinner mirrors page loading: it turns on when a page starts and off
        // when it finishes.
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                binding.refresh.isRefreshing = true
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                binding.refresh.isRefreshing = false
            }
        }


    }

    override fun onDestroy() {
        tokenDialogUtil?.disMissTokenDialog()
        fileChooserHandler.dismiss()
        ActivityCollector.removeActivity(this)
        super.onDestroy()
    }


    /**
     * The launcher is registered as a property initializer, so registration happens before the
     * activity starts, as the result API requires. A child returning 20 shows a toast, sets 21 and
     * reloads. A child returning 30 sets 31 and reloads. Any other code is ignored.
     */
    private val launcherActivity = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == 20) {
            ToastUtil.showToast(this, "用户信息更新成功")
            setResult(21)
            binding.webView.reload()
        } else if (result.resultCode == 30) {
            setResult(31)
            binding.webView.reload()
        }
    }

    inner class JavaAndJsCallInterface {
        @JavascriptInterface
        fun openURL(json: String) {
            val map = GetMap.getMap(json)
            // If the JSON cannot be parsed, map is null and the else branch runs. In that case
            // toString on the null values puts the text "null" into both extras.
            if (map != null && map.containsKey("name") && map["name"] == "报告详情") {
                val intent = Intent(this@MineActivity2, ReportPDFActivity::class.java)
                intent.putExtra("url", map["url"].toString())
                intent.putExtra("name", map["name"].toString())
                startActivity(intent)
            } else {
                val intent = Intent(this@MineActivity2, MineActivity3::class.java)
                intent.putExtra("url", map?.get("url").toString())
                intent.putExtra("name", map?.get("name").toString())
                startActivity(intent)
            }
        }

        @JavascriptInterface
        fun openRoute(json: String) {
            Log.d("openRoute", "openURL:$json ")
            val map = GetMap.getMap(json)
            val intent = Intent(this@MineActivity2, MineActivity2::class.java)
            var url = "/${map?.get("route").toString()}"

            map?.let {
                // 只有明确包含且为 true 时返回 true
                if (it.containsKey("appendToken") && (it["appendToken"] as? Boolean) == true) {
                    url += "?token=${shp.token}"
                }
                if (it.containsKey("appendUid") && (it["appendUid"] as? Boolean) == true) {
                    url += "&patientID=${shp.uid}"
                }
                if (map["query"] != null) {
                    val queryMap = GetMap.getMap(map["query"].toString())
                    queryMap?.let {
                        // packageID takes priority over serviceRecordID. Only when neither key is
                        // present are all entries of the query appended.
                        if (it.keys.contains("packageID")) {
                            url += "&packageID=${it["packageID"].toString()}"
                        } else if (it.keys.contains("serviceRecordID")) {
                            url += "&serviceRecordID=${it["serviceRecordID"].toString()}"
                        } else if (it.isNotEmpty()) {
                            // 如果 map 中有其他参数，将它们全部追加到 URL 中
                            val additionalParams = it.map { entry ->
                                "${entry.key}=${entry.value}"
                            }
                            url += "&${additionalParams.joinToString("&")}"
                        }
                    }

                }
            }
            val perspectiveId = shp.perspectiveUserId
            if (!perspectiveId.isNullOrEmpty()) {
                url += "&perspectiveId=$perspectiveId"
            }
            // Example: route "home" with appendUid true, no token and perspectiveId "7" builds
            // "/home&patientID=u&perspectiveId=7", which becomes
            // "/home?patientID=u&perspectiveId=7". The check looks for a "?" anywhere in the
            // string, including inside the route itself.
            if (!url.contains('?')) url = url.replaceFirst('&', '?')
            // 日志中隐藏 token
            Log.d("openRoute", "openRoute:${url.replace(Regex("token=[^&]*"), "token=***")} ")
            intent.putExtra("name", map?.get("name").toString())
            intent.putExtra("route", url)
            // The launch goes through launcherActivity so that codes 20 and 30 set by the child
            // screen come back to this one.
            launcherActivity.launch(intent)
        }

        @Throws(JSONException::class)
        @JavascriptInterface
        fun otherOperate(json: String) {
            val map = GetMap.getMap(json)
            GetMap.getMap(map?.get("obj").toString())
            when (map?.get("operationName")) {
                "kickout" -> tokenDialogUtil?.showTokenDialog()
                "navigationBack" -> finish()
                "updateFamilyMemberList" -> {
                    setResult(30)
                    finish()
                }

                "switchPerspective" -> {
                    // 处理类型转换
                    val userId = (map?.get("parameter") as JSONObject).get("userId")
                    shp.savePerspectiveUserId(userId.toString())
                    // postValue is used because JavascriptInterface methods are called on a
                    // WebView background thread, not the main thread.
                    h5ViewModel.perspectiveId.postValue(userId.toString())
                }

                "clearPerspective" -> {
                    // Clearing stores null and posts null, which still counts as a change and
                    // reloads the page.
                    shp.savePerspectiveUserId(null)
                    h5ViewModel.perspectiveId.postValue(null)
                }
            }
        }

        @JavascriptInterface
        fun postNotification(json: String) {
            val map = GetMap.getMap(json)
            when (map?.get("notificationName")) {
                "updateUserInfo" -> {
                    ToastUtil.showToast(this@MineActivity2, "用户信息更新成功")
                    // The parent's launcher turns 20 into a toast, its own result 21 and a reload.
                    setResult(20)
                    finish()
                }

                "updateClinicRecordList" -> {
                    // The parent's launcher turns 30 into a reload and its own result 31.
                    setResult(30)
                    finish()
                }
            }
        }
    }
}
