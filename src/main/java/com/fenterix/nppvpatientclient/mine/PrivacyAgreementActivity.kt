/*
 * Shows the privacy agreement page from URLCollection.PRIVACY_AGREEMENT in a web view under a head
 * bar titled 隐私协议.
 */
package com.fenterix.nppvpatientclient.mine

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.fenterix.nppvpatientclient.R
import com.fenterix.nppvpatientclient.databinding.ActivityPrivacyAgreementBinding
import com.fenterix.nppvpatientclient.retrofit.URLCollection

class PrivacyAgreementActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivityPrivacyAgreementBinding = DataBindingUtil.setContentView(this, R.layout.activity_privacy_agreement)
        // showWebPage sets the bar colour, title, back button and web view settings before it
        // loads the address.
        showWebPage(binding.head, binding.webView, "隐私协议", URLCollection.PRIVACY_AGREEMENT)
    }
}
