/*
 * Public-field result record for a combined oxygen and pulse session. It holds per-sample arrays,
 * summary statistics, minute totals per stage, time and share below each saturation threshold, two
 * drop-event groups of the same shape, and the ODI3 and ODI4 breakdowns. It has no logic besides
 * toString, and no field is derived from another inside the class. Any agreement between a count
 * and its percentage, or between arrays and totals, depends on whoever fills the fields.
 */
package io.mega.megableparse;

/**
 * spo + pr bean, especially for sleep.
 *
 */
public class MegaSpoPrBean {

    /**
     * Each series has its own element type: float for oxygen, short for pulse, byte for stage and
     * int for hand-off entries. toString reads the length of all four without a null check, so
     * each must be assigned, even if only as an empty array, before the bean is printed.
     */
    public float[] o2Arr;
    public short[] prArr;
    public byte[] stageArr;
    public int[] handOffArr;

    /**
     * The pulse summary keeps max, average and min as ints, while the oxygen summary keeps only
     * average and minimum as floats.
     */
    public int avgPr;
    public int maxPr;
    public int minPr;

    public float avgO2;
    public float minO2;

    /**
     * duration is an int while startAt and endAt are long, and startPos and endPos are separate
     * int fields. The class keeps timestamps and positions side by side without linking them.
     */
    public int duration;
    public long startAt;
    public long endAt;

    public int startPos;
    public int endPos;

    /**
     * Minute totals per stage; nothing here checks that they add up to sleepMinutes or match
     * stageArr.
     */
    public int wakeMinutes;
    public int remMinutes;
    public int lightMinutes;
    public int deepMinutes;

    public int sleepMinutes;
    public int wakeInSMinutes;
    public int fallSMinutes;
    /**
     * This is the only field that toString leaves out, so a value set here never appears in its
     * output.
     */
    @Deprecated
    public int offhandMinutes;

    /**
     * Nine thresholds run from 100 down to 60 in steps of 5, and each secondsUnderN pairs with the
     * shareUnderN of the same N, for example secondsUnder90 with shareUnder90.
     */
    public int secondsUnder100;
    public int secondsUnder95;
    public int secondsUnder90;
    public int secondsUnder85;
    public int secondsUnder80;
    public int secondsUnder75;
    public int secondsUnder70;
    public int secondsUnder65;
    public int secondsUnder60;

    /**
     * Shares are floats stored as given; this class neither fixes their scale nor recomputes them
     * from the seconds fields.
     */
    public float shareUnder100;
    public float shareUnder95;
    public float shareUnder90;
    public float shareUnder85;
    public float shareUnder80;
    public float shareUnder75;
    public float shareUnder70;
    public float shareUnder65;
    public float shareUnder60;

    /**
     * The drop-event summary comes in two groups of the same shape: the names without a suffix and
     * the same names ending in 4. Each group has a count, two float indexes and a longest
     * duration.
     */
    public int downTimes;
    public float downIndex;
    public float downIndexW;
    public int maxDownDuration;

    public int downTimes4;
    public float downIndex4;
    public float downIndexW4;
    public int maxDownDuration4;
    /**
     * Unlike the other arrays, these two may stay null, because toString prints null for a missing
     * one instead of reading its length.
     */
    public int[] Spo2EvtVect3;
    public int[] Spo2EvtVect4;
    public int binStartSec;
    public int binStopSec;

    //ODI3
    public int ODI3Less60Cnt;
    /**
     * The ODI3 count block has one int per threshold from 60 to 100 in steps of 5, nine in all.
     * The fields are declared in ascending order, but toString prints them from 100 down to 60.
     */
    public int ODI3Less65Cnt;
    public int ODI3Less70Cnt;
    public int ODI3Less75Cnt;
    public int ODI3Less80Cnt;
    public int ODI3Less85Cnt;
    public int ODI3Less90Cnt;
    public int ODI3Less95Cnt;
    public int ODI3Less100Cnt;

    /**
     * The percentages parallel the counts name for name, for example ODI3Less90Percent with
     * ODI3Less90Cnt; nothing here links the two numerically.
     */
    public float ODI3Less60Percent;
    public float ODI3Less65Percent;
    public float ODI3Less70Percent;
    public float ODI3Less75Percent;
    public float ODI3Less80Percent;
    public float ODI3Less85Percent;
    public float ODI3Less90Percent;
    public float ODI3Less95Percent;
    public float ODI3Less100Percent;


    /**
     * There are seven duration buckets in 10-second steps: six bounded ones up to 60s and
     * ODI3Longer60sCnt as the open-ended last. Where a value that lies exactly on a bound goes is
     * decided by the code that fills the fields.
     */
    public int ODI3Less10sCnt;
    public int ODI3Less20sCnt;
    public int ODI3Less30sCnt;
    public int ODI3Less40sCnt;
    public int ODI3Less50sCnt;
    public int ODI3Less60sCnt;
    public int ODI3Longer60sCnt;

