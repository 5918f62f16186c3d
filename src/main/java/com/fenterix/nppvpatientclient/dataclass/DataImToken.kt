package com.fenterix.nppvpatientclient.dataclass

/**
 * 类描述：获取Im用户id，token之类
 */
data class DataImToken(
    var groupId: Int?,
    var imToken: String?,
    var imUserId: Int?,
    var imUserName: String?,
    var userId: Int?,
    var userThirdPartyId: String?,
    var userType: Int?
)
