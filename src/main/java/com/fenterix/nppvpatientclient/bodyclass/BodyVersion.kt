/*
 * Groups three nullable Int codes, market, systemType and appType, and each may be null.
 */
package com.fenterix.nppvpatientclient.bodyclass

data class BodyVersion (
    var market: Int?,
    var systemType: Int?,
    var appType: Int?
)
