/*
 * A mutable holder for one parsed record: serial and id bytes, a version triple, per-sample
 * arrays, and many summary counts, durations and percentages. The class has no parsing or
 * computing logic and never assigns its own fields, so callers set each property directly. Arrays
 * start as null and numbers as zero, so an unset field can't be told apart from a real zero. The
 * only derived values are swVer, rebuilt from the version triple on each read, and toString, which
 * prints a subset of fields with array lengths rather than contents.
 */
package io.mega.zg29.megableparse

/**
 * A plain class, not a data class, so it keeps default identity equals and hashCode, and it takes
 * no constructor arguments.
 */
class ParsedSpoPrBean  {
    /**
     * Nullable byte arrays that stay null until assigned; toString prints neither sn nor uid.
     */
    var sn: ByteArray? = null
    var uid: ByteArray? = null

    /**
     * All three parts default to 0, so swVer reads "0.0.0" until they are set.
     */
    var major = 0
    var minor = 0
    var patch = 0

    /**
     * Recomputed on every read with no padding or validation, e.g. major=1, minor=2, patch=10
     * gives "1.2.10", and a negative part prints with its minus sign.
     */
    val swVer: String
        get() = "$major.$minor.$patch"

    /**
     * The per-sample arrays have different element types (byte, short, float, int), and nothing
     * here checks that their lengths agree; toString shows only the sizes of prArr, spoArr,
     * stageArr and handOffArr.
     */
    var prArr: ByteArray? = null
    var spoArr: ShortArray? = null
    var stageArr: ByteArray? = null
    var temperatureArr: FloatArray? = null
    var handOffArr: IntArray? = null
    var spofArr: FloatArray? = null
    var accArr: ByteArray? = null
    /**
     * dataType and protocol_type are plain ints with no range check here, and toString omits both.
     */
    var dataType = 0
    var protocol_type = 0

    /**
     * Not included in toString.
     */
    var temperature_avg = 0f

    var duration = 0
    var timeStart = 0

    /**
     * This group and the group suffixed 4 below have the same shape, and toString prints both
     * groups.
     */
    var maxDownDuration = 0
    var downIndex = 0f
    var downIndexW = 0f
    var downTimes = 0

    var maxDownDuration4 = 0
    var downIndex4 = 0f
    var downIndexW4 = 0f
    var downTimes4 = 0

    /**
     * None of the tSpo2 fields appear in toString; each Time count sits beside a Percent float,
     * but nothing in this class computes one from the other.
     */
    var tSpo2Min = 0f
    var tSpo2Max = 0f
    var tSpo2Avg = 0f
    var tSpo2Less100Time = 0
    var tSpo2Less100TimePercent = 0f
    var tSpo2Less95Time = 0
    var tSpo2Less95TimePercent = 0f
    var tSpo2Less90Time = 0
    var tSpo2Less90TimePercent = 0f
    var tSpo2Less85Time = 0
    var tSpo2Less85TimePercent = 0f
    var tSpo2Less80Time = 0
    var tSpo2Less80TimePercent = 0f
    var tSpo2Less75Time = 0
    var tSpo2Less75TimePercent = 0f
    var tSpo2Less70Time = 0
    var tSpo2Less70TimePercent = 0f
    var tSpo2Less65Time = 0
    var tSpo2Less65TimePercent = 0f
    var tSpo2Less60Time = 0
    var tSpo2Less60TimePercent = 0f

    /**
     * Pulse summaries are Int while the tSpo2 summaries above are Float, and toString prints
     * neither set.
     */
    var tPrMin = 0
    var tPrMax = 0
    var tPrAvg = 0

    /**
     * The five minute counters print in toString, but the diffThd fields after them do not.
     */
    var wakeMinutes = 0
    var REMMinutes = 0
    var lightSleepMinutes = 0
    var deepSleepMinutes = 0
    var sleepMinutes = 0
    var diffThdLge3Cnts = 0
    var diffThdLge3Pr = 0f
    var diffThdLge3Prw = 0f
    var diffThdLge4Cnts = 0
    var diffThdLge4Pr = 0f
    var diffThdLge4Prw = 0f

    /**
     * binStartSec, binStopSec, startPos and endPos print in toString; prMedian and stopType do
     * not.
     */
    var binStartSec = 0
    var binStopSec = 0
    var prMedian = 0
    var stopType = 0
    var startPos = 0
    var endPos = 0

    /**
     * Start and length pairs for the 3 and 4 groups; none of them print in toString.
     */
    var Spo2EvtVect3Startpos = 0
    var Spo2EvtVect3len = 0
    var Spo2EvtVect4Startpos = 0
    var Spo2EvtVect4len = 0


