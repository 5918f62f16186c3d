/*
 * Holds one parsed HRV result as public mutable fields with no constructor or validation, so the
 * code that fills it writes every value directly. Any field it skips keeps the Java default of 0,
 * 0.0f or null. Each array sits beside its own count field, and nothing here keeps the two in
 * step. The only method, toString, builds a one-line log summary.
 */
package io.mega.megableparse;

public class ParsedHRVBean {
    public int version;
    public int dataType;
    public int timeStart;              //起始时间戳
    public int duration;               //HRV计算的总时间
    public int cnt;                    //总样本数
    public float meanBpm;                //总体平均心率
    public float SDNN;                //总SDNN - NN的标准偏差
    public float SDANN;               //总SDANN
    public float RMSSD;                //总RMSSD
    public int NN50;           //总NN50 - 大于50ms差值的累积个数
    public float pNN50;               //总pNN50
    public float triangleIdx;                //三角指数
    public int maxRR;           //最大间隔
    public int maxRRTimeStamp;           //最大间隔的时间戳
    public int minBpm;           //分钟心率最小值（次/分钟）
    public int minBpmTimeStamp;           //分钟心率最小值的时间戳
    public int maxBpm;           //分钟心率最大值（次/分钟）
    public int maxBpmTimeStamp;           //分钟心率最大值的时间戳
    public int fastBpmCnt;           //快速心率次数
    public float fastBpmRate;           //快速心率占比
    public int slowBpmCnt;           //慢速心率次数
    public float slowBpmRate;           //慢速心率占比

    /**
     * VLFP, LFP, HFP and LHFR are stored as given; LHFR is not computed from LFP and HFP here, so
     * changing either power leaves the ratio as it was.
     */
    public float VLFP;           //极低频功率
    public float LFP;           //低频功率
    public float HFP;           //高频功率
    public float LHFR;           //低频功率 / 高频功率

    /**
     * Each count field in the five count and array pairs that follow is set on its own, not read
     * from the array. A caller that swaps an array must update its count too; toString prints
     * both, so a mismatch would show up only there.
     */
    public int SDNNCnt;           //SDNNVect.len
    public float[] SDNNVect;           //长度为 SDNNCnt 的SDNN

    public int HRcnt;           //HRVect.len
    public float[] HRVect;           //长度为  HRcnt HR

    public int histVCnt;           //histVect.len
    public int[] histVect;           //长度为 histVCnt的间隔值直方图

    public int freqVCnt;           //freqVect.len
    public float[] freqVect;           //长度为 freqVCnt的频率

    public int timeCnt;           //timeT.len
    public int[] timeT;           //长度为 timeCnt的非线性分析

    /**
     * SDRate is likewise stored rather than derived from SD1 and SD2.
     */
    public float SD1;
    public float SD2;
    public float SDRate;           //SD1 / SD2

    @Override
    public String toString() {
        // Arrays appear only as their length, or null when unset, so the line stays short however
        // many samples there are and a missing array never throws. The timeT length is printed
        // under the bare label timeT, ahead of timeCnt.
        return "ParsedHRVBean{" +
                "version=" + version +
                ", dataType=" + dataType +
                ", timeStart=" + timeStart +
                ", duration=" + duration +
                ", cnt=" + cnt +
                ", meanBpm=" + meanBpm +
                ", SDNN=" + SDNN +
                ", SDANN=" + SDANN +
                ", RMSSD=" + RMSSD +
                ", NN50=" + NN50 +
                ", pNN50=" + pNN50 +
                ", triangleIdx=" + triangleIdx +
                ", maxRR=" + maxRR +
                ", maxRRTimeStamp=" + maxRRTimeStamp +
                ", minBpm=" + minBpm +
                ", minBpmTimeStamp=" + minBpmTimeStamp +
                ", maxBpm=" + maxBpm +
                ", maxBpmTimeStamp=" + maxBpmTimeStamp +
                ", fastBpmCnt=" + fastBpmCnt +
                ", fastBpmRate=" + fastBpmRate +
                ", slowBpmCnt=" + slowBpmCnt +
                ", slowBpmRate=" + slowBpmRate +
                ", VLFP=" + VLFP +
                ", LFP=" + LFP +
                ", HFP=" + HFP +
                ", LHFR=" + LHFR +
                ", SDNNCnt=" + SDNNCnt +
                ", SDNNVect.len=" + (SDNNVect == null ? null : SDNNVect.length) +
                ", HRcnt=" + HRcnt +
                ", HRVect.len=" + (HRVect == null ? null : HRVect.length) +
                ", histVCnt=" + histVCnt +
                ", histVect.len=" + (histVect == null ? null : histVect.length) +
                ", freqVCnt=" + freqVCnt +
                ", freqVect.len=" + (freqVect == null ? null : freqVect.length) +
                ", timeT=" + (timeT == null ? null : timeT.length) +
                ", timeCnt=" + timeCnt +
                ", SD1=" + SD1 +
                ", SD2=" + SD2 +
                ", SDRate=" + SDRate +
                '}';
    }
}
