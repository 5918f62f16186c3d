/*
 * Wraps one nullable reportID, and data class equality compares only that field.
 */
package com.fenterix.nppvpatientclient.bodyclass

data class BodyReportID(
    var reportID: Int?
)
