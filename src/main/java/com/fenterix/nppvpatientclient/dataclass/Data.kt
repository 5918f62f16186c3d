package com.fenterix.nppvpatientclient.dataclass

/**
 * Mutable record of a start time, end time and nullable integer state.
 */
data class Data(
    var endTime: String?,
    var openState: Int?,
    var startTime: String?
)
