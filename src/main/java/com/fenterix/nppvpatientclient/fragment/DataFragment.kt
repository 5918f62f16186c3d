/*
 * Shows the patient data page in a WebView and lets the page open native screens. onViewCreated
 * reads the stored token, sets up the WebView and registers the bridge before any load. Each
 * perspectiveId value from the shared view model then loads the page with the token and
 * perspective id. The bridge parses each JSON argument into a map and either starts an activity or
 * shows the token dialog.
 */
package com.fenterix.nppvpatientclient.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.fenterix.nppvpatientclient.R
import com.fenterix.nppvpatientclient.data.H5DetailActivity
import com.fenterix.nppvpatientclient.databinding.FragmentDataBinding
import com.fenterix.nppvpatientclient.mine.MineActivity
import com.fenterix.nppvpatientclient.mine.ReportPDFActivity
import com.fenterix.nppvpatientclient.util.GetMap
import com.fenterix.nppvpatientclient.util.H5UrlUtil
import com.fenterix.nppvpatientclient.util.Shp
import com.fenterix.nppvpatientclient.util.TokenDialogUtil
import com.fenterix.nppvpatientclient.util.WebViewSettingsUtil
import com.fenterix.nppvpatientclient.viewModel.H5ViewModel
import com.fenterix.viewmodelshare.shareViewModels

// TODO: Rename parameter arguments, choose names that match
// the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * The data tab: the patient's data page, with the same bridges as the message centre.
 */
class DataFragment : Fragment() {
    private lateinit var binding: FragmentDataBinding
    private val h5ViewModel: H5ViewModel by shareViewModels("com.fenterix.share.MainViewModel")
    private lateinit var shp: Shp
    /**
     * It is created in onViewCreated, and the safe calls stop bridge callbacks and onDestroyView
     * from failing while it is null.
     */
    private var tokenDialogUtil: TokenDialogUtil? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_data, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        shp = Shp.getInstance(requireContext())
        tokenDialogUtil = TokenDialogUtil(requireContext())
        WebViewSettingsUtil.applyHybridSettings(binding.webView)
        binding.webView.addJavascriptInterface(JavaAndJsCallInterface(), "Android")
        // The observer's first delivery loads the page; a perspective switch loads it again.
        h5ViewModel.perspectiveId.observe(viewLifecycleOwner) {
            binding.webView.loadUrl(H5UrlUtil.appendPerspectiveId("https://patient-h5.example/data?token=${shp.token}", shp))
        }
    }

    override fun onDestroyView() {
        tokenDialogUtil?.disMissTokenDialog()
        super.onDestroyView()
    }

    /**
     * Page JavaScript calls these methods on a WebView background thread, each time with a JSON
     * string.
     */
    inner class JavaAndJsCallInterface {
        @JavascriptInterface
        fun openURL(json: String) {
            val map = GetMap.getMap(json)
            // Only the name "报告详情" opens the PDF report screen; every other name, or a null map,
            // opens MineActivity.
            val target = if (map?.get("name") == "报告详情") ReportPDFActivity::class.java else MineActivity::class.java
            // A missing url or name is passed as the text "null", since toString is called on a
            // null value.
            startActivity(Intent(requireContext(), target)
                .putExtra("url", map?.get("url").toString())
                .putExtra("name", map?.get("name").toString()))
        }

        @JavascriptInterface
        fun openRoute(json: String) {
            val map = GetMap.getMap(json)
            // A missing route key gives "/null".
            var route = "/${map?.get("route")}"
            // The token is appended only when appendToken is the boolean true, not a string.
            if (map?.get("appendToken") == true) route = H5UrlUtil.appendQuery(route, "token", shp.token)
            startActivity(Intent(requireContext(), H5DetailActivity::class.java)
                .putExtra("name", map?.get("name").toString())
                .putExtra("hideName", map?.get("hideName") == true)
                .putExtra("route", H5UrlUtil.appendQueryMap(route, map?.get("query")?.let { GetMap.getMap(it.toString()) })))
        }

        @JavascriptInterface
        fun otherOperate(json: String) {
            // Only the kickout operation is handled, by showing the token dialog; other names are
            // ignored.
            if (GetMap.getMap(json)?.get("operationName") == "kickout") tokenDialogUtil?.showTokenDialog()
        }
    }
}
