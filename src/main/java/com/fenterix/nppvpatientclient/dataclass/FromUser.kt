package com.fenterix.nppvpatientclient.dataclass

/**
 * IM消息的发送者，userType 3 为患者
 */
data class FromUser(
    var imUserId: Int?,
    var userId: Int?,
    var userName: String?,
    var userThirdPartyId: String?,
    var userType: Int?
)
