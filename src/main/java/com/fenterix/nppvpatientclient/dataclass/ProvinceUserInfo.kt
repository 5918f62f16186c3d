/*
 * Holds a province record: its id, parent id and name forms.
 */
package com.fenterix.nppvpatientclient.dataclass

data class ProvinceUserInfo(
    var id: Int?,
    var mergerName: String?,
    var name: String?,
    var pid: Int?,
    var shortname: String?
)
