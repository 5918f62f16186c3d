/*
 * Response wrapper: nullable code, msg, errorDetail, tid and a DataImAppInfo payload.
 */
package com.fenterix.nppvpatientclient.dataclass

data class DataClassImAppInfo(
    var code: String?,
    var data: DataImAppInfo?,
    var errorDetail: String?,
    var msg: String?,
    var tid: String?
)
