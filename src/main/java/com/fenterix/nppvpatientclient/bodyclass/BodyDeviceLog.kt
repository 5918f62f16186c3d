/*
 * Data class pairing a non-null hospital name with log content.
 */
package com.fenterix.nppvpatientclient.bodyclass

data class BodyDeviceLog(
    var hospitalName: String,//医院名称
    var logContent: String,//日志内容
)
