/*
 * Holds one ventilator's identity, binding, status and treatment details as a plain data record.
 */
package com.fenterix.nppvpatientclient.dataclass

/**
 * Every field is a nullable var, so any value may be absent or reassigned after construction.
 */
data class DataVentilator(
    var bind: Boolean?,
    var chip: String?,
    var cureState: Int?,
    var id: Int?,
    var mask: String?,
    var model: String?,
    var onLine: Boolean?,
    var productTime: String?,
    var sn: String?,
    var treatmentMode: String?,
    var version: String?,
)
