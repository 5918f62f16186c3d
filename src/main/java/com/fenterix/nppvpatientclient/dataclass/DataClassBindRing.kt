/*
 * Holds the same result fields with a DataBindRing payload; any field may be null.
 */
package com.fenterix.nppvpatientclient.dataclass

data class DataClassBindRing (
    var code: String?,
    var data: DataBindRing?,
    var errorDetail: String?,
    var msg: String?,
    var tid: String?
)
