package com.fenterix.nppvpatientclient.dataclass

/**
 * 设置界面数据类
 */
data class DataSetting(
    var action: Int?,  // 点击list item后完成的操作
    var describe: String,  // 条目描述
)
