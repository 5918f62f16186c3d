/*
 * Has DataAddRing's ten fields plus name, in another order, so positional constructor arguments
 * differ between them.
 */
package com.fenterix.nppvpatientclient.dataclass

data class DataBindRing(
    var endTime: String?,
    var gmtCreate: String?,
    var gmtModify: String?,
    var id: Int?,
    var mac: String?,
    var openState: Int?,
    var sn: String?,
    var startTime: String?,
    var linkToken: String?,
    var hrvSwitch: Int?,
    var name: String?
)
