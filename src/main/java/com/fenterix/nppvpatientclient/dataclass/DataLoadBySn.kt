package com.fenterix.nppvpatientclient.dataclass

/**
 * 类描述：按sn查询所返回的数据
 */
data class DataLoadBySn(
    var bind: Boolean?,
    var chip: String?,
    var cureState: Int?,
    var id: Int?,
    var mask: String?,
    var model: String?,
    var onLine: Boolean?,
    var productTime: String?,
    var sn: String?,
    var treatmentMode: String?,
    var version: String?
)
