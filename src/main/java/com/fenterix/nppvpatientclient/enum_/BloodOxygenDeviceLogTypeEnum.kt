/*
 * Log types, each with a Chinese label in value, while displayName returns the constant's name.
 */
package com.fenterix.nppvpatientclient.enum_

enum class BloodOxygenDeviceLogTypeEnum (val value:String){

    OriginLog("原始数据"),

    OperateLog("操作日志"),

    ZhaoGuanLog("原始日志")

    ;

    val displayName: String get() {

        return this.name?:""

    }

}
