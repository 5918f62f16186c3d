package com.fenterix.nppvpatientclient.dataclass

/**
 * IM聊天消息列表中的一条消息
 */
data class ImMessageList(
    var id: Int?,
    var chatType: Int?,
    var fromUser: FromUser?,
    var gmtCreate: String?,
    var message: String?,
    var messageType: Int?,
    var msgThirdPartyId: String?,
    var oneself: Boolean?
)
