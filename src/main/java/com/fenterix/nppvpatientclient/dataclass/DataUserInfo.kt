package com.fenterix.nppvpatientclient.dataclass

/**
 * 获取用户信息返回值的data内容
 */
data class DataUserInfo(
    var address: String?,
    var age: String?,
    var area: AreaUserInfo?,
    var areaId: Int?,
    var bedTime: String?,
    var birthday: String?,
    var city: CityUserInfo?,
    var communicationFrequency: Int?,
    var contactTime: String?,
    var height: String?,
    var hospitalId: Int?,
    var hospitalName: String?,
    var id: Int?,
    var illness: String?,
    var mobile: String?,
    var name: String?,
    // 判断用户信息是否完善
    var perfectInfo: Int?,
    var ph: String?,
    var province: ProvinceUserInfo?,
    var sex: Int?,
    var wakeUpTime: String?,
    var weight: String?,
)
