/*
 * Holds the same result fields with a nullable Boolean data, so a null value stays distinct from
 * false.
 */
package com.fenterix.nppvpatientclient.dataclass

data class DataClassGeneralBoolean (
    var code: String?,
    var data: Boolean?,
    var errorDetail: String?,
    var msg: String?,
    var tid: String?
)
