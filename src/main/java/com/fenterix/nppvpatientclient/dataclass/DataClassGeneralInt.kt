/*
 * Holds the same result fields with a nullable Int data, so a null value stays distinct from zero.
 */
package com.fenterix.nppvpatientclient.dataclass

data class DataClassGeneralInt (
    var code: String?,
    var data: Int?,
    var errorDetail: String?,
    var msg: String?,
    var tid: String?
)
