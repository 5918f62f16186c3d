/*
 * Response wrapper: nullable code, msg, errorDetail, tid and a DataImMessageList payload.
 */
package com.fenterix.nppvpatientclient.dataclass

data class DataClassImMessageList(
    var code: String?,
    var data: DataImMessageList?,
    var errorDetail: String?,
    var msg: String?,
    var tid: String?
)
