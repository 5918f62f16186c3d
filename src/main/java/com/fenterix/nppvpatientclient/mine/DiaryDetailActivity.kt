/*
 * Shows one diary entry as a web page. The title comes from the "name" extra. The "route" extra is
 * rebuilt into a full URL by H5UrlUtil from the stored Shp values and loaded in a WebView with the
 * shared hybrid settings.
 */
package com.fenterix.nppvpatientclient.mine

import android.os.Bundle
import android.view.View
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.fenterix.nppvpatientclient.R
import com.fenterix.nppvpatientclient.databinding.ActivityDiaryDetailBinding
import com.fenterix.nppvpatientclient.util.ActivityCollector
import com.fenterix.nppvpatientclient.util.BarColor
import com.fenterix.nppvpatientclient.util.H5UrlUtil
import com.fenterix.nppvpatientclient.util.Shp
import com.fenterix.nppvpatientclient.util.WebViewSettingsUtil

/**
 * 日记详情：WebAppInterface.openVC("WebVC_DiaryDetail") 打开，extra "route" 为带 token 的 H5 路由，"name" 为标题
 */
class DiaryDetailActivity : AppCompatActivity() {
    private lateinit var binding: ActivityDiaryDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_diary_detail)
        ActivityCollector.addActivity(this)
        BarColor.setBarColor(this, "#ffffff")
        binding.head.title.visibility = View.VISIBLE
        binding.head.title.text = intent.getStringExtra("name")
        binding.head.back.setOnClickListener {
            finish()
        }
        WebViewSettingsUtil.applyHybridSettings(binding.diaryWebview)
        // A plain WebViewClient keeps link navigation inside this WebView.
        binding.diaryWebview.webViewClient = WebViewClient()
        // openVC 已把 perspectiveId 接在路由末尾；由 H5UrlUtil 统一拼接，不重复
        val route = intent.getStringExtra("route")?.substringBefore("&perspectiveId=")
        // If buildUrl returns null, nothing is loaded and the page stays blank.
        H5UrlUtil.buildUrl(null, route, Shp.getInstance(this))?.let { binding.diaryWebview.loadUrl(it) }
    }

    override fun onDestroy() {
        ActivityCollector.removeActivity(this)
        super.onDestroy()
    }
}
