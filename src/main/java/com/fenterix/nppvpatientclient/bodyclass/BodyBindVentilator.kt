/*
 * Mutable data class holding a nullable device number, sn.
 */
package com.fenterix.nppvpatientclient.bodyclass

data class BodyBindVentilator(
    var sn: String?,//设备号

)
