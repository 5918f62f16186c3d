package com.fenterix.nppvpatientclient.dataclass

//参数表格的一个【参数项】单条数据
data class DataVentilatorParameter(
    var authLevel: String?,
    var checkRules: String?,
    var modelCode: String?,
    var paramKey: String?,
    var paramLabel: String?,
    var paramName: String?,
    var paramType: String?,
    var paramValue: String?,
    var pressureRange: String?,
    var show: String?,
    var sort: String?,
    var workPattern: String?,
)
