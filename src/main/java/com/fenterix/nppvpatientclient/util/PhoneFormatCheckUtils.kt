/*
 * Checks whether a string is a mainland China mobile number or an 8-digit Hong Kong number, and
 * returns false for null.
 */
package com.fenterix.nppvpatientclient.util

import java.util.regex.Pattern
import java.util.regex.PatternSyntaxException
import kotlin.text.Regex

object PhoneFormatCheckUtils {

    /**
     * 验证电话号码是否合法（中国大陆或香港）
     * @param str 要验证的电话号码
     * @return 如果电话号码合法则返回true，否则返回false
     */
    @Throws(PatternSyntaxException::class)
    fun isPhoneLegal(str: String?): Boolean {
        // The mainland check runs first; a string passing either check is accepted.
        return isChinaPhoneLegal(str) || isHKPhoneLegal(str)
    }

    /**
     * 验证电话号码是否为中国大陆合法格式
     * @param str 要验证的电话号码
     * @return 如果电话号码合法则返回true，否则返回false
     */
    @Throws(PatternSyntaxException::class)
    fun isChinaPhoneLegal(str: String?): Boolean {
        if (str == null) return false
        // 1开头，第2位3-9，共11位
        val regex = "^1[3-9]\\d{9}$"
        // matches requires the whole string to fit, so "13812345678" passes while "12812345678"
        // fails on its second digit.
        return str.matches(Regex(regex))
    }

    /**
     * 验证电话号码是否为香港合法格式
     * @param str 要验证的电话号码
     * @return 如果电话号码合法则返回true，否则返回false
     */
    @Throws(PatternSyntaxException::class)
    fun isHKPhoneLegal(str: String?): Boolean {
        if (str == null) return false
        // Exactly 8 digits starting with 5, 6, 8 or 9, for example "91234567". No country code,
        // spaces or dashes are allowed.
        val regex = "^(5|6|8|9)\\d{7}$"
        val p = Pattern.compile(regex)
        val m = p.matcher(str)
        return m.matches()
    }
}
