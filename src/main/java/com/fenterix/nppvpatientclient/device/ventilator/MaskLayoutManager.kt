/*
 * Vertical, non-reversed linear layout; canScrollVertically returns false, so RecyclerView won't
 * scroll it vertically.
 */
package com.fenterix.nppvpatientclient.device.ventilator

import androidx.recyclerview.widget.LinearLayoutManager

class MaskLayoutManager(activity: SettingVentilatorActivity) :
    LinearLayoutManager(activity, VERTICAL, false) {

    override fun canScrollVertically() = false
}
