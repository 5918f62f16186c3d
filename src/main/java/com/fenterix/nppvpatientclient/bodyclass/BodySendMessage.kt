/*
 * Groups a message, its chat and message types and a recipient id.
 */
package com.fenterix.nppvpatientclient.bodyclass

data class BodySendMessage(
    var chatType: Int?,
    var message: String?,
    var messageType: Int?,
    var toId: Int?
)
