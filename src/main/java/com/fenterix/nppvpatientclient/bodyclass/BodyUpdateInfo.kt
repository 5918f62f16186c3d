/*
 * Holds profile fields to update, all nullable; height and weight are strings, while sex and
 * communicationFrequency are integers.
 */
package com.fenterix.nppvpatientclient.bodyclass

data class BodyUpdateInfo(
    var address: String?,
    var areaId: Int?,
    var bedTime: String?,
    var birthday: String?,
    var communicationFrequency: Int?,
    var contactTime: String?,
    var height: String?,
    var illness: String?,
    var name: String?,
    var ph: String?,
    var sex: Int?,
    var wakeUpTime: String?,
    var weight: String?
)
