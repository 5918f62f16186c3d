/*
 * Holds one parsed blood-oxygen and pulse-rate block, sleep-stage minutes and two parallel
 * families of event statistics, as public mutable fields with no constructor, validation or
 * derived values. Whatever parses the data must set each field itself, including every percentage
 * beside its count, and any field left alone keeps 0, 0.0f or null. The class is deprecated, so
 * uses draw a compiler warning, and toString is its only method.
 */
package io.mega.megableparse;

@Deprecated
public class ParsedSpoPrBean {
    /**
     * spoArr and prArr are separate arrays with no shared length field; nothing here checks that
     * they match each other or duration.
     */
    public short[] spoArr;
    public short[] prArr;
    public int duration;
    public int timeStart;              //起始时间戳
    /**
     * The blood-oxygen summaries are float while the pulse-rate summaries below are int, so prAvg
     * carries no fractional part.
     */
    public float spo2Avg;              //血氧数据的平均
    public float spo2Min;              //血氧数据的最小值
    public int prAvg;              //pr数据的平均
    public int prMax;              //pr数据的最大值
    public int prMin;              //pr数据的最小值
    /**
     * maxDownDuration, downTimes, downIndex and downIndexW are stored independently; downTimes is
     * not counted from spoArr here.
     */
    public int maxDownDuration;              //最长下降时间
    public int downTimes;              //下降次数
    public float downIndex;              //下降指数
    public float downIndexW;       //下降指数
    /**
     * These four repeat the fields above with a 4 suffix. Each is a separate value, and downIndexW
     * and downIndexW4 are distinct fields from downIndex and downIndex4 despite the shared
     * comments.
     */
    public int maxDownDuration4;              //最长下降时间
    public int downTimes4;              //下降次数
    public float downIndex4;              //下降指数
    public float downIndexW4;          //下降指数
    /**
     * The stage minutes and sleepMinutes are each stored as given; nothing here checks that
     * sleepMinutes equals any sum of the stage fields.
     */
    public int wakeMinutes;              //清醒
    public int REMMinutes;              //REM
    public int lightSleepMinutes;      //浅睡
    public int deepSleepMinutes;       //深睡
    public int sleepMinutes;           //总睡眠时间

    /**
     * Nine threshold times from 100 down to 60 in steps of 5, each an independent int.
     */
    public int spo2Less100Time;             // 血氧小于100的时间
    public int spo2Less95Time;              // 血氧小于95的时间
    public int spo2Less90Time;              // 血氧小于90的时间
    public int spo2Less85Time;             // 血氧小于85的时间
    public int spo2Less80Time;              // 血氧小于80的时间
    public int spo2Less75Time;              // 血氧小于75的时间
    public int spo2Less70Time;              // 血氧小于70的时间
    public int spo2Less65Time;              // 血氧小于65的时间
    public int spo2Less60Time;              // 血氧小于60的时间

    /**
     * Each percent is stored beside its time rather than computed from it, so code that edits a
     * time must also update the matching percent.
     */
    public float spo2Less100TimePercent;              // 血氧小于100的时间比例
    public float spo2Less95TimePercent;              // 血氧小于95的时间比例
    public float spo2Less90TimePercent;              // 血氧小于90的时间比例
    public float spo2Less85TimePercent;              // 血氧小于85的时间比例
    public float spo2Less80TimePercent;              // 血氧小于80的时间比例
    public float spo2Less75TimePercent;              // 血氧小于75的时间比例
    public float spo2Less70TimePercent;              // 血氧小于70的时间比例
    public float spo2Less65TimePercent;              // 血氧小于65的时间比例
    public float spo2Less60TimePercent;              // 血氧小于60的时间比例

    /**
     * handOffArr holds ints and statusArr raw bytes. Unlike ParsedPrBean, toString here prints
     * only their lengths, not the elements.
     */
    public int[] handOffArr;
    public byte[] statusArr;
    /**
     * binStartSec and binStopSec are not checked against timeStart or duration.
     */
    public int binStartSec; // 该bin的起始时间
    public int binStopSec; // 该bin的结束时间

    /**
     * startPos and endPos are plain ints with no range check against the lengths of spoArr or
     * prArr.
     */
    public int startPos; // 使用的bin的触发点
    public int endPos; // 使用的bin的结束点

    /**
     * The ODI3 threshold counts use the same nine steps as the spo2Less times above, from 100 down
     * to 60.
     */
    public int ODI3Less100Cnt;
    public int ODI3Less95Cnt;
    public int ODI3Less90Cnt;
    public int ODI3Less85Cnt;
    public int ODI3Less80Cnt;
    public int ODI3Less75Cnt;
    public int ODI3Less70Cnt;
    public int ODI3Less65Cnt;
    public int ODI3Less60Cnt;
    /**
     * The nine ODI3 percents mirror the nine counts one to one and are stored, not derived.
     */
    public float ODI3Less100Percent;
    public float ODI3Less95Percent;
    public float ODI3Less90Percent;
    public float ODI3Less85Percent;
    public float ODI3Less80Percent;
    public float ODI3Less75Percent;
    public float ODI3Less70Percent;
    public float ODI3Less65Percent;
    public float ODI3Less60Percent;

    /**
     * The seven duration-bucket counts and the seven percents after them form a second ODI3
     * breakdown, independent of the threshold counts above; no sum is checked against either.
     */
    public int ODI3Less10sCnt; // 下跌事件次数0~10秒
    public int ODI3Less20sCnt; // 下跌事件次数10~20秒
    public int ODI3Less30sCnt; // 下跌事件次数20~30秒
    public int ODI3Less40sCnt; // 下跌事件次数30~40秒
    public int ODI3Less50sCnt; // 下跌事件次数40~50秒
    public int ODI3Less60sCnt; // 下跌事件次数50~60秒
    public int ODI3Longer60sCnt; // 下跌事件次数60秒以上

