package com.fenterix.nppvpatientclient.dataclass

/**
 * 最新版本返回值的data内容
 */
data class DataVersion(
    var downloadAddress: String?,
    var versionNo: String?
)
