/*
 * Public-field summary of a breath-rate series: start time, raw byte samples, count, and byte-wide
 * max, min and average. toString prints the length of the sample array, or null when it is unset.
 */
package io.mega.megableparse;

public class ParsedBreathRateBean {
    public int startTime;
    public byte[] breathRateData;
    public int dataCount;

    public byte max;
    public byte min;
    public byte average;

    @Override
    public String toString() {
        return "ParsedBreathRateBean{" +
                "startTime=" + startTime +
                ", breathRate=" + (breathRateData == null ? null : breathRateData.length) +
                ", dataCount=" + dataCount +
                ", max=" + max +
                ", min=" + min +
                ", average=" + average +
                '}';
    }
}
