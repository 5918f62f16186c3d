/*
 * Groups code, msg, tid and errorDetail with a DataNewestVersion payload, all nullable, with no
 * defaults.
 */
package com.fenterix.nppvpatientclient.dataclass

data class DataClassNewestVersion(
    var code: String?,
    var data: DataNewestVersion?,
    var errorDetail: String?,
    var msg: String?,
    var tid: String?
)
