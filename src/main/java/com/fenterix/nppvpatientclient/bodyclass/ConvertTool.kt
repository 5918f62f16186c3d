/*
 * Turns the parsed oximetry and heart-rate-variability results from the device parsing library
 * into JSON strings. Each method reads the fields of one or two nullable parsed beans into an
 * ordered map of JSON key names, then hands the map to a new Gson instance for serialization. The
 * map keys form the JSON contract, and many of them differ from the bean property names. Nothing
 * is shared between calls, so the two methods can be called in any order and from any thread.
 */
package com.fenterix.nppvpatientclient.bodyclass

import com.google.gson.Gson
import io.mega.zg29.megableparse.ParsedHRVBean
import io.mega.zg29.megableparse.ParsedSpoPrBean

/**
 * Stateless singleton: every call builds its own Gson and map, so it holds no state between
 * conversions.
 */
object ConvertTool {
    /**
     * Accepts a null bean: every lookup uses the safe-call operator, so a null input gives a null
     * for every key. With Gson's default settings, null map values are left out of the output, so
     * a null bean serializes to an empty object.
     */
    fun megaSpoPrBeanConvertJsonString(p: ParsedSpoPrBean?): String {
        // The map from mapOf keeps insertion order, and Gson writes map entries in iteration
        // order, so the JSON keys come out in the order listed here. A key repeated in this list
        // would keep only its later value. Several keys rename their property: remMinutes reads
        // REMMinutes, avgO2 and its siblings read the tSpo2 and tPr fields, shareUnderN reads the
        // tSpo2LessNTimePercent fields, secondsUnderN reads the tSpo2LessNTime fields, and o2Arr
        // reads spofArr. When editing, follow the property on the right, not the key name. startAt
        // is copied from timeStart. endAt is derived inside let, so the addition runs only when
        // the bean is present. For numeric fields, a timeStart of 1000 and a duration of 300 give
        // an endAt of 1300. The ODI3 and ODI4 groups pair a Cnt and a Percent key for each
        // threshold and each length band. Both groups are passed through unchanged, with no
        // computation here.
        return Gson().toJson(
            mapOf(
                "duration" to p?.duration,
                "wakeMinutes" to p?.wakeMinutes,
                "remMinutes" to p?.REMMinutes,
                "lightMinutes" to p?.lightSleepMinutes,
                "deepMinutes" to p?.deepSleepMinutes,
                "sleepMinutes" to p?.sleepMinutes,
                "wakeInSMinutes" to p?.wakeInSMinutes,
                "fallSMinutes" to p?.FallSMinutes,
                "avgO2" to p?.tSpo2Avg,
                "minO2" to p?.tSpo2Min,
                "maxO2" to p?.tSpo2Max,
                "avgPr" to p?.tPrAvg,
                "maxPr" to p?.tPrMax,
                "minPr" to p?.tPrMin,
                "shareUnder100" to p?.tSpo2Less100TimePercent,
                "shareUnder95" to p?.tSpo2Less95TimePercent,
                "shareUnder90" to p?.tSpo2Less90TimePercent,
                "shareUnder85" to p?.tSpo2Less85TimePercent,
                "shareUnder80" to p?.tSpo2Less80TimePercent,
                "shareUnder75" to p?.tSpo2Less75TimePercent,
                "shareUnder70" to p?.tSpo2Less70TimePercent,
                "shareUnder65" to p?.tSpo2Less65TimePercent,
                "shareUnder60" to p?.tSpo2Less60TimePercent,
                "downTimes" to p?.downTimes,
                "downIndex" to p?.downIndex,
                "downIndexW" to p?.downIndexW,
                "maxDownDuration" to p?.maxDownDuration,
                "downTimes4" to p?.downTimes4,
                "downIndex4" to p?.downIndex4,
                "downIndexW4" to p?.downIndexW4,
                "maxDownDuration4" to p?.maxDownDuration4,
                "ODI3Less100Cnt" to p?.ODI3Less100Cnt,
                "ODI3Less100Percent" to p?.ODI3Less100Percent,
                "ODI3Less95Cnt" to p?.ODI3Less95Cnt,
                "ODI3Less95Percent" to p?.ODI3Less95Percent,
                "ODI3Less90Cnt" to p?.ODI3Less90Cnt,
                "ODI3Less90Percent" to p?.ODI3Less90Percent,
                "ODI3Less85Cnt" to p?.ODI3Less85Cnt,
                "ODI3Less85Percent" to p?.ODI3Less85Percent,
                "ODI3Less80Cnt" to p?.ODI3Less80Cnt,
                "ODI3Less80Percent" to p?.ODI3Less80Percent,
                "ODI3Less75Cnt" to p?.ODI3Less75Cnt,
                "ODI3Less75Percent" to p?.ODI3Less75Percent,
                "ODI3Less70Cnt" to p?.ODI3Less70Cnt,
                "ODI3Less70Percent" to p?.ODI3Less70Percent,
                "ODI3Less65Cnt" to p?.ODI3Less65Cnt,
                "ODI3Less65Percent" to p?.ODI3Less65Percent,
                "ODI3Less60Cnt" to p?.ODI3Less60Cnt,
                "ODI3Less60Percent" to p?.ODI3Less60Percent,
                "ODI3Less10sCnt" to p?.ODI3Less10sCnt,
                "ODI3Less10sPercent" to p?.ODI3Less10sPercent,
                "ODI3Less20sCnt" to p?.ODI3Less20sCnt,
                "ODI3Less20sPercent" to p?.ODI3Less20sPercent,
                "ODI3Less30sCnt" to p?.ODI3Less30sCnt,
                "ODI3Less30sPercent" to p?.ODI3Less30sPercent,
                "ODI3Less40sCnt" to p?.ODI3Less40sCnt,
                "ODI3Less40sPercent" to p?.ODI3Less40sPercent,
                "ODI3Less50sCnt" to p?.ODI3Less50sCnt,
                "ODI3Less50sPercent" to p?.ODI3Less50sPercent,
                "ODI3Less60sCnt" to p?.ODI3Less60sCnt,
                "ODI3Less60sPercent" to p?.ODI3Less60sPercent,
                "ODI3Longer60sCnt" to p?.ODI3Longer60sCnt,
                "ODI3Longer60sPercent" to p?.ODI3Longer60sPercent,
                "ODI4Less100Cnt" to p?.ODI4Less100Cnt,
                "ODI4Less100Percent" to p?.ODI4Less100Percent,
                "ODI4Less95Cnt" to p?.ODI4Less95Cnt,
                "ODI4Less95Percent" to p?.ODI4Less95Percent,
                "ODI4Less90Cnt" to p?.ODI4Less90Cnt,
                "ODI4Less90Percent" to p?.ODI4Less90Percent,
                "ODI4Less85Cnt" to p?.ODI4Less85Cnt,
                "ODI4Less85Percent" to p?.ODI4Less85Percent,
                "ODI4Less80Cnt" to p?.ODI4Less80Cnt,
                "ODI4Less80Percent" to p?.ODI4Less80Percent,
                "ODI4Less75Cnt" to p?.ODI4Less75Cnt,
                "ODI4Less75Percent" to p?.ODI4Less75Percent,
                "ODI4Less70Cnt" to p?.ODI4Less70Cnt,
                "ODI4Less70Percent" to p?.ODI4Less70Percent,
                "ODI4Less65Cnt" to p?.ODI4Less65Cnt,
                "ODI4Less65Percent" to p?.ODI4Less65Percent,
                "ODI4Less60Cnt" to p?.ODI4Less60Cnt,
                "ODI4Less60Percent" to p?.ODI4Less60Percent,
                "ODI4Less10sCnt" to p?.ODI4Less10sCnt,
                "ODI4Less10sPercent" to p?.ODI4Less10sPercent,
                "ODI4Less20sCnt" to p?.ODI4Less20sCnt,
                "ODI4Less20sPercent" to p?.ODI4Less20sPercent,
                "ODI4Less30sCnt" to p?.ODI4Less30sCnt,
                "ODI4Less30sPercent" to p?.ODI4Less30sPercent,
                "ODI4Less40sCnt" to p?.ODI4Less40sCnt,
                "ODI4Less40sPercent" to p?.ODI4Less40sPercent,
                "ODI4Less50sCnt" to p?.ODI4Less50sCnt,
                "ODI4Less50sPercent" to p?.ODI4Less50sPercent,
                "ODI4Less60sCnt" to p?.ODI4Less60sCnt,
                "ODI4Less60sPercent" to p?.ODI4Less60sPercent,
                "ODI4Longer60sCnt" to p?.ODI4Longer60sCnt,
                "ODI4Longer60sPercent" to p?.ODI4Longer60sPercent,
                "binStartSec" to p?.binStartSec,
                "binStopSec" to p?.binStopSec,
                "startPos" to p?.startPos,
                "endPos" to p?.endPos,
                "startAt" to p?.timeStart,
                "endAt" to p?.let { it.timeStart + it.duration },
                "secondsUnder100" to p?.tSpo2Less100Time,
                "secondsUnder95" to p?.tSpo2Less95Time,
                "secondsUnder90" to p?.tSpo2Less90Time,
                "secondsUnder85" to p?.tSpo2Less85Time,
                "secondsUnder80" to p?.tSpo2Less80Time,
                "secondsUnder75" to p?.tSpo2Less75Time,
                "secondsUnder70" to p?.tSpo2Less70Time,
                "secondsUnder65" to p?.tSpo2Less65Time,
                "secondsUnder60" to p?.tSpo2Less60Time,
                "o2Arr" to p?.spofArr,
                "prArr" to p?.prArr,
                "stageArr" to p?.stageArr,
                "handOffArr" to p?.handOffArr,
                "temperatureArr" to p?.temperatureArr,
                "temperature_avg" to p?.temperature_avg
            )
        ) ?: ""
    }