    /**
     * Percent per duration bucket, matching the counts above name for name.
     */
    public float ODI3Less10sPercent;
    public float ODI3Less20sPercent;
    public float ODI3Less30sPercent;
    public float ODI3Less40sPercent;
    public float ODI3Less50sPercent;
    public float ODI3Less60sPercent;
    public float ODI3Longer60sPercent;

    /**
     * The ODI4 block copies the ODI3 layout field for field: nine threshold counts and percents,
     * then seven duration counts and percents. Adding a bucket to one block leaves the two out of
     * step unless the other block and toString are extended too.
     */
    public int ODI4Less60Cnt;
    public int ODI4Less65Cnt;
    public int ODI4Less70Cnt;
    public int ODI4Less75Cnt;
    public int ODI4Less80Cnt;
    public int ODI4Less85Cnt;
    public int ODI4Less90Cnt;
    public int ODI4Less95Cnt;
    public int ODI4Less100Cnt;

    public float ODI4Less60Percent;
    public float ODI4Less65Percent;
    public float ODI4Less70Percent;
    public float ODI4Less75Percent;
    public float ODI4Less80Percent;
    public float ODI4Less85Percent;
    public float ODI4Less90Percent;
    public float ODI4Less95Percent;
    public float ODI4Less100Percent;

    public int ODI4Less10sCnt;
    public int ODI4Less20sCnt;
    public int ODI4Less30sCnt;
    public int ODI4Less40sCnt;
    public int ODI4Less50sCnt;
    public int ODI4Less60sCnt;
    public int ODI4Longer60sCnt;

    public float ODI4Less10sPercent;
    public float ODI4Less20sPercent;
    public float ODI4Less30sPercent;
    public float ODI4Less40sPercent;
    public float ODI4Less50sPercent;
    public float ODI4Less60sPercent;
    public float ODI4Longer60sPercent;


    /**
     * Builds one long line in an order that differs from the declarations. endAt comes near the
     * end instead of beside startAt, and each threshold group runs from 100 down to 60. Arrays
     * contribute only their lengths.
     */
    @Override
    public String toString() {
        return "MegaSpoPrBean{" +
                "o2Arr.length=" + o2Arr.length +
                ", prArr.length=" + prArr.length +
                ", duration=" + duration +
                ", startAt=" + startAt +
                ", avgO2=" + avgO2 +
                ", minO2=" + minO2 +
                ", avgPr=" + avgPr +
                ", maxPr=" + maxPr +
                ", minPr=" + minPr +
                ", stageArr.length=" + stageArr.length +
                ", wakeMinutes=" + wakeMinutes +
                ", remMinutes=" + remMinutes +
                ", lightMinutes=" + lightMinutes +
                ", deepMinutes=" + deepMinutes +
                ", sleepMinutes=" + sleepMinutes +
                ", wakeInSMinutes=" + wakeInSMinutes +
                ", fallSMinutes=" + fallSMinutes +
                ", secondsUnder100=" + secondsUnder100 +
                ", secondsUnder95=" + secondsUnder95 +
                ", secondsUnder90=" + secondsUnder90 +
                ", secondsUnder85=" + secondsUnder85 +
                ", secondsUnder80=" + secondsUnder80 +
                ", secondsUnder75=" + secondsUnder75 +
                ", secondsUnder70=" + secondsUnder70 +
                ", secondsUnder65=" + secondsUnder65 +
                ", secondsUnder60=" + secondsUnder60 +
                ", shareUnder100=" + shareUnder100 +
                ", shareUnder95=" + shareUnder95 +
                ", shareUnder90=" + shareUnder90 +
                ", shareUnder85=" + shareUnder85 +
                ", shareUnder80=" + shareUnder80 +
                ", shareUnder75=" + shareUnder75 +
                ", shareUnder70=" + shareUnder70 +
                ", shareUnder65=" + shareUnder65 +
                ", shareUnder60=" + shareUnder60 +
                ", handOffArr.length=" + handOffArr.length +
                ", binStartSec=" + binStartSec +
                ", binStopSec=" + binStopSec +
                ", startPos=" + startPos +
                ", endPos=" + endPos +
                ", downTimes=" + downTimes +
                ", downIndex=" + downIndex +
                ", downIndexW=" + downIndexW +
                ", maxDownDuration=" + maxDownDuration +
                ", downTimes4=" + downTimes4 +
                ", downIndex4=" + downIndex4 +
                ", downIndexW4=" + downIndexW4 +
                ", maxDownDuration4=" + maxDownDuration4 +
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
                ", endAt=" + endAt +
                ", Spo2EvtVect3.len=" + (Spo2EvtVect3 == null ? null : Spo2EvtVect3.length) +
                ", Spo2EvtVect4.len=" + (Spo2EvtVect4 == null ? null : Spo2EvtVect4.length) +
                '}';
    }


}
