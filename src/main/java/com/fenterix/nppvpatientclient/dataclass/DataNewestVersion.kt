package com.fenterix.nppvpatientclient.dataclass

/**
 * 最新版本信息
 */
data class DataNewestVersion(
    var downloadUrl: String?,
    var gmtCreate: String?,
    var gmtModify: String?,
    var id: Int?,
    var versionNumber: String?,
)
