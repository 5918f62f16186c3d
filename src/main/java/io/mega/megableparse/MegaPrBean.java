/*
 * Public-field record of a pulse-rate session: its time span and duration, max, average and min
 * pulse, the pulse series and the hand-off entries. All values are assigned directly, with no
 * accessors and no derived values.
 */
package io.mega.megableparse;

public class MegaPrBean {

    public long startAt;
    public long endAt;
    public int duration;
    public int maxPr;
    public int avgPr;
    public int minPr;
    public short[] prArr;
    public int[] handOffArr;
    public int handOnTotalTime;

    /**
     * Prints only the lengths of prArr and handOffArr, not their samples, and reads both without a
     * null check.
     */
    @Override
    public String toString() {
        return "MegaPrBean{" +
                "startAt=" + startAt +
                ", endAt=" + endAt +
                ", duration=" + duration +
                ", maxPr=" + maxPr +
                ", avgPr=" + avgPr +
                ", minPr=" + minPr +
                ", prArr.len=" + prArr.length +
                ", handOffArr.len=" + handOffArr.length +
                ", handOnTotalTime=" + handOnTotalTime +
                '}';
    }
}