    /**
     * The ODI3 block holds three bucket families (level counts, level percents, duration counts
     * and percents), and each one prints in toString in declaration order.
     */
    var ODI3Less100Cnt = 0
    var ODI3Less95Cnt = 0
    var ODI3Less90Cnt = 0
    var ODI3Less85Cnt = 0
    var ODI3Less80Cnt = 0
    var ODI3Less75Cnt = 0
    var ODI3Less70Cnt = 0
    var ODI3Less65Cnt = 0
    var ODI3Less60Cnt = 0
    var ODI3Less100Percent = 0F
    var ODI3Less95Percent = 0F
    var ODI3Less90Percent = 0F
    var ODI3Less85Percent = 0F
    var ODI3Less80Percent = 0F
    var ODI3Less75Percent = 0F
    var ODI3Less70Percent = 0F
    var ODI3Less65Percent = 0F
    var ODI3Less60Percent = 0F
    var ODI3Less10sCnt = 0
    var ODI3Less20sCnt = 0
    var ODI3Less30sCnt = 0
    var ODI3Less40sCnt = 0
    var ODI3Less50sCnt = 0
    var ODI3Less60sCnt = 0
    var ODI3Longer60sCnt = 0
    var ODI3Less10sPercent = 0F
    var ODI3Less20sPercent = 0F
    var ODI3Less30sPercent = 0F
    var ODI3Less40sPercent = 0F
    var ODI3Less50sPercent = 0F
    var ODI3Less60sPercent = 0F
    var ODI3Longer60sPercent = 0F

    /**
     * Mirrors the ODI3 block field for field, so a change to one block's buckets usually needs the
     * same change here and in toString.
     */
    var ODI4Less100Cnt = 0
    var ODI4Less95Cnt = 0
    var ODI4Less90Cnt = 0
    var ODI4Less85Cnt = 0
    var ODI4Less80Cnt = 0
    var ODI4Less75Cnt = 0
    var ODI4Less70Cnt = 0
    var ODI4Less65Cnt = 0
    var ODI4Less60Cnt = 0
    var ODI4Less100Percent  = 0F
    var ODI4Less95Percent  = 0F
    var ODI4Less90Percent  = 0F
    var ODI4Less85Percent  = 0F
    var ODI4Less80Percent  = 0F
    var ODI4Less75Percent  = 0F
    var ODI4Less70Percent  = 0F
    var ODI4Less65Percent  = 0F
    var ODI4Less60Percent  = 0F
    var ODI4Less10sCnt = 0
    var ODI4Less20sCnt = 0
    var ODI4Less30sCnt = 0
    var ODI4Less40sCnt = 0
    var ODI4Less50sCnt = 0
    var ODI4Less60sCnt = 0
    var ODI4Longer60sCnt = 0
    var ODI4Less10sPercent = 0F
    var ODI4Less20sPercent = 0F
    var ODI4Less30sPercent = 0F
    var ODI4Less40sPercent = 0F
    var ODI4Less50sPercent = 0F
    var ODI4Less60sPercent = 0F
    var ODI4Longer60sPercent = 0F

    /**
     * These two are the last fields toString prints.
     */
    var wakeInSMinutes = 0
    var FallSMinutes = 0
    /**
     * Neither VldFrate nor the two fields after it appear in toString.
     */
    var VldFrate = 0F

    var VldTestMinutes = 0
    var reportSubtype = 0

    /**
     * Not included in toString.
     */
    var maxSpo2DownTime3 = 0
    var maxSpo2DownTime4 = 0

