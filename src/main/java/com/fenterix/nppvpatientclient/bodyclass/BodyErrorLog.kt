/*
 * Holds nullable errorLog, uid, rawData and sn values as one mutable data object.
 */
package com.fenterix.nppvpatientclient.bodyclass

data class BodyErrorLog(
        var errorLog: String?, // type=str
        var uid: Int?, // type=int
        var rawData: String?, // type=str
        var sn: String? // type=str
)
