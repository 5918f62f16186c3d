/*
 * Carries a nullable DataVersion payload; all five fields are mutable and may be null.
 */
package com.fenterix.nppvpatientclient.dataclass

data class DataClassVersion(
    var code: String?,
    var data: DataVersion?,
    var errorDetail: String?,
    var msg: String?,
    var tid: String?
)
