/*
 * Mutable settings for raw data output to a file and to a server.
 */
package io.mega.zg29.megablelib

data class MegaRawdataConfig(
    var isFileEnable: Boolean,
    var isServerEnable: Boolean,
    var ip: String? = null,
    var port: Int = 0,
    var filename: String? = null
)
