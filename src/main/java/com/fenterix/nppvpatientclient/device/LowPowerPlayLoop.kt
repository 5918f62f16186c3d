/*
 * Starts mediaPlayer and calls start again every 500 ms until it reports playing, resetting the
 * activity's lowPower value along the way.
 */
package com.fenterix.nppvpatientclient.device

import kotlinx.coroutines.delay

suspend fun SearchSpo2Activity.lowPowerPlayLoop(){
    while (true) {
        if (!mediaPlayer.isPlaying) {
            mediaPlayer.start()
        } else {
            break
        }
        delay(500)
        // This line runs only after a start attempt, so if the player is already playing on the
        // first check, lowPower is not reset.
        vm.lowPower.value = 0
    }
}
