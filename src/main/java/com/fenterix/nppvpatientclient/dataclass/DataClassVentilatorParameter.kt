/*
 * Here the payload is a nullable list of DataVentilatorParameter, not a single object.
 */
package com.fenterix.nppvpatientclient.dataclass

data class DataClassVentilatorParameter(
    var code: String?,
    var data: List<DataVentilatorParameter>?,
    var errorDetail: String?,
    var msg: String?,
    var tid: String?
)
