/*
 * Carries setting values as nullable strings alongside a nullable Int deviceId, and any of the
 * seven fields may be null.
 */
package com.fenterix.nppvpatientclient.bodyclass

data class BodyUpdateParameter (
    var cureDelay: String?,
    var deviceId: Int?,
    var humidifyLevel: String?,
    var intelligentStart: String?,
    var intelligentStop: String?,
    var leakAlarm: String?,
    var mask: String?
)
