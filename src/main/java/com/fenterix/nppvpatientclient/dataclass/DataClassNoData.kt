/*
 * Carries only code, msg, tid and errorDetail; it has no data field, and every argument is
 * nullable and required.
 */
package com.fenterix.nppvpatientclient.dataclass

data class DataClassNoData(
    var code: String?,
    var errorDetail: String?,
    var msg: String?,
    var tid: String?
)
