package com.fenterix.nppvpatientclient.dataclass

/**
 * 类描述：登录成功所返回的数据
 */
data class DataLogin(
    var perfectInfo: Int?,
    var token: String?,
    var uid: Int?,
    var weakPassword: Boolean?
)
