package com.fenterix.nppvpatientclient.bodyclass

/**
 * Wraps one nullable reportType Int, and instances are equal whenever their reportType values
 * match.
 */
data class BodyReportType (
    var reportType: Int? // 报告类型
)
