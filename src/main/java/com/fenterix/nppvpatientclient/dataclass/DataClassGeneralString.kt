package com.fenterix.nppvpatientclient.dataclass

//请求response的基础数据类型
data class DataClassGeneralString(
    var code: String?,
    var data: String?,
    var errorDetail: String?,
    var msg: String?,
    var tid: String?
)
