/*
 * Holds appKey, clientId and clientSecret strings, each mutable and possibly null.
 */
package com.fenterix.nppvpatientclient.dataclass

data class DataImAppInfo(
    var appKey: String?,
    var clientId: String?,
    var clientSecret: String?
)
