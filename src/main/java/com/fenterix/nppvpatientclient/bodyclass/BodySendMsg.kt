/*
 * Pairs an SMS type code with a target phone number, both nullable.
 */
package com.fenterix.nppvpatientclient.bodyclass

data class BodySendMsg(
    var smsType: Int?,
    var toPhone: String?
)
