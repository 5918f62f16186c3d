/*
 * Wraps a nullable DataImToken payload with code, msg, errorDetail and tid strings.
 */
package com.fenterix.nppvpatientclient.dataclass

data class DataClassUserImToken(
    var code: String?,
    var data: DataImToken?,
    var errorDetail: String?,
    var msg: String?,
    var tid: String?,
)
