/*
 * Mutable holder for one stress report: version numbers, identifiers, a time span and many scalar
 * and array statistics, all set by callers. Scalars start at zero and arrays at null, and nothing
 * here checks a field or ties one to another.
 */
package io.mega.zg29.megableparse

class ParseStressBean {
    var major = 0

    var minor = 0

    var patch = 0

    var sn: ByteArray? = null

    var uid: ByteArray? = null

    var protocol_type = 0

    var reportSubtype = 0

    var Start: Long = 0

    var Duration: Long = 0

    var DataType = 0

    var Cnt = 0

    var HRcnt = 0

    var HRVect: FloatArray? = null

    var MeanBpm = 0f

    var MaxBpm = 0

    var MaxBpmTimeStamp = 0

    var MinBpm = 0

    var MinBpmTimeStamp = 0

    var SDNN = 0f

    var SDRate = 0f

    var MaxRR = 0

    var MaxRRTimeStamp = 0

    var SD1 = 0f

    var SD2 = 0f

    var RMSSD = 0f

    var pNN50 = 0f

    var NN50 = 0

    var LFP = 0f

    var HFP = 0f

    var VLFP = 0f

    var LHFR = 0f

    var SDNNVect: FloatArray? = null

    var SDNNCnt = 0

    var HistVect: IntArray? = null

    var HistVect_avg = 0

    var TrangleIdx = 0f

    var FastBpmRate = 0f

    var FastBpmCnt = 0

    var SlowBpmRate = 0f

    var SlowBpmCnt = 0

    var FreqVect: FloatArray? = null

    var FreqVCnt = 0

    var HistVCnt = 0

    var StressIndex = 0f

    var SDANN = 0f

    var FatigueIndex = 0f

    var data_ID = -1

    /**
     * Rebuilt on every read, so major 1, minor 2 and patch 3 give "1.2.3", and later changes to
     * the parts show up at once.
     */
    val swVer: String
        get() = "$major.$minor.$patch"
}
