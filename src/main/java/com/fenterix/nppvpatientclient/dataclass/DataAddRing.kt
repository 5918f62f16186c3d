/*
 * Holds ten nullable, mutable fields; none has a default, so callers must pass each, even null.
 */
package com.fenterix.nppvpatientclient.dataclass

data class DataAddRing(
    var endTime: String?,
    var gmtCreate: String?,
    var gmtModify: String?,
    var id: Int?,
    var linkToken: String?,
    var mac: String?,
    var openState: Int?,
    var sn: String?,
    var startTime: String?,
    var hrvSwitch: Int?,
)
