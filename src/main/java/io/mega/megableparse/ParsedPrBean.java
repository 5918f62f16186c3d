/*
 * Holds one parsed pulse-rate block as public fields with no logic beyond toString; the class is
 * deprecated, so each use draws a compiler warning.
 */
package io.mega.megableparse;

import java.util.Arrays;

@Deprecated
public class ParsedPrBean {
    public short[] prArr;
    public int duration;

    public int timeStart;              //起始时间戳
    public int handonTotalTime;              //佩戴时间

    public int prAvg;              //pr数据的平均
    public int prMax;              //pr数据的最大值
    public int prMin;              //pr数据的最小值

    public int[] handOffArr;

    public int binStartSec; // 该bin的起始时间
    public int binStopSec; // 该bin的结束时间
    public int handOnTotalTime; // 总的佩戴时间

    @Override
    public String toString() {
        // prArr shows only its length, while handOffArr prints every element through
        // Arrays.toString. handonTotalTime is printed under the label timeTotal and is a separate
        // field from handOnTotalTime.
        return "ParsedPrBean{" +
                "prArr=" + (prArr == null ? null : prArr.length) +
                ", duration=" + duration +
                ", timeStart=" + timeStart +
                ", timeTotal=" + handonTotalTime +
                ", prAvg=" + prAvg +
                ", prMax=" + prMax +
                ", prMin=" + prMin +
                ", handOffArr=" + Arrays.toString(handOffArr) +
                ", binStartSec=" + binStartSec +
                ", binStopSec=" + binStopSec +
                ", handOnTotalTime=" + handOnTotalTime +
                '}';
    }
}
