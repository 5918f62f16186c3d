/*
 * Answers a WebView's file input. onShowFileChooser stores the page's callback and shows a popup
 * of choices over the bottom bar, and a choice launches the system content picker. The launcher's
 * result is cut to the allowed count and passed back through deliver, which answers each stored
 * callback at most once. The picking flag tells the popup's dismiss listener whether a pick is
 * under way, so closing the popup to launch the picker does not cancel the request. dismiss()
 * belongs in the owner's teardown because it unregisters the launcher.
 */
package com.fenterix.nppvpatientclient.util

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts

/**
 * A web page's file input: a choice (图片 / 视频 / 取消) shown over the bottom bar, the system picker for the
 * chosen kind, and the picked Uris (at most maxSelectionCountProvider()) handed back to the page's callback.
 * videoRestrictionProvider() true leaves video out; offsetProvider() lifts the choice by that many dp.
 */
class WebFileChooserHandler(
    private val activity: ComponentActivity,
    private val shortVideoBottomBar: View,
    private val shortVideoBackButton: View? = null,
    private val maxSelectionCountProvider: () -> Int = { 1 },
    private val videoRestrictionProvider: () -> Boolean = { false },
    private val offsetProvider: () -> Int = { 0 },
) {
    // Held from onShowFileChooser until deliver; a null answer tells the page the choice was
    // cancelled.
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    private var popup: PopupWindow? = null
    // Set by pick before it dismisses the popup, and reset each time a popup is shown.
    private var picking = false
    // Registered on the registry with a hashCode key instead of through registerForActivityResult,
    // so it is not tied to a lifecycle and must be unregistered by dismiss.
    private val launcher = activity.activityResultRegistry.register(
        "WebFileChooserHandler@${hashCode()}", ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val data = result.data
        // Cancel or missing data gives null. Several picks come in clipData and one in data, so
        // five picks with a limit of 3 hand back the first 3.
        val uris = if (result.resultCode != Activity.RESULT_OK || data == null) null
        else (data.clipData?.let { clip -> List(clip.itemCount) { clip.getItemAt(it).uri } } ?: listOfNotNull(data.data))
            .take(maxSelectionCountProvider()).toTypedArray()
        deliver(uris)
    }

    fun createWebChromeClient(onPermissionRequest: ((PermissionRequest?) -> Unit)? = null) = object : WebChromeClient() {
        override fun onShowFileChooser(
            webView: WebView?, callback: ValueCallback<Array<Uri>>?, params: FileChooserParams?
        ): Boolean {
            deliver(null) // an unanswered earlier request is cancelled first
            filePathCallback = callback
            val accept = params?.acceptTypes?.filter { it.isNotBlank() }.orEmpty()
            showChoice(accept.isEmpty() || accept.any { it.startsWith("video") || it.startsWith("*") })
            // Returning true tells WebView that this handler will answer the callback.
            return true
        }

        override fun onPermissionRequest(request: PermissionRequest?) {
            // Without a handler the default WebChromeClient behaviour applies, which denies the
            // request.
            if (onPermissionRequest != null) onPermissionRequest(request) else super.onPermissionRequest(request)
        }
    }

    private fun showChoice(pageTakesVideo: Boolean) {
        val list = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL; setBackgroundColor(Color.WHITE) }
        fun item(text: String, action: () -> Unit) = list.addView(TextView(activity).apply {
            this.text = text
            gravity = Gravity.CENTER
            textSize = 16f
            val pad = SizeUtil.dip2px(activity, 14f)
            setPadding(pad, pad, pad, pad)
            setOnClickListener { action() }
        })
        item("图片") { pick("image/*") }
        // Video appears only when the page accepts it and videoRestrictionProvider returns false
        // at the moment the popup is built.
        if (pageTakesVideo && !videoRestrictionProvider()) item("视频") { pick("video/*") }
        item("取消") { popup?.dismiss() }
        // Reset so that closing the popup through 取消, the back button or an outside touch cancels
        // the request.
        picking = false
        popup = PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            // Each request builds a new popup. Its listener clears it, hides the back button and,
            // unless a pick started, answers null.
            setOnDismissListener {
                shortVideoBackButton?.visibility = View.GONE
                popup = null
                if (!picking) deliver(null)
            }
            // offsetProvider is in dp and converted here: 56 gives 147 px at density 2.625.
            showAtLocation(shortVideoBottomBar, Gravity.BOTTOM, 0, SizeUtil.dip2px(activity, offsetProvider().toFloat()))
        }
        // The optional back button also closes the choice; the dismiss listener hides it again.
        shortVideoBackButton?.visibility = View.VISIBLE
        shortVideoBackButton?.setOnClickListener { popup?.dismiss() }
    }

    private fun pick(mimeType: String) {
        // Must be set before the dismiss below, because the dismiss listener would otherwise
        // answer null and drop the request.
        picking = true
        popup?.dismiss()
        // Multiple selection is requested only when the limit is above 1; the result is still cut
        // to the limit.
        launcher.launch(Intent(Intent.ACTION_GET_CONTENT).setType(mimeType).addCategory(Intent.CATEGORY_OPENABLE)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectionCountProvider() > 1))
    }

    private fun deliver(uris: Array<Uri>?) {
        filePathCallback?.onReceiveValue(uris)
        // Clearing after the call turns a second deliver into a no-op, so the cancelling paths may
        // overlap.
        filePathCallback = null
    }

    // Closes any popup, cancels a pending request and unregisters the launcher, after which no
    // picker result reaches this handler.
    fun dismiss() {
        popup?.dismiss()
        deliver(null)
        launcher.unregister()
    }
}
