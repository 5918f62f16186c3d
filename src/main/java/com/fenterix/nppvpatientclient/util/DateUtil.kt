/*
 * Formats millisecond timestamps and pads "h:m" time strings.
 */
package com.fenterix.nppvpatientclient.util

import java.text.SimpleDateFormat
import java.util.Date

object DateUtil {
    // 毫秒时间戳 -> "yyyy-MM-dd HH:mm:ss"
    fun stamp2Date(stamp: Long): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(stamp))

    // 新SDK返回的 "h:m"（如 "6:0"）-> "HH:mm"（"06:00"）；其他形式原样返回，null 为 ""
    fun formatNewSDKRetureTimeString(time: String?): String {
        val parts = time?.split(":") ?: return ""
        val h = parts.getOrNull(0)?.trim()?.toIntOrNull()
        val m = parts.getOrNull(1)?.trim()?.toIntOrNull()
        // "6:0" parses to 6 and 0 and becomes "06:00". "6:0:0" has three parts and "a:b" does not
        // parse, so both come back unchanged.
        return if (parts.size == 2 && h != null && m != null) String.format("%02d:%02d", h, m) else time
    }
}
