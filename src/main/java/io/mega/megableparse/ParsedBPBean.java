/*
 * Public-field result of parsing a blood-pressure data block: header values for type, protocol,
 * frame count and block size, SBP and DBP as doubles, pulse rate, status and flag words, a sample
 * count and an ECG channel array.
 */
package io.mega.megableparse;

public class ParsedBPBean {

    public int dataType;
    public int protocol;
    public int frameCount;
    public int dataBlockSize;

    public double SBP;
    public double DBP;
    public int pr;
    public int status;
    public int flag;
    public int dataNum;

    public float[] chEcg;

    /**
     * Leaves out chEcg entirely, so neither its contents nor its length appears in the output.
     */
    @Override
    public String toString() {
        return "ParsedBPBean{" +
                "dataType=" + dataType +
                ", protocol=" + protocol +
                ", frameCount=" + frameCount +
                ", dataBlockSize=" + dataBlockSize +
                ", SBP=" + SBP +
                ", DBP=" + DBP +
                ", pr=" + pr +
                ", status=" + status +
                ", flag=" + flag +
                ", dataNum=" + dataNum +
                '}';
    }
}
