/*
 * Shows a web-based message list inside a WebView and lets the page's script open native screens
 * through an "Android" bridge object. The page address carries the stored token and, when one is
 * stored, a perspective id. The page reloads on pull-to-refresh, when the activity's getMessage
 * value becomes 1, and whenever the shared perspectiveId changes. The WebViewClient records each
 * starting URL in currentPageUrl, and every bridge method checks that URL's host before it starts
 * an activity, refreshes the unread count or shows the token dialog.
 */
package com.fenterix.nppvpatientclient.fragment

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.fenterix.nppvpatientclient.MainViewModel
import com.fenterix.nppvpatientclient.R
import com.fenterix.nppvpatientclient.data.H5DetailActivity
import com.fenterix.nppvpatientclient.databinding.FragmentMessageBinding
import com.fenterix.nppvpatientclient.mine.MineActivity
import com.fenterix.nppvpatientclient.mine.ReportPDFActivity
import com.fenterix.nppvpatientclient.util.GetMap
import com.fenterix.nppvpatientclient.util.Shp
import com.fenterix.nppvpatientclient.util.TokenDialogUtil
import com.fenterix.nppvpatientclient.viewModel.H5ViewModel
import com.fenterix.viewmodelshare.shareViewModels

class MessageFragment : Fragment() {
    private lateinit var binding:FragmentMessageBinding
    private val h5ViewModel : H5ViewModel by shareViewModels("com.fenterix.share.MainViewModel")
    private lateinit var shp: Shp
    private lateinit var mainViewModel: MainViewModel
    private var tokenDialogUtil: TokenDialogUtil? = null
    @Volatile
    private var currentPageUrl: String? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_message,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        shp = Shp.getInstance(requireContext())
        tokenDialogUtil = TokenDialogUtil(requireContext())
        binding.head.back.visibility = View.GONE
        binding.head.title.visibility = View.VISIBLE
        binding.head.title.text = "消息"
        mainViewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]
        //启用webview调试
        WebView.setWebContentsDebuggingEnabled((requireContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        binding.webView.settings.allowFileAccess = true
        binding.webView.settings.databaseEnabled = true
        binding.webView.loadUrl(appendPerspectiveId("https://patient-h5.example/messageList?token=${shp.token}"))
        binding.webView.addJavascriptInterface(JavaAndJsCallInterface(), "Android")
        // Works as a one-shot signal: a value of 1 triggers a reload and is reset to 0, so later
        // deliveries of the same value do not reload again.
        mainViewModel.getMessage.observe(requireActivity()){
            if (it == 1){
                binding.webView.reload()
                mainViewModel.getMessage.value = 0
            }
        }
        binding.refresh.setOnRefreshListener {
            binding.webView.reload()
        }
        // onPageStarted feeds isMessagePageLoaded. onPageFinished stops the refresh spinner,
        // whether the load came from a pull or from another reload.
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                currentPageUrl = url
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                binding.refresh.isRefreshing = false

                super.onPageFinished(view, url)
            }
        }
        // If perspectiveId already holds a value when observing starts, LiveData delivers it at
        // once, so the page is loaded again with the id currently stored in shp.
        h5ViewModel.perspectiveId.observe(requireActivity()) {
            binding.webView.loadUrl(appendPerspectiveId("https://patient-h5.example/messageList?token=${shp.token}"))
        }
    }
    /**
     * Returns false until a page has started loading. Only the scheme and host are compared, so
     * any path on the message host passes, while http or any other host fails.
     */
    private fun isMessagePageLoaded(): Boolean {
        val uri = Uri.parse(currentPageUrl ?: return false)
        return uri.scheme == "https" && uri.host == Uri.parse("https://patient-h5.example/messageList").host
    }
    /**
     * With id "7", "a?token=t" becomes "a?token=t&perspectiveId=7" and "a" becomes
     * "a?perspectiveId=7". A null or empty id returns the url unchanged. Nothing is URL-encoded.
     */
    private fun appendPerspectiveId(url: String):String {
        val perspectiveId = shp.perspectiveUserId
        return if (perspectiveId.isNullOrEmpty()){
            url
        }else {
            if (url.contains("?"))
                "$url&perspectiveId=$perspectiveId"
            else
                "$url?perspectiveId=$perspectiveId"
        }
    }
    /**
     * Each method returns silently unless the current page is on the message host.
     */
    inner class JavaAndJsCallInterface{


        @JavascriptInterface
        fun openURL(json:String){
            if (!isMessagePageLoaded()) return
            val map = GetMap.getMap(json)
            // Only the exact name "报告详情" opens ReportPDFActivity. Any other name, and JSON that
            // parses to null, opens MineActivity, where a missing value goes into the extras as
            // the text "null".
            if (map!=null && map["name"] == "报告详情"){
                val intent = Intent(requireContext(),ReportPDFActivity::class.java)
                intent.putExtra("url",map["url"].toString())
                intent.putExtra("name",map["name"].toString())
                startActivity(intent)
                mainViewModel.unreadCount()
            }else{
                val intent = Intent(requireContext(),MineActivity::class.java)
                intent.putExtra("url",map?.get("url").toString())
                intent.putExtra("name",map?.get("name").toString())
                startActivity(intent)
                mainViewModel.unreadCount()
            }

        }
        @JavascriptInterface
        fun openRoute(json: String){
            if (!isMessagePageLoaded()) return
            Log.d("openRoute","openURL:$json ")
            val map = GetMap.getMap(json)
            val intent = Intent(requireActivity(), H5DetailActivity::class.java)
            // hideName is true only when the parsed value is the boolean true; the string "true"
            // gives false.
            if (map!=null && map["hideName"]== true){
                intent.putExtra("hideName",true)
            }else{
                intent.putExtra("hideName",false)
            }
            intent.putExtra("name","${map?.get("name")}")
            // Example: route "a", appendToken true, token T, query {"id":5} gives
            // "/a?token=T&id=5". A null map gives "/null".
            var route = "/${map?.get("route")}"
            if (map != null && map["appendToken"]== true) {
                route = "$route?token=${shp.token}"
            }
            // The query entry is turned back into text and parsed again. Entries with null values
            // are skipped, and keys and values are not encoded.
            val query = map?.get("query").toString()
            val queryMap = GetMap.getMap(query)
            //如果有查询参数，拼接到路由后面
            if (queryMap != null && queryMap.isNotEmpty()) {
                for (queryIndex in queryMap.entries) {
                    val k = queryIndex.key
                    val v = queryIndex.value
                    if (v != null)
                        route = route + if (route.contains("?")) "&$k=$v" else "?$k=$v"
                }
            }
            val perspectiveId = shp.perspectiveUserId
            if (perspectiveId.isNullOrEmpty()){
                intent.putExtra("route",route)
            }else{
                intent.putExtra("route",if (route.contains("?")) "${route}&perspectiveId=$perspectiveId" else "${route}?perspectiveId=$perspectiveId")
            }
            // Here the unread count is requested before the activity starts, whereas openURL
            // requests it afterwards.
            mainViewModel.unreadCount()
            startActivity(intent)
        }
        @JavascriptInterface
        fun otherOperate(json:String){
            if (!isMessagePageLoaded()) return
            val map = GetMap.getMap(json)
            // Only "kickout" has an effect; any other operationName is ignored.
            if (map?.get("operationName") == "kickout"){
                tokenDialogUtil?.showTokenDialog()
            }
        }
    }

}
