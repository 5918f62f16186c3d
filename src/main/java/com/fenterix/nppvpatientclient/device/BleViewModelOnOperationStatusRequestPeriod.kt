/*
 * Asks the ring for its V2 period setting and shows a still-monitoring retry message.
 */
package com.fenterix.nppvpatientclient.device

import android.util.Log

internal fun BleViewModel.requestPeriodSetting() {
    megaBleClient!!.getV2PeriodSetting()
    showMsg.value = "正在监测中，请稍后重试！"
    Log.d("UploadTheReport", "戒指正在监测中 ")
}
