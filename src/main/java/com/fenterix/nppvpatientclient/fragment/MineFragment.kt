/*
 * Shows a web page in a WebView and connects its JavaScript calls to native screens. onViewCreated
 * sets up the WebView and loads the page with the stored token, plus a perspectiveId added by
 * appendPerspectiveId when one is stored. It loads the page again whenever the shared
 * H5ViewModel's perspectiveId changes. Pull-to-refresh and the WebViewClient keep the refresh
 * spinner in step with each page load. The inner JavaAndJsCallInterface parses each JSON argument
 * with GetMap, then starts activities, launches ones whose result codes reload the page, or sets
 * the activity-scoped logout flag.
 */
package com.fenterix.nppvpatientclient.fragment

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.fenterix.nppvpatientclient.R
import com.fenterix.nppvpatientclient.databinding.FragmentMineBinding
import com.fenterix.nppvpatientclient.mine.AboutActivity
import com.fenterix.nppvpatientclient.mine.MineActivity
import com.fenterix.nppvpatientclient.mine.ReportPDFActivity
import com.fenterix.nppvpatientclient.util.GetMap
import com.fenterix.nppvpatientclient.util.Shp
import com.fenterix.nppvpatientclient.util.ToastUtil
import com.fenterix.nppvpatientclient.util.TokenDialogUtil
import com.fenterix.nppvpatientclient.viewModel.H5ViewModel
import com.fenterix.viewmodelshare.shareViewModels

class MineFragment : Fragment() {
    private lateinit var binding: FragmentMineBinding
    /**
     * Scoped to the host activity, so the logout value set by the bridge reaches observers outside
     * this fragment; assigned in onCreateView, before the page can call the bridge.
     */
    private lateinit var mainViewModel: com.fenterix.nppvpatientclient.MainViewModel
    // 与其他页面共享同一个 VMStore 中的 H5ViewModel
    private val h5ViewModel by shareViewModels<H5ViewModel>("com.fenterix.share.MainViewModel")

