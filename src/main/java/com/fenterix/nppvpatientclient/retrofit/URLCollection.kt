/*
 * Holds fixed help, agreement and video addresses plus an image query suffix, all read through the
 * companion.
 */
package com.fenterix.nppvpatientclient.retrofit

class URLCollection {
    companion object {
        val HELP_URL = "https://vendor.example/help/nppv_app_list.html"
        val USER_AGREEMENT = "https://vendor-cn.example/yonghuxieyi.html"
        val PRIVACY_AGREEMENT = "https://vendor-cn.example/yinsixieyi.html"
        val VENTILATOR_VIDEO_URL = "https://media.vendor.example/video/FindSerialNumberOfCPAP.mp4"
        val RING_CHARGING_URL = "https://media.vendor.example/video/RingCharging.mp4"
        val RING_SHAKING_URL = "https://media.vendor.example/video/RingMove.mp4"
        val RING_WEAR_URL = "https://media.vendor.example/video/RingWearing.mp4"

        /**
         * Begins with ?, so append it only to an image URL that has no query yet.
         */
        val COMPRESS_PICTURES = "?x-oss-process=image/resize,h_150,m_lfit"
    }
}
