/*
 * Mutable holder for one daily report: version numbers, identifiers, several arrays, a bin span,
 * and stress and fatigue series, all set by callers.
 */
package io.mega.zg29.megableparse

import java.util.Arrays

class ParsedDailyBean {
    var major = 0

    var minor = 0

    var patch = 0

    var sn: ByteArray? = null

    var uid: ByteArray? = null

    var protocol_type = 0

    var reportSubtype = 0

    var end_type = 0

    var pr: ByteArray? = null

    var energy: ByteArray? = null

    var stepnum: IntArray? = null

    var time: IntArray? = null

    var bin_start_sec = 0

    var bin_stop_sec = 0

    var data_type = 0

    var stress_times: IntArray? = null

    var stresses: FloatArray? = null

    var fatigues: FloatArray? = null

    var data: ByteArray? = null

    /**
     * Rebuilt on each read from the three version parts; for example, 2, 0 and 5 give "2.0.5".
     */
    val swVer: String
        get() = "$major.$minor.$patch"

    /**
     * Prints only the data fields and leaves out the version parts, identifiers, end_type, energy
     * and data; a null array prints as "null".
     */
    override fun toString(): String {
        return "ParsedDailyBean{" +
                "data_type=" + data_type +
                ", pr=" + Arrays.toString(pr) +
                ", stepnum=" + Arrays.toString(stepnum) +
                ", time=" + Arrays.toString(time) +
                ", bin_start_sec=" + bin_start_sec +
                ", bin_stop_sec=" + bin_stop_sec +
                ", stress_times=" + Arrays.toString(stress_times) +
                ", stresses=" + Arrays.toString(stresses) +
                ", fatigues=" + Arrays.toString(fatigues) +
                '}'
    }
}
