/*
 * Mutable holder for one HRV result: a version, a time span, heart-rate, interval and frequency
 * statistics, and several arrays, all filled in by callers. Unlike the stress and daily holders,
 * it keeps a single version number and has no derived text.
 */
package io.mega.zg29.megableparse

class ParsedHRVBean {
    var version = 0

    var timeStart = 0

    var timeCnt = 0

    /**
     * Nothing here keeps timeCnt, or any other count, equal to the size of its array, so readers
     * should check both.
     */
    var timeT: IntArray? = null

    var cnt = 0

    var rrCnt = 0

    var stresse = 0f

    var HRVect: FloatArray? = null

    var hrvflag = 0

    var lastTime = 0

    var HRcnt = 0

    var meanBpm = 0f

    var maxBpm = 0

    var maxBpmTimeStamp = 0

    var minBpm = 0

    var minBpmTimeStamp = 0

    var SDNN = 0f

    var SDRate = 0f

    var maxRR = 0

    var maxRRTimeStamp = 0

    var SD1 = 0f

    var SD2 = 0f

    var RMSSD = 0f

    var pNN50 = 0f

    var NN50 = 0

    var LFP = 0f

    var HFP = 0f

    var VLFP = 0f

    var LHFR = 0f

    var fatigue = 0f

    var dataType = 0

    var SDNNVect: FloatArray? = null

    var SDNNCnt = 0

    var histVect: IntArray? = null

    var histVCnt = 0

    var HistVect_avg = 0

    var trangleIdx = 0f

    var fastBpmCnt = 0

    var fastBpmRate = 0f

    var slowBpmCnt = 0

    var slowBpmRate = 0f

    var freqVect: FloatArray? = null

    var freqVCnt = 0

    var LFnorm = 0f

    var HFnorm = 0f

    var VLI = 0f

    var CV = 0f

    var DRR = 0f

    var VAI = 0f

    var SDSD = 0f

    var M_NN = 0f

    var TP = 0f

    var Perfusion = 0f

    var SDHeart = 0f

    var SDANN = 0f
}