    /**
     * These percents are stored independently of the bucket counts; nothing here checks that they
     * total 100.
     */
    public float ODI3Less10sPercent; // 下跌事件百分比0~10秒
    public float ODI3Less20sPercent; // 下跌事件百分比10~20秒
    public float ODI3Less30sPercent; // 下跌事件百分比20~30秒
    public float ODI3Less40sPercent; // 下跌事件百分比30~40秒
    public float ODI3Less50sPercent; // 下跌事件百分比40~50秒
    public float ODI3Less60sPercent; // 下跌事件百分比50~60秒
    public float ODI3Longer60sPercent; // 下跌事件百分比60秒以上

    /**
     * The ODI4 group repeats the ODI3 layout field for field: nine threshold counts, nine
     * percents, seven duration counts and seven duration percents. A field added to one group has
     * no counterpart in the other, or in toString, unless it is added there too.
     */
    public int ODI4Less100Cnt;
    public int ODI4Less95Cnt;
    public int ODI4Less90Cnt;
    public int ODI4Less85Cnt;
    public int ODI4Less80Cnt;
    public int ODI4Less75Cnt;
    public int ODI4Less70Cnt;
    public int ODI4Less65Cnt;
    public int ODI4Less60Cnt;
    public float ODI4Less100Percent;
    public float ODI4Less95Percent;
    public float ODI4Less90Percent;
    public float ODI4Less85Percent;
    public float ODI4Less80Percent;
    public float ODI4Less75Percent;
    public float ODI4Less70Percent;
    public float ODI4Less65Percent;
    public float ODI4Less60Percent;

    /**
     * The ODI4 duration buckets use the same seven bounds as the ODI3 buckets.
     */
    public int ODI4Less10sCnt; // 下跌事件次数0~10秒
    public int ODI4Less20sCnt; // 下跌事件次数10~20秒
    public int ODI4Less30sCnt; // 下跌事件次数20~30秒
    public int ODI4Less40sCnt; // 下跌事件次数30~40秒
    public int ODI4Less50sCnt; // 下跌事件次数40~50秒
    public int ODI4Less60sCnt; // 下跌事件次数50~60秒
    public int ODI4Longer60sCnt; // 下跌事件次数60秒以上

    public float ODI4Less10sPercent; // 下跌事件百分比0~10秒
    public float ODI4Less20sPercent; // 下跌事件百分比10~20秒
    public float ODI4Less30sPercent; // 下跌事件百分比20~30秒
    public float ODI4Less40sPercent; // 下跌事件百分比30~40秒
    public float ODI4Less50sPercent; // 下跌事件百分比40~50秒
    public float ODI4Less60sPercent; // 下跌事件百分比50~60秒
    public float ODI4Longer60sPercent; // 下跌事件百分比60秒以上

    /**
     * wakeInSMinutes and FallSMinutes are separate from the stage minutes above and are not folded
     * into sleepMinutes here.
     */
    public int wakeInSMinutes;	//确定在睡觉情况下的清醒
    public int FallSMinutes;
    /**
     * Spo2EvtVect3 and Spo2EvtVect4 have no count fields, so their array length is the only size
     * they carry.
     */
    public int[] Spo2EvtVect3;
    public int[] Spo2EvtVect4;

    @Override
    public String toString() {
        // Every field is printed in declaration order, with each array shown as its length, or
        // null when unset. The line is long, but a missing array never throws.
        return "ParsedSpoPrBean{" +
                "spoArr.len=" + (spoArr == null ? null : spoArr.length) +
                ", prArr.len=" + (prArr == null ? null : prArr.length) +
                ", duration=" + duration +
                ", timeStart=" + timeStart +
                ", spo2Avg=" + spo2Avg +
                ", spo2Min=" + spo2Min +
                ", prAvg=" + prAvg +
                ", prMax=" + prMax +
                ", prMin=" + prMin +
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
                ", spo2Less100Time=" + spo2Less100Time +
                ", spo2Less95Time=" + spo2Less95Time +
                ", spo2Less90Time=" + spo2Less90Time +
                ", spo2Less85Time=" + spo2Less85Time +
                ", spo2Less80Time=" + spo2Less80Time +
                ", spo2Less75Time=" + spo2Less75Time +
                ", spo2Less70Time=" + spo2Less70Time +
                ", spo2Less65Time=" + spo2Less65Time +
                ", spo2Less60Time=" + spo2Less60Time +
                ", spo2Less100TimePercent=" + spo2Less100TimePercent +
                ", spo2Less95TimePercent=" + spo2Less95TimePercent +
                ", spo2Less90TimePercent=" + spo2Less90TimePercent +
                ", spo2Less85TimePercent=" + spo2Less85TimePercent +
                ", spo2Less80TimePercent=" + spo2Less80TimePercent +
                ", spo2Less75TimePercent=" + spo2Less75TimePercent +
                ", spo2Less70TimePercent=" + spo2Less70TimePercent +
                ", spo2Less65TimePercent=" + spo2Less65TimePercent +
                ", spo2Less60TimePercent=" + spo2Less60TimePercent +
                ", handOffArr.len=" + (handOffArr == null ? null : handOffArr.length) +
                ", statusArr.len=" + (statusArr == null ? null : statusArr.length) +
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
                ", Spo2EvtVect3.len=" + (Spo2EvtVect3 == null ? null : Spo2EvtVect3.length) +
                ", Spo2EvtVect4.len=" + (Spo2EvtVect4 == null ? null : Spo2EvtVect4.length) +
                '}';
    }
}
