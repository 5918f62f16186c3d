/*
 * buildUrl uses route under a fixed host when route is given and falls back to url otherwise.
 * appendPerspectiveId then adds a perspectiveId parameter only when the stored value is non-empty.
 */
package com.fenterix.nppvpatientclient.util

// H5 路由统一拼装：集中 H5 域名和 perspectiveId 拼接，页面直接传路由路径。
object H5UrlUtil {
    fun appendPerspectiveId(url: String, shp: Shp): String {
        val perspectiveId = shp.perspectiveUserId
        return if (perspectiveId.isNullOrEmpty()) url else appendQuery(url, "perspectiveId", perspectiveId)
    }

    fun buildUrl(url: String?, route: String?, shp: Shp): String? {
        val baseUrl = route?.let { "https://webpages.example$it" } ?: url
        return baseUrl?.let { appendPerspectiveId(it, shp) }
    }

    /**
     * The first parameter gets "?" and later ones get "&", so appending a=1 and then b=2 to "/p"
     * gives "/p?a=1&b=2". A null value leaves url unchanged.
     */
    fun appendQuery(url: String, key: String, value: Any?) =
        value?.let { "$url${if (url.contains("?")) "&" else "?"}$key=$value" } ?: url

    fun appendQueryMap(url: String, query: Map<String, Any?>?): String {
        var targetUrl = url
        query?.forEach { (key, value) ->
            targetUrl = appendQuery(targetUrl, key, value)
        }
        return targetUrl
    }
}
