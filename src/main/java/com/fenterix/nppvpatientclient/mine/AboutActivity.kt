/*
 * Shows the installed version name and asks MineViewModel for the server's latest version, then
 * writes whether an update exists. The reply code chooses the outcome. A token dialog helper is
 * created in onCreate and dismissed in onDestroy.
 */
package com.fenterix.nppvpatientclient.mine

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.fenterix.nppvpatientclient.R
import com.fenterix.nppvpatientclient.bodyclass.BodyVersion
import com.fenterix.nppvpatientclient.databinding.ActivityAboutBinding
import com.fenterix.nppvpatientclient.util.ActivityCollector
import com.fenterix.nppvpatientclient.util.BarColor
import com.fenterix.nppvpatientclient.util.ToastUtil
import com.fenterix.nppvpatientclient.util.TokenDialogUtil

/**
 * The app's version and whether the server has a newer one (the same check as the main screen).
 */
class AboutActivity : AppCompatActivity() {
    private var tokenDialogUtil: TokenDialogUtil? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivityAboutBinding = DataBindingUtil.setContentView(this, R.layout.activity_about)
        ActivityCollector.addActivity(this)
        BarColor.setBarColor(this, "#ffffff")
        tokenDialogUtil = TokenDialogUtil(this)
        binding.head.title.text = "关于"
        binding.head.back.setOnClickListener { finish() }
        val mineViewModel = ViewModelProvider(this)[MineViewModel::class.java]
        val verName = mineViewModel.getVerName(this)
        binding.version.text = "V$verName"
        // The request is sent before the observer is added. LiveData still hands a new observer
        // the current code when it starts, so an early reply is not lost.
        mineViewModel.postVersion(BodyVersion(5, 2, 1))
        mineViewModel.versionCode.observe(this) { code ->
            when (code) {
                0 -> {}
                1 -> {
                    val version = mineViewModel.version.value ?: ""
                    // An empty server version counts as up to date. Otherwise the new-version text
                    // shows only when compareVersion returns above 0 for the server version
                    // against the installed one.
                    binding.versionUpdate.text = if (version != "" && mineViewModel.compareVersion(version, verName) > 0)
                        "发现新版本 V$version" else "已是最新版本"
                }
                // Code 11 opens the token dialog, 0 does nothing, and any other code shows
                // versionMsg as a toast.
                11 -> tokenDialogUtil?.showTokenDialog()
                else -> ToastUtil.showToast(this, mineViewModel.versionMsg.value)
            }
        }
    }

    override fun onDestroy() {
        tokenDialogUtil?.disMissTokenDialog()
        ActivityCollector.removeActivity(this)
        super.onDestroy()
    }
}
