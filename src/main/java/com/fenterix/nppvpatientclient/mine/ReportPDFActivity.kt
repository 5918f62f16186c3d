/*
 * Shows a report page in a web view, titled with the "name" extra and loaded from the "url" extra.
 */
package com.fenterix.nppvpatientclient.mine

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.fenterix.nppvpatientclient.R
import com.fenterix.nppvpatientclient.databinding.ActivityReportPdfactivityBinding

/**
 * A report (extras url and name) that a page opened through openURL.
 */
class ReportPDFActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivityReportPdfactivityBinding = DataBindingUtil.setContentView(this, R.layout.activity_report_pdfactivity)
        // Either extra may be missing. A null name leaves the title empty, and a null url loads
        // nothing because showWebPage only loads a non-null address.
        showWebPage(binding.head, binding.webView, intent.getStringExtra("name"), intent.getStringExtra("url"))
    }
}
