/*
 * Parses a date string with the given SimpleDateFormat pattern and returns its epoch milliseconds
 * as a decimal string.
 */
package com.fenterix.nppvpatientclient.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Description：时间大小转换时间戳
 */
@Throws(ParseException::class)
fun date2Stamp(dateString: String?, format: String): String {
    val sdf = SimpleDateFormat(format)
    // Text that does not match the pattern throws ParseException, which reaches the caller.
    val date: Date = sdf.parse(dateString)
    return date.time.toString()
}
