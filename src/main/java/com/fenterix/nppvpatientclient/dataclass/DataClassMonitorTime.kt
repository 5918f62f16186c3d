package com.fenterix.nppvpatientclient.dataclass

//切换监测时间相关
data class DataClassMonitorTime(
    var code: String?,
    var data: Data?,
    var errorDetail: String?,
    var msg: String?,
    var tid: String?
)
