/*
 * Holds a result with a code, message, error detail, tid and a DataAddRing payload; any field may
 * be null.
 */
package com.fenterix.nppvpatientclient.dataclass

data class DataClassAddRing (
    var code: String?,
    var data: DataAddRing?,
    var errorDetail: String?,
    var msg: String?,
    var tid: String?
)
