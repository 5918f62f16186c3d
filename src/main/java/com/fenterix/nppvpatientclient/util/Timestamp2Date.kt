/*
 * Formats a Unix timestamp string with a SimpleDateFormat pattern, accepting either millisecond or
 * second precision.
 */
package com.fenterix.nppvpatientclient.util

import java.text.SimpleDateFormat
import java.util.Date

fun timestamp2Date(str_num: String,format:String?):String{
    val sdf = SimpleDateFormat(format)
    // A 13-character string is read as milliseconds and anything else as seconds times 1000; toInt
    // throws NumberFormatException for non-digits or values beyond Int range.
    return if (str_num.length == 13) {
        sdf.format(Date(str_num.toLong()))
    } else {
        sdf.format(Date(str_num.toInt() * 1000L))
    }
}

@JvmName("timestamp2DateOf")
fun String.timestamp2Date(format: String?): String = timestamp2Date(this, format)
