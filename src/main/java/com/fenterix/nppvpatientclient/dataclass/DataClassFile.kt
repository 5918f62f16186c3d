/*
 * Holds the same result fields, but its data is a plain nullable String rather than a structured
 * type.
 */
package com.fenterix.nppvpatientclient.dataclass

data class DataClassFile (
    var code: String?,
    var data: String?,
    var errorDetail: String?,
    var msg: String?,
    var tid: String?
)
