/*
 * SettingAdapter click callback that writes clicked position into deviceViewModel.delayPosition;
 * only the position is kept, not the describe text.
 */
package com.fenterix.nppvpatientclient.device.ventilator

import com.fenterix.nppvpatientclient.device.adapter.SettingAdapter

class DelayPositionClickListener(private val activity: SettingVentilatorActivity) :
    SettingAdapter.OnItemClickListener {
    override fun onItemClick(position: Int, describe: String) {
        activity.deviceViewModel.delayPosition.value = position
    }
}
