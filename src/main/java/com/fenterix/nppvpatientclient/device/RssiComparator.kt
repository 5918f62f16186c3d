/*
 * Comparator that sorts ScannedDevice items by descending rssi.
 */
package com.fenterix.nppvpatientclient.device

import com.fenterix.nppvpatientclient.dataclass.ScannedDevice

import java.util.Comparator

class RssiComparator : Comparator<ScannedDevice> {
    override fun compare(o1: ScannedDevice, o2: ScannedDevice): Int {
        //信号大的排在前
        return if (o1.rssi > o2.rssi) {
            -1
        } else if (o1.rssi == o2.rssi) {
            // Equal rssi gives 0, so a stable sort keeps those devices in their original order;
            // for example, -40 sorts before -70.
            0
        } else {
            1
        }
    }
}
