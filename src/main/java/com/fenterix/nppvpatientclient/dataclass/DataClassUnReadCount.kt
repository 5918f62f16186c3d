/*
 * Same nullable field set as its siblings, where data holds a single Int.
 */
package com.fenterix.nppvpatientclient.dataclass

data class DataClassUnReadCount(
    var code: String?,
    var data: Int?,
    var errorDetail: String?,
    var msg: String?,
    var tid: String?
)
