/*
 * Shows the user agreement page from URLCollection.USER_AGREEMENT in a web view under a head bar
 * titled 用户协议.
 */
package com.fenterix.nppvpatientclient.mine

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.fenterix.nppvpatientclient.R
import com.fenterix.nppvpatientclient.databinding.ActivityUserAgreementBinding
import com.fenterix.nppvpatientclient.retrofit.URLCollection

class UserAgreementActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivityUserAgreementBinding = DataBindingUtil.setContentView(this, R.layout.activity_user_agreement)
        // Only the title and address differ from the privacy screen; all other setup is shared
        // through showWebPage.
        showWebPage(binding.head, binding.webView, "用户协议", URLCollection.USER_AGREEMENT)
    }
}
