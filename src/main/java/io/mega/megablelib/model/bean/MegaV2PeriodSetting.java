package io.mega.megablelib.model.bean;

/**
 * The ring's timed (period) monitoring as it reports it: status 0 when none is set, the start time of
 * day (h:m:s), the awake flag and maxTime, the length of the monitoring in seconds.
 */
public class MegaV2PeriodSetting {

    /**
     * Fields are final, so a setting read from the ring never changes after construction.
     */
    private final int status;
    private final int h;
    private final int m;
    private final int s;
    private final int awake;
    private final int maxTime;

    /**
     * Values are stored as given, with no range check.
     */
    public MegaV2PeriodSetting(int status, int h, int m, int s, int awake, int maxTime) {
        this.status = status;
        this.h = h;
        this.m = m;
        this.s = s;
        this.awake = awake;
        this.maxTime = maxTime;
    }

    public int getStatus() {
        return status;
    }

    public int getH() {
        return h;
    }

    public int getM() {
        return m;
    }

    public int getS() {
        return s;
    }

    public int getAwake() {
        return awake;
    }

    public int getMaxTime() {
        return maxTime;
    }

    @Override
    public String toString() {
        // Time parts are printed unpadded: 8, 5 and 0 show as 8:5:0.
        return "MegaV2PeriodSetting{status=" + status + ", start=" + h + ":" + m + ":" + s
                + ", awake=" + awake + ", maxTime=" + maxTime + '}';
    }
}