    private lateinit var shp: Shp
    private lateinit var token: String
    /**
     * Null until onViewCreated; the kickout branch uses ?. so an early call does nothing.
     */
    private var tokenDialogUtil: TokenDialogUtil? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mainViewModel = ViewModelProvider(requireActivity())[com.fenterix.nppvpatientclient.MainViewModel::class.java]
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_mine, container, false)
        return binding.root
    }
    /**
     * Registered as a property initializer, so registration happens while the fragment is
     * constructed, as the Activity Result API requires. Only result code 20 shows a toast and
     * reloads the page; openRoute launches through this launcher.
     */
    private val launcherUserInfoActivity = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == 20) {
            ToastUtil.showToast(requireContext(), "用户信息更新成功")
            binding.webView.reload()
        }
    }

    /**
     * Codes 31 and 21 both just reload the page; any other code leaves it as it is.
     */
    private val launcherHealthFileActivity = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        when (result.resultCode) {
            31 -> {
                // 更新mine页面的数据
                binding.webView.reload()
            }
            21 -> {
                // 刷新Web内容
                binding.webView.reload()
            }
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tokenDialogUtil = TokenDialogUtil(requireContext())
        shp = Shp.getInstance(requireContext())
        token = "&token=" + shp.token
        // Remote debugging of web content is on only in debuggable builds; the setting applies to
        // every WebView in the process.
        WebView.setWebContentsDebuggingEnabled((requireContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        binding.webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        // Passing true also deletes cached files on disk, so each new view fetches the page from
        // the network again.
        binding.webView.clearCache(true)
        binding.webView.clearFormData()
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        binding.webView.settings.allowFileAccess = true
        binding.webView.settings.databaseEnabled = true
        // Example: with perspectiveUserId "42" the URL ends "?token=<token>&perspectiveId=42",
        // because it already contains "?".
        binding.webView.loadUrl(appendPerspectiveId("https://h5.app.example/mine?token=" + shp.token))
        // 设置与JS交互的权限
        binding.webView.addJavascriptInterface(JavaAndJsCallInterface(), "Android")
        binding.refresh.setOnRefreshListener {
            binding.webView.reload()
        }
        // These callbacks run on the UI thread, so the spinner is set directly; swipe refreshes
        // and result-driven reloads also go through them.
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // 页面开始加载时显示刷新控件
                super.onPageStarted(view, url, favicon)
                binding.refresh.isRefreshing = true
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                // 页面加载完成时隐藏刷新控件
                super.onPageFinished(view, url)
                binding.refresh.isRefreshing = false
            }
        }



        // Bound to the view lifecycle, so the observer stops when the view is destroyed. The
        // emitted value is ignored, and the URL is rebuilt from Shp. If the LiveData already holds
        // a value, it is delivered on attach and the page loads a second time.
        h5ViewModel.perspectiveId.observe(viewLifecycleOwner) {
            binding.webView.loadUrl(appendPerspectiveId("https://h5.app.example/mine?token="+shp.token))
        }

    }
    /**
     * Returns url unchanged when perspectiveUserId is null or empty. Otherwise it joins with "&"
     * if url has a query and "?" if not, so "/a" with id "7" becomes "/a?perspectiveId=7".
     */
    private fun appendPerspectiveId(url: String): String {
        return shp.perspectiveUserId?.let {
            if (it.isNotEmpty()) {
                if (url.contains("?")) {
                    "$url&perspectiveId=$it"
                } else {
                    "$url?perspectiveId=$it"
                }
            } else {
                url
            }
        } ?: url
    }


    //个人信息view
    fun initView() {
        //用户协议
        binding.userAgreement.img.setImageResource(R.mipmap.icon_user_agreement)
        binding.userAgreement.textView.setText("用户协议")
        //隐私协议
        binding.privacyAgreement.img.setImageResource(R.mipmap.icon_privacy_agreement)
        binding.privacyAgreement.textView.setText("隐私协议")
        //关于
        binding.about.img.setImageResource(R.mipmap.icon_about)
        binding.about.textView.setText("关于")
        //退出
        binding.louOut.img.setImageResource(R.mipmap.icon_log_out)
        binding.louOut.textView.setText("退出登录")
    }

    /**
     * 供网页中的JS调用的接口
     */
    inner class JavaAndJsCallInterface {
        /**
         * Bridge methods are called on a WebView background thread. A name of "报告详情" opens
         * ReportPDFActivity, and anything else opens MineActivity.
         */
        @JavascriptInterface
        fun openURL(json: String) {
            val map = GetMap.getMap(json)
            if (map != null) {
                if (map["name"] == "报告详情") {
                    val intent = Intent(requireContext(), ReportPDFActivity::class.java)
                    intent.putExtra("url",map["url"].toString())
                    intent.putExtra("name",map["name"].toString())
                    startActivity(intent)
                    return
                }
            }
            val intent = Intent(requireContext(), MineActivity::class.java)
            // When the map is null, the extras hold the literal text "null".
            intent.putExtra("url", map?.get("url").toString())
            intent.putExtra("name", map?.get("name").toString())
            startActivity(intent)
        }

        @JavascriptInterface
        fun openRoute(json: String) {
            Log.d("openRoute", "openURL:$json ")
            val map = GetMap.getMap(json)
            val intent = Intent(requireActivity(), MineActivity::class.java)
            // Example: route "profile" with appendToken and appendUid both true gives
            // "/profile?token=T&patientID=U". With a null map the route is "/null".
            var s = "/" + map?.get("route").toString()
            if (map != null) {
                if (map["appendToken"] == true) s += "?token=${shp.token}"
            }
            if (map != null) {
                if (map["appendUid"] == true) s += "&patientID=${shp.uid}"
            }
            // With only appendUid set, "/profile&patientID=U" becomes "/profile?patientID=U". A
            // path that already has '?' is left unchanged.
            if (!s.contains('?')) s = s.replaceFirst('&', '?')
            intent.putExtra("name", map?.get("name").toString())
            intent.putExtra("route", s)
            launcherUserInfoActivity.launch(intent)
        }

        @JavascriptInterface
        fun openVC(json: String) {
            val map = GetMap.getMap(json)
            Log.d("openRoute", "openVC:$json ")
            // Only className "AboutVC" is handled; other values are silently ignored.
            if (map?.get("className") == "AboutVC") {
                val intent = Intent(requireActivity(), AboutActivity::class.java)
                startActivity(intent)
            }
        }

        @JavascriptInterface
        fun otherOperate(json: String) {
            val map = GetMap.getMap(json)
            // A LiveData value can only be set on the main thread, so it is posted there.
            // Operation names other than logout and kickout do nothing.
            if (map?.get("operationName") == "logout") {
                requireActivity().runOnUiThread {
                    mainViewModel.logout.value = 1
                }
            } else if (map?.get("operationName") == "kickout") {
                tokenDialogUtil?.showTokenDialog()
            }
        }
    }


}
