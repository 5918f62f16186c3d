/*
 * Holds three separately parsed results; each starts null until assigned.
 */
package io.mega.zg29.megableparse

class MegaSpoAndHrvBean {
    var parsedHRVBean: ParsedHRVBean? = null
    var parseLogBean: ParseDailyLogBean? = null
    var parsedSpoPrBean: ParsedSpoPrBean? = null
}
