/*
 * Returns the device brand string from the system build properties.
 */
package com.fenterix.nppvpatientclient.util

import android.os.Build

object SystemUtil {
    // 手机厂商，如 "HUAWEI"、"HONOR"、"vivo"
    fun getDeviceBrand(): String = Build.BRAND
}
