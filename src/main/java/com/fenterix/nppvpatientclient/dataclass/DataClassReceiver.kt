/*
 * Describes one message: the sender's id, name and type, the content, the message type and the
 * conversation id, all nullable.
 */
package com.fenterix.nppvpatientclient.dataclass

data class DataClassReceiver(
    var fromUserId: Int?,
    var fromUserName: String?,
    var fromUserType: Int?,
    var messageContent: String?,
    var messageType: Int?,
    var conversationId: String?
)
