package io.mega.megableparse;

import java.util.List;

/**
 * A parsed daily (minute) record: its header (base time and steps, record type, sample period in
 * minutes, record count) and the samples, oldest first.
 */
public class MegaDailyParsedResult {

    /**
     * Public, mutable fields with no checks. The constructor keeps the given list itself, so later
     * changes to that list show here.
     */
    public int baseTime;
    public int baseStep;
    public short type;
    public int samplePeriod;
    public int daySteps;
    public List<MegaDailyBean> dailyData;

    public MegaDailyParsedResult(int baseTime, int baseStep, short type, int samplePeriod, int daySteps, List<MegaDailyBean> dailyData) {
        this.baseTime = baseTime;
        this.baseStep = baseStep;
        this.type = type;
        this.samplePeriod = samplePeriod;
        this.daySteps = daySteps;
        this.dailyData = dailyData;
    }

    @Override
    public String toString() {
        // Prints every sample through MegaDailyBean's toString, so a long record makes a long
        // string.
        return "MegaDailyParsedResult{baseTime=" + baseTime + ", baseStep=" + baseStep + ", type=" + type
                + ", samplePeriod=" + samplePeriod + ", daySteps=" + daySteps + ", dailyData=" + dailyData + '}';
    }
}
