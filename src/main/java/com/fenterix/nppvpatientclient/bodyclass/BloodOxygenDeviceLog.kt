package com.fenterix.nppvpatientclient.bodyclass

/**
 * Every field is nullable, so a log can be built with only the fields that are known.
 */
data class BloodOxygenDeviceLog(
    var systemType: Int?,//系统类型 0：安卓 1：ios
    var model: String?,//手机型号
    var appVersion: String?,//应用版本号
    var ringSn: String?,//戒指编码
    var ringVersion: String?,//戒指版本号
    var sdkVersion: String?,//sdk版本号
    var userID: Int?,//用户id
    var userName: String?,//用户名称
    var userPhone: String?,//用户手机号
    var hospitalID: Int?,//用户医院节点id
    var hospitalName: String?,//医院节点名称
    var errorLog: String?,//错误日志
    var reportID: Int?,//📎文件ID
    var logType: String?,//日志类型
    var logContent: String?,//日志内容

)
