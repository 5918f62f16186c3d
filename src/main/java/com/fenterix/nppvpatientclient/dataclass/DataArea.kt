/*
 * Holds nine nullable, mutable area fields; equals, hashCode and copy come from the data class.
 */
package com.fenterix.nppvpatientclient.dataclass

data class DataArea(
    var code: String?,
    var id: Int?,
    var level: Int?,
    var mergerName: String?,
    var name: String?,
    var pid: Int?,
    var pinyin: String?,
    var shortname: String?,

    var zipCode: String?
)
