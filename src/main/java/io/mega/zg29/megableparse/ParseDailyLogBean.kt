/*
 * Plain holder for four arrays, each null until a caller assigns it.
 */
package io.mega.zg29.megableparse

class ParseDailyLogBean {
    var timestamp: IntArray? = null
    var eletric: ByteArray? = null
    var charging_statu: ByteArray? = null
    var connect_statu: ByteArray? = null
}
