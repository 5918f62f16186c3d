/*
 * Holds three mutable fields whose empty or false defaults allow construction with no arguments.
 */
package com.fenterix.nppvpatientclient.dataclass

data class DataClassNewRingUploadReportInfo(
    var filePath: String = "",
    var isFromSaveFile: Boolean = false,
    var monitorTime: String = "",
)
