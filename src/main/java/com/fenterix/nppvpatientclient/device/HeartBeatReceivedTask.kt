/*
 * Maps a ring heartbeat's mode onto ringState: modes 3 and 4 give state 3, mode 1 gives state 2,
 * and other modes change nothing.
 */
package com.fenterix.nppvpatientclient.device

import io.mega.megablelib.model.bean.MegaBleHeartBeat

class HeartBeatReceivedTask(
    private val heartBeat: MegaBleHeartBeat,
    private val viewModel: BleViewModel
) {
    suspend operator fun invoke() {
        if (heartBeat.mode == 3 || heartBeat.mode == 4) {
            // getV2Mode is requested only when the state is about to change, so repeated
            // heartbeats in the same mode send no query.
            if (viewModel.ringState.value != 3) {
                viewModel.megaBleClient?.getV2Mode()
            }
            viewModel.ringState.value = 3
        } else if (heartBeat.mode == 1) {
            if (viewModel.ringState.value != 2) {
                viewModel.megaBleClient?.getV2Mode()
            }
            viewModel.ringState.value = 2
        }
    }
}
