/*
 * Same nullable fields as its siblings, with data as a mutable list of strings.
 */
package com.fenterix.nppvpatientclient.dataclass

data class DataClassPhList(
    var code: String?,
    var data: MutableList<String>?,
    var errorDetail: String?,
    var msg: String?,
    var tid: String?
)
