/*
 * Holder for one live monitoring sample, adding duration and breathRate to the spo, pr, status and
 * acceleration fields. Its eight-argument constructor is the only way to build one, since
 * declaring it removes the implicit no-arg constructor. After construction, every field can be
 * changed through its setter.
 */
package io.mega.megablelib.model.bean;

public class MegaV2LiveSpoMonitor {

    private int spo;
    private int pr;
    private int status;
    private int duration;
    private int accX;
    private int accY;
    private int accZ;
    private int  breathRate;

    /**
     * All eight parameters are int, and the first three run status, spo, pr rather than in field
     * order; a misordered call compiles and puts the values in the wrong fields.
     */
    public MegaV2LiveSpoMonitor(int status, int spo, int pr, int duration, int accX, int accY, int accZ, int  breathRate) {
        this.status = status;
        this.spo = spo;
        this.pr = pr;
        this.duration = duration;
        this.accX = accX;
        this.accY = accY;
        this.accZ = accZ;
        this.breathRate = breathRate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSpo() {
        return spo;
    }

    public void setSpo(int spo) {
        this.spo = spo;
    }

    public int getPr() {
        return pr;
    }

    public void setPr(int pr) {
        this.pr = pr;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getAccX() {
        return accX;
    }

    public void setAccX(int accX) {
        this.accX = accX;
    }

    public int getAccY() {
        return accY;
    }

    public void setAccY(int accY) {
        this.accY = accY;
    }

    public int getAccZ() {
        return accZ;
    }

    public void setAccZ(int accZ) {
        this.accZ = accZ;
    }

    public int getBreathRate() {
        return breathRate;
    }

    public void setBreathRate(int breathRate) {
        this.breathRate = breathRate;
    }

    /**
     * The printed label is "SpoMonitor" rather than the class name, so a log search for the class
     * name will not find these lines.
     */
    @Override
    public String toString() {
        return "SpoMonitor{" +
                "spo=" + spo +
                ", pr=" + pr +
                ", status=" + status +
                ", duration=" + duration +
                ", accX=" + accX +
                ", accY=" + accY +
                ", accZ=" + accZ +
                ", breathRate=" + breathRate +
                '}';
    }
}
