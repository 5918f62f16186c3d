/*
 * Starts the activity's mediaPlayer, then checks again every 500 ms and calls start again until
 * the player reports playing.
 */
package com.fenterix.nppvpatientclient.device

import kotlinx.coroutines.delay

suspend fun SearchSpo2Activity.handlerTimeoutPlayLoop(){
    while (true) {
        if (!mediaPlayer.isPlaying) {
            mediaPlayer.start()
        } else {
            break
        }
        // The wait gives start() time to take effect before isPlaying is checked again.
        delay(500)
    }
}
