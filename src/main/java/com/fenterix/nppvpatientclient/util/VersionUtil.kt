/*
 * Compares dotted version strings, either numerically across all segments or as text on the first
 * two segments.
 */
package com.fenterix.nppvpatientclient.util

object VersionUtil {
    fun compareVersions(version1: String, version2: String): Int {
        // Segments that are not integers are dropped, so "1.x.3" compares as [1, 3].
        val parts1 = version1.split('.').mapNotNull { it.toIntOrNull() }
        val parts2 = version2.split('.').mapNotNull { it.toIntOrNull() }

        // zip stops at the shorter list; for example, "1.2" against "1.2.0" ties on both pairs and
        // then returns -1 from the size comparison.
        for ((v1, v2) in parts1.zip(parts2)) {
            if (v1 != v2) {
                return v1.compareTo(v2)
            }
        }

        // 如果所有对应部分都相同，则版本号更长的更大
        return parts1.size.compareTo(parts2.size)
    }

    fun areVersionNumbersEqual(version1: String?, version2: String?): Boolean {
        if (version1 == null || version2 == null) {
            return false
        }

        // Segments are compared as raw strings, so "1.02" and "1.2" are not equal, while "1.2.5"
        // and "1.2.9" are.
        val v1 = version1.split('.')
        val v2 = version2.split('.')

        // 检查前两位是否存在且相同
        return v1.size >= 2 && v2.size >= 2 && v1[0] == v2[0] && v1[1] == v2[1]
    }

}
