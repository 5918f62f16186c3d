/*
 * Exposes methods to JavaScript running in a WebView, and each one takes a JSON string that
 * GetMap.getMap turns into a map. otherOperate reacts to a session kick-out or to back navigation.
 * openURL, openVC and openRoute start native screens, passing a display name and a hideName flag.
 * They also pass either a full url or a route built from the stored token, uid and perspective
 * user id. Shp supplies those stored values, and TokenDialogUtil supplies the re-login dialog.
 */
package com.fenterix.nppvpatientclient.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.fenterix.nppvpatientclient.data.H5DetailActivity
import com.fenterix.nppvpatientclient.mine.DiaryDetailActivity

class WebAppInterface(private val context: Context, private val webView: WebView) {
    private val shp = Shp.getInstance(context)
    /**
     * One TokenDialogUtil per interface, so repeated "kickout" calls reuse its guard against
     * showing a second dialog.
     */
    private var tokenDialogUtil = TokenDialogUtil(context)
    @JavascriptInterface
    fun otherOperate(json: String) {
        val map = GetMap.getMap(json)
        // A null map or an unknown operationName does nothing.
        when (map?.get("operationName")) {
            "kickout" -> {
                tokenDialogUtil.showTokenDialog()
            }
            "navigationBack" -> {
                // Closing works only when the interface was built with an Activity context;
                // otherwise the request is ignored.
                if (context is Activity) {
                    context.finish()
                }
            }
        }
    }

    @JavascriptInterface
    fun openURL(json: String) {
        val map = GetMap.getMap(json)
        val intent = Intent(context, H5DetailActivity::class.java)
        // toString on a missing value yields the text "null", and that text is what the screen
        // receives as its name or url.
        intent.putExtra("name",map?.get("name").toString())
        // Only a JSON boolean true matches; a string "true" or a missing key sets hideName to
        // false.
        if (map?.get("hideName") == true) {
            intent.putExtra("hideName",true)
        } else {
            intent.putExtra("hideName",false)
        }
        intent.putExtra("url",map?.get("url").toString())
        context.startActivity(intent)
    }

    @JavascriptInterface
    fun openVC(json: String) {
        val map = GetMap.getMap(json)
        when (map?.get("className")) {
            "WebVC_DiaryDetail" -> {
                // The nested parameter value is turned back into text and parsed again to read
                // patientID.
                val parameterMap = GetMap.getMap(map["parameter"].toString())
                val intent = Intent(context, DiaryDetailActivity::class.java)
                intent.putExtra("name","")
                // The stored token goes into the route's query string, and a missing patientID
                // appears as "null".
                var route = "/diaryDetail?patientID=" + parameterMap?.get("patientID") + "&token=" + shp.token
                val perspectiveId = shp.perspectiveUserId
                if (perspectiveId.isNullOrEmpty()) {
                } else {
                    route += "&perspectiveId=$perspectiveId"
                }
                intent.putExtra("route", route)

                context.startActivity(intent)
            }
            else -> {}
        }
    }


    @JavascriptInterface
    fun openRoute(json: String) {
        val map = GetMap.getMap(json)
        val intent = Intent(context, H5DetailActivity::class.java)
        if (map?.get("hideName") == true) {
            intent.putExtra("hideName",true)
        } else {
            intent.putExtra("hideName",false)
        }
        intent.putExtra("name",map?.get("name").toString())
        var route = ""
        // The route starts with a slash and the route name, and every later part is appended with
        // '&'; the first '&' becomes '?' near the end.
        route = "/" + map?.get("route").toString()
        if (map?.get("appendToken") == true) {
            route += "?token=" + shp.token
        }
        // Appended with '&' even when no token came first: route "a" with only appendUid and uid 5
        // gives "/a&patientID=5", which is later rewritten to "/a?patientID=5".
        if (map?.get("appendUid") == true) {
            route += "&patientID=" + shp.uid
        }
        if (map?.get("query") == null) {
        } else {
            val queryMap = GetMap.getMap(map?.get("query").toString())
            // packageID takes precedence over serviceRecordID, and either one excludes every other
            // query entry; only when neither key is present are all entries joined as key=value
            // pairs.
            if (queryMap?.keys?.contains("packageID") == true) {
                route += "&packageID=" + queryMap?.get("packageID").toString()
            } else if (queryMap?.keys?.contains("serviceRecordID") == true) {
                route += "&serviceRecordID=" + queryMap?.get("serviceRecordID").toString()
            } else {
                queryMap?.let {
                    if (it.isNotEmpty()) {
                        route += "&" + it.entries.joinToString("&") { (key, value) -> "$key=$value" }
                    }
                }
            }
        }
        val perspectiveId = shp.perspectiveUserId
        if (perspectiveId.isNullOrEmpty()) {
        } else {
            route += "&perspectiveId=$perspectiveId"
        }
        // Turns the first '&' into '?' when the route has no '?', so a route built only from
        // '&'-prefixed parts still starts its query correctly; a route with no parameters is left
        // unchanged.
        if (!route.contains('?')) route = route.replaceFirst('&', '?')
        // For this one name, the query entries are joined again and appended after the built
        // route, on top of whatever the query branch above already added.
        if (map?.get("name") == "每日任务详情") {
            val param = GetMap.getMap(map?.get("query").toString())
                ?.entries
                ?.joinToString("&") {"${it.key}=${it.value}" } ?: ""
            intent.putExtra("route", route + if (param != "") "&$param" else "")
        } else {
            intent.putExtra("route", route)
        }
        context.startActivity(intent)
    }
}