    /**
     * Builds the string by concatenation in a fixed order; a nullable size such as spoArr?.size
     * prints as "null" when the array is unset instead of throwing.
     */
    override fun toString(): String {
        // The label "statusArr.len" reports the size of stageArr, so log searches must use that
        // label. The closing '}' is a Char appended to the String, which yields a single brace.
        return "ParsedSpoPrBean{" +
                "spoArr.len=" + (spoArr?.size) +
                ", prArr.len=" + (prArr?.size) +
                ", duration=" + duration +
                ", timeStart=" + timeStart +
                ", maxDownDuration=" + maxDownDuration +
                ", downTimes=" + downTimes +
                ", downIndex=" + downIndex +
                ", downIndexW=" + downIndexW +
                ", maxDownDuration4=" + maxDownDuration4 +
                ", downTimes4=" + downTimes4 +
                ", downIndex4=" + downIndex4 +
                ", downIndexW4=" + downIndexW4 +
                ", wakeMinutes=" + wakeMinutes +
                ", REMMinutes=" + REMMinutes +
                ", lightSleepMinutes=" + lightSleepMinutes +
                ", deepSleepMinutes=" + deepSleepMinutes +
                ", sleepMinutes=" + sleepMinutes +
                ", handOffArr.len=" + (handOffArr?.size) +
                ", statusArr.len=" + (stageArr?.size) +
                ", binStartSec=" + binStartSec +
                ", binStopSec=" + binStopSec +
                ", startPos=" + startPos +
                ", endPos=" + endPos +
                ", ODI3Less100Cnt=" + ODI3Less100Cnt +
                ", ODI3Less95Cnt=" + ODI3Less95Cnt +
                ", ODI3Less90Cnt=" + ODI3Less90Cnt +
                ", ODI3Less85Cnt=" + ODI3Less85Cnt +
                ", ODI3Less80Cnt=" + ODI3Less80Cnt +
                ", ODI3Less75Cnt=" + ODI3Less75Cnt +
                ", ODI3Less70Cnt=" + ODI3Less70Cnt +
                ", ODI3Less65Cnt=" + ODI3Less65Cnt +
                ", ODI3Less60Cnt=" + ODI3Less60Cnt +
                ", ODI3Less100Percent=" + ODI3Less100Percent +
                ", ODI3Less95Percent=" + ODI3Less95Percent +
                ", ODI3Less90Percent=" + ODI3Less90Percent +
                ", ODI3Less85Percent=" + ODI3Less85Percent +
                ", ODI3Less80Percent=" + ODI3Less80Percent +
                ", ODI3Less75Percent=" + ODI3Less75Percent +
                ", ODI3Less70Percent=" + ODI3Less70Percent +
                ", ODI3Less65Percent=" + ODI3Less65Percent +
                ", ODI3Less60Percent=" + ODI3Less60Percent +
                ", ODI3Less10sCnt=" + ODI3Less10sCnt +
                ", ODI3Less20sCnt=" + ODI3Less20sCnt +
                ", ODI3Less30sCnt=" + ODI3Less30sCnt +
                ", ODI3Less40sCnt=" + ODI3Less40sCnt +
                ", ODI3Less50sCnt=" + ODI3Less50sCnt +
                ", ODI3Less60sCnt=" + ODI3Less60sCnt +
                ", ODI3Longer60sCnt=" + ODI3Longer60sCnt +
                ", ODI3Less10sPercent=" + ODI3Less10sPercent +
                ", ODI3Less20sPercent=" + ODI3Less20sPercent +
                ", ODI3Less30sPercent=" + ODI3Less30sPercent +
                ", ODI3Less40sPercent=" + ODI3Less40sPercent +
                ", ODI3Less50sPercent=" + ODI3Less50sPercent +
                ", ODI3Less60sPercent=" + ODI3Less60sPercent +
                ", ODI3Longer60sPercent=" + ODI3Longer60sPercent +
                ", ODI4Less100Cnt=" + ODI4Less100Cnt +
                ", ODI4Less95Cnt=" + ODI4Less95Cnt +
                ", ODI4Less90Cnt=" + ODI4Less90Cnt +
                ", ODI4Less85Cnt=" + ODI4Less85Cnt +
                ", ODI4Less80Cnt=" + ODI4Less80Cnt +
                ", ODI4Less75Cnt=" + ODI4Less75Cnt +
                ", ODI4Less70Cnt=" + ODI4Less70Cnt +
                ", ODI4Less65Cnt=" + ODI4Less65Cnt +
                ", ODI4Less60Cnt=" + ODI4Less60Cnt +
                ", ODI4Less100Percent=" + ODI4Less100Percent +
                ", ODI4Less95Percent=" + ODI4Less95Percent +
                ", ODI4Less90Percent=" + ODI4Less90Percent +
                ", ODI4Less85Percent=" + ODI4Less85Percent +
                ", ODI4Less80Percent=" + ODI4Less80Percent +
                ", ODI4Less75Percent=" + ODI4Less75Percent +
                ", ODI4Less70Percent=" + ODI4Less70Percent +
                ", ODI4Less65Percent=" + ODI4Less65Percent +
                ", ODI4Less60Percent=" + ODI4Less60Percent +
                ", ODI4Less10sCnt=" + ODI4Less10sCnt +
                ", ODI4Less20sCnt=" + ODI4Less20sCnt +
                ", ODI4Less30sCnt=" + ODI4Less30sCnt +
                ", ODI4Less40sCnt=" + ODI4Less40sCnt +
                ", ODI4Less50sCnt=" + ODI4Less50sCnt +
                ", ODI4Less60sCnt=" + ODI4Less60sCnt +
                ", ODI4Longer60sCnt=" + ODI4Longer60sCnt +
                ", ODI4Less10sPercent=" + ODI4Less10sPercent +
                ", ODI4Less20sPercent=" + ODI4Less20sPercent +
                ", ODI4Less30sPercent=" + ODI4Less30sPercent +
                ", ODI4Less40sPercent=" + ODI4Less40sPercent +
                ", ODI4Less50sPercent=" + ODI4Less50sPercent +
                ", ODI4Less60sPercent=" + ODI4Less60sPercent +
                ", ODI4Longer60sPercent=" + ODI4Longer60sPercent +
                ", wakeInSMinutes=" + wakeInSMinutes +
                ", FallSMinutes=" + FallSMinutes +
                '}'
    }

}
