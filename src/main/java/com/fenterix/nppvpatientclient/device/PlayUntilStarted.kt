/*
 * Calls start on mediaPlayer and waits 500 ms between calls until isPlaying is true; the loop
 * exits only through the break.
 */
package com.fenterix.nppvpatientclient.device

import kotlinx.coroutines.delay

suspend fun SearchSpo2Activity.playUntilStarted(){
    while (true) {
        if (!mediaPlayer.isPlaying) {
            mediaPlayer.start()
        } else {
            break
        }
        delay(500)
    }
}