    /**
     * Combines two separately nullable beans. Every key except duration comes from the HRV bean p,
     * while duration is read from the oximetry bean r. If p is null but r is not, the JSON holds
     * only duration. If r is null, duration is left out even when the HRV data is present.
     */
    fun megaHrvBeanConvertJsonString(p: ParsedHRVBean?, r: ParsedSpoPrBean?): String {
        // Keys keep the listed order and mostly mirror the property names exactly, so a consumer
        // can match them one to one. One exception is triangleIdx, which reads the property
        // trangleIdx. The vector fields such as SDNNVect, HRVect, histVect and freqVect are passed
        // to Gson as they are and serialized as nested values. Their count fields, such as
        // SDNNCnt, HRcnt, histVCnt and freqVCnt, are emitted alongside them and are not checked
        // against the vector lengths here.
        return Gson().toJson(
            mapOf(
                "version" to p?.version,
                "dataType" to p?.dataType,
                "timeStart" to p?.timeStart,
                "duration" to r?.duration,
                "cnt" to p?.cnt,
                "meanBpm" to p?.meanBpm,
                "SDNN" to p?.SDNN,
                "SDANN" to p?.SDANN,
                "RMSSD" to p?.RMSSD,
                "NN50" to p?.NN50,
                "pNN50" to p?.pNN50,
                "triangleIdx" to p?.trangleIdx,
                "maxRR" to p?.maxRR,
                "maxRRTimeStamp" to p?.maxRRTimeStamp,
                "minBpm" to p?.minBpm,
                "minBpmTimeStamp" to p?.minBpmTimeStamp,
                "maxBpm" to p?.maxBpm,
                "maxBpmTimeStamp" to p?.maxBpmTimeStamp,
                "fastBpmCnt" to p?.fastBpmCnt,
                "fastBpmRate" to p?.fastBpmRate,
                "slowBpmCnt" to p?.slowBpmCnt,
                "slowBpmRate" to p?.slowBpmRate,
                "VLFP" to p?.VLFP,
                "LFP" to p?.LFP,
                "HFP" to p?.HFP,
                "LHFR" to p?.LHFR,
                "SDNNCnt" to p?.SDNNCnt,
                "SDNNVect" to p?.SDNNVect,
                "HRcnt" to p?.HRcnt,
                "HRVect" to p?.HRVect,
                "histVCnt" to p?.histVCnt,
                "histVect" to p?.histVect,
                "freqVCnt" to p?.freqVCnt,
                "freqVect" to p?.freqVect,
                "timeT" to p?.timeT,
                "timeCnt" to p?.timeCnt,
                "SD1" to p?.SD1,
                "SD2" to p?.SD2,
                "SDRate" to p?.SDRate,
                "CV" to p?.CV,
                "DRR" to p?.DRR,
                "HFnorm" to p?.HFnorm,
                "LFnorm" to p?.LFnorm,
                "M_NN" to p?.M_NN,
                "Perfusion" to p?.Perfusion,
                "SDSD" to p?.SDSD,
                "SDHeart" to p?.SDHeart,
                "TP" to p?.TP,
                "VAI" to p?.VAI,
                "VLI" to p?.VLI,
                "hrvflag" to p?.hrvflag,
                "lastTime" to p?.lastTime,
                "fatigue" to p?.fatigue,
                "stresse" to p?.stresse,
                "HistVect_avg" to p?.HistVect_avg,
                "rrCnt" to p?.rrCnt
            )
        ) ?: ""
    }

}
