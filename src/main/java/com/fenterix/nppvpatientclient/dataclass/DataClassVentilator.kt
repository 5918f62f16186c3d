/*
 * Holds a nullable DataVentilator payload with code, msg, errorDetail and tid strings.
 */
package com.fenterix.nppvpatientclient.dataclass

data class DataClassVentilator(
    var code: String?,
    var data: DataVentilator?,
    var errorDetail: String?,
    var msg: String?,
    var tid: String?,
)
