/*
 * When a Timer runs this task, the client connects to the target's DFU address.
 */
package io.mega.zg29.megablelib

import java.util.TimerTask

/**
 * TimerTask that starts the DFU connection.
 */
internal class DfuReconnectTask(
    private val client: MegaBleClient,
    private val dfuTarget: MegaBleClient.DfuTarget
) : TimerTask() {
    override fun run() {
        client.dfuConnect(dfuTarget.dfuMac())
    }
}
