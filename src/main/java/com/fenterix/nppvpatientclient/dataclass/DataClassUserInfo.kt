/*
 * Same shape, with a nullable DataUserInfo payload; every field may be null.
 */
package com.fenterix.nppvpatientclient.dataclass

data class DataClassUserInfo(
    var code: String?,
    var data: DataUserInfo?,
    var errorDetail: String?,
    var msg: String?,
    var tid: String?,
)
