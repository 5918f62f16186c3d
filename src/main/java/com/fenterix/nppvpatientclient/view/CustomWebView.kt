/*
 * WebView subclass with no added behavior; @JvmOverloads gives it Java constructors for XML
 * inflation and code.
 */
package com.fenterix.nppvpatientclient.view

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

class CustomWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : WebView(context, attrs) {

}
