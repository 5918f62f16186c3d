/*
 * Holds one fixed video address as a companion-level constant, read as URL.videoUrl.
 */
package com.fenterix.nppvpatientclient.util

class URL {
    companion object {
        val videoUrl = "https://stream7.iqilu.com/10339/upload_transcode/202002/17/20200217021133Eggh6zdlAO.mp4"
    }
}
