/*
 * Holder for one live blood-oxygen sample: status, spo and pr plus three acceleration axes. Each
 * field is read and written through plain getters and setters, and toString formats all six.
 */
package io.mega.megablelib.model.bean;

public class MegaV2LiveSpoLive {

    private int spo;
    private int pr;
    private int status;
    private int accX;
    private int accY;
    private int accZ;

    /**
     * This form leaves accX, accY and accZ at 0, and toString still prints them, so a zero axis
     * may mean the axis was never supplied.
     */
    public MegaV2LiveSpoLive(int status, int spo, int pr) {
        this.status = status;
        this.spo = spo;
        this.pr = pr;
    }

    /**
     * Parameters start with status, unlike the field order spo, pr, status; passing values in
     * field order would silently swap status and spo because all of them are int.
     */
    public MegaV2LiveSpoLive(int status, int spo, int pr, int accX, int accY, int accZ) {
        this.spo = spo;
        this.pr = pr;
        this.status = status;
        this.accX = accX;
        this.accY = accY;
        this.accZ = accZ;
    }

    public MegaV2LiveSpoLive(){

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

    @Override
    public String toString() {
        return "MegaV2LiveSpoLive{" +
                "spo=" + spo +
                ", pr=" + pr +
                ", status=" + status +
                ", accX=" + accX +
                ", accY=" + accY +
                ", accZ=" + accZ +
                '}';
    }
}
