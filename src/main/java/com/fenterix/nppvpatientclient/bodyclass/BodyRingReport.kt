/*
 * Carries a ring report as JSON text plus sn. It is built from a MegaSpoPrBean alone, or from a
 * MegaSpoAndHrvBean, which also fills hrvDataJson and sets isNewVersion to 1.
 */
package com.fenterix.nppvpatientclient.bodyclass

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.mega.megableparse.MegaSpoPrBean
import io.mega.megableparse.ParsedHRVBean
import io.mega.zg29.megableparse.MegaSpoAndHrvBean
import java.lang.reflect.Type

data class BodyRingReport constructor(
    var dataJson: String?,
    var sn: String?,
    var hrvDataJson: String?,
    var isNewVersion: Int = 0
) {
    /**
     * Leaves hrvDataJson null and isNewVersion at 0.
     */
    constructor(
        spoPrBean: MegaSpoPrBean?,
        sn: String?
    ) : this(Gson().toJson(spoPrBean) ?: "", sn, null)

    constructor(
        megaSpoAndHrvBean: MegaSpoAndHrvBean,
        sn: String?
    ) : this(
        ConvertTool.megaSpoPrBeanConvertJsonString(megaSpoAndHrvBean.parsedSpoPrBean),
        sn,
        ConvertTool.megaHrvBeanConvertJsonString(megaSpoAndHrvBean.parsedHRVBean, megaSpoAndHrvBean.parsedSpoPrBean),
        1
    )

    fun combine(hrvBean: ParsedHRVBean?) {
        hrvBean?.let {
            val mapType: Type = object : TypeToken<Map<String, Any>>() {}.type
            // Round-trips dataJson through a map to add or replace the SDNN key; a null hrvBean
            // changes nothing.
            val map: MutableMap<String, Any> = Gson().fromJson<MutableMap<String, Any>>(dataJson, mapType)
            map["SDNN"] = it.SDNN
            dataJson = Gson().toJson(map) ?: ""
        }
    }
}
