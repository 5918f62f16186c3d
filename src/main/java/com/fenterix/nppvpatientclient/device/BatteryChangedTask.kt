/*
 * Applies one battery report from the ring to the shared BleViewModel. It uploads an operation log
 * line, then matches the numeric status against MegaBleBattery ordinals and updates the charging
 * flag, the low-power flag and the shown level. A status that matches none of the four ordinals
 * changes no view-model state.
 */
package com.fenterix.nppvpatientclient.device

import android.util.Log

import com.fenterix.nppvpatientclient.util.LogUploadUtil

import io.mega.zg29.megablelib.enums.MegaBleBattery

class BatteryChangedTask(
    private val value: Int,
    private val status: Int,
    private val viewModel: BleViewModel
) {
    suspend operator fun invoke() {
        LogUploadUtil.uploadOperationLog("获取电量--${value}--状态--${MegaBleBattery.getDescription(status)}")
        when {
            status == MegaBleBattery.charging.ordinal -> {
                Log.d(BleViewModel.TAG, "onBatteryChanged: charging")
                viewModel.lowPower.value = 0
                viewModel.charging.value = 1
                // While charging, the shown level changes only at 100: value 100 clears charging
                // to 0 and shows 100, while value 80 leaves the previous level in place.
                if (value == 100) {
                    viewModel.charging.value = 0
                    viewModel.electric.value = value
                }
            }
            status == MegaBleBattery.normal.ordinal -> {
                viewModel.charging.value = 0
                viewModel.electric.value = value
            }
            status == MegaBleBattery.lowPower.ordinal -> {
                viewModel.charging.value = 0
                viewModel.electric.value = value
            }
            status == MegaBleBattery.full.ordinal -> {
                viewModel.charging.value = 0
                viewModel.electric.value = value
            }
        }
    }
}
