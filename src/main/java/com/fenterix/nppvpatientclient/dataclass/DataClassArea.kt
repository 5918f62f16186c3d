/*
 * Holds the same result fields, but its data is a mutable list of DataArea, and the list itself
 * may be null.
 */
package com.fenterix.nppvpatientclient.dataclass

data class DataClassArea (
    var code: String?,
    var data: MutableList<DataArea>?,
    var errorDetail: String?,
    var msg: String?,
    var tid: String?
)
