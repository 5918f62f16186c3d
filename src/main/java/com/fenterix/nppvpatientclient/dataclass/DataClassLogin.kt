package com.fenterix.nppvpatientclient.dataclass

//请求登录的基础数据类型
data class DataClassLogin(
    var code: String?,
    var data: DataLogin?,
    var errorDetail: String?,
    var msg: String?,
    var tid: String?
)
