/*
 * Shows an H5 page in a WebView under a title taken from the "name" extra, with the address built
 * from the "url" and "route" extras plus stored preferences. Page loads turn the pull-to-refresh
 * spinner on and off, and pulling down reloads the page. Page script calls the inner bridge object
 * exposed as "Android". Perspective operations store or clear a user id and post it to the view
 * model's perspectiveId, whose observer reloads the page.
 */
package com.fenterix.nppvpatientclient.mine

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.fenterix.nppvpatientclient.R
import com.fenterix.nppvpatientclient.databinding.ActivityMine3Binding
import com.fenterix.nppvpatientclient.util.ActivityCollector
import com.fenterix.nppvpatientclient.util.BarColor
import com.fenterix.nppvpatientclient.util.GetMap
import com.fenterix.nppvpatientclient.util.H5UrlUtil
import com.fenterix.nppvpatientclient.util.Shp
import com.fenterix.nppvpatientclient.util.TokenDialogUtil
import com.fenterix.nppvpatientclient.util.WebViewSettingsUtil
import com.fenterix.nppvpatientclient.viewModel.H5ViewModel
import com.fenterix.viewmodelshare.shareViewModels
import org.json.JSONObject

class MineActivity3 : AppCompatActivity() {
    private lateinit var binding:ActivityMine3Binding
    private lateinit var shp:Shp
    /**
     * The fixed key string goes to shareViewModels, and the perspectiveId LiveData from that model
     * drives the reloads below.
     */
    private val h5ViewModel: H5ViewModel by shareViewModels("com.fenterix.share.MainViewModel")
    private var tokenDialogUtil:TokenDialogUtil? = null
    override fun onDestroy() {
        tokenDialogUtil?.disMissTokenDialog()
        ActivityCollector.removeActivity(this)
        super.onDestroy()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding= DataBindingUtil.setContentView(this,R.layout.activity_mine3)
        ActivityCollector.addActivity(this)
        BarColor.setBarColor(this,"#ffffff")
        shp= Shp.getInstance(this)
        tokenDialogUtil= TokenDialogUtil(this)
        binding.head.title.visibility= View.VISIBLE
        binding.head.title.text=intent.getStringExtra("name")
        binding.head.back.setOnClickListener {
            finish()
        }
        // Cache and form data are cleared before the first load, so the page does not start from
        // earlier cached content.
        binding.webView.clearCache(true)
        binding.webView.clearFormData()
        val url=intent.getStringExtra("url")
        val route=intent.getStringExtra("route")
        WebViewSettingsUtil.applyHybridSettings(binding.webView)
        BarColor.setBarColor(this,"#ffffff")
        // If buildUrl returns null, nothing is loaded and the WebView stays empty.
        H5UrlUtil.buildUrl(url, route, shp)?.let { binding.webView.loadUrl(it) }
        // Every new value reloads the page, including null from clearPerspective; if a value was
        // already set, LiveData delivers it once the screen starts and causes one reload.
        h5ViewModel.perspectiveId.observe(this){
            binding.webView.reload()
        }
        binding.webView.addJavascriptInterface(JavaAndJsCallInterface(), "Android")
        binding.refresh.setOnRefreshListener {
            binding.webView.reload()
        }
        binding.webView.webViewClient= object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                binding.refresh.isRefreshing=true
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                binding.refresh.isRefreshing=false
            }
        }
    }
    inner class JavaAndJsCallInterface {
        @JavascriptInterface
        fun postNotification(json:String){
        }
        @JavascriptInterface
        fun otherOperate(json:String){
            // Bridge methods run on a WebView background thread, which is why the perspective
            // branches use postValue rather than setValue.
            val map = GetMap.getMap(json)
            val operationName=map?.get("operationName")
            if(operationName=="kickout"){
                tokenDialogUtil?.showTokenDialog()
            }else if(operationName=="navigationBack"){
                finish()
            }else if(operationName=="switchPerspective"){
                val parameter=map["parameter"]
                // The cast throws ClassCastException unless "parameter" is a JSONObject.
                parameter as JSONObject
                // For a parameter of {"userId":42}, the id is saved as "42".
                val userId=parameter.get("userId").toString()
                shp.savePerspectiveUserId(userId)
                h5ViewModel.perspectiveId.postValue(userId)
            }else if(operationName=="clearPerspective"){
                shp.savePerspectiveUserId(null)
                h5ViewModel.perspectiveId.postValue(null)
            }
        }
    }
}
