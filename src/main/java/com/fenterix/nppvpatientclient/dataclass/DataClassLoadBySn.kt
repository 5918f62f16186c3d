package com.fenterix.nppvpatientclient.dataclass

//请求response的基础数据类型
data class DataClassLoadBySn(
    var code: String?,
    var data: DataLoadBySn?,
    var errorDetail: String?,
    var msg: String?,
    var tid: String?
)
