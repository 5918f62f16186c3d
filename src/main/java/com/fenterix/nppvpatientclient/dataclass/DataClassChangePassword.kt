/*
 * Holds only a code and a message, with no data, error detail or tid.
 */
package com.fenterix.nppvpatientclient.dataclass

data class DataClassChangePassword (
    var code: String?,
    var msg: String?
)
