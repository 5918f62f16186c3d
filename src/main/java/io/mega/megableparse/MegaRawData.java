/*
 * One optical raw sample holding red and infrared readings and an optional ambient reading. The
 * constructor used decides whether ambient is set, and toString prints ambient only when it
 * differs from -1.
 */
package io.mega.megableparse;

public class MegaRawData {
    private int red;
    private int infrared;
    /**
     * -1 marks an absent ambient reading, and the two-argument constructor keeps that value.
     * Calling setAmbient(-1) therefore makes toString drop the field again.
     */
    private int ambient = -1;

    public MegaRawData(int red, int infrared) {
        this.red = red;
        this.infrared = infrared;
    }

    public MegaRawData(int red, int infrared, int ambient) {
        this.red = red;
        this.infrared = infrared;
        this.ambient = ambient;
    }

    public int getRed() {
        return red;
    }

    public void setRed(int red) {
        this.red = red;
    }

    public int getInfrared() {
        return infrared;
    }

    public void setInfrared(int infrared) {
        this.infrared = infrared;
    }

    public int getAmbient() {
        return ambient;
    }

    public void setAmbient(int ambient) {
        this.ambient = ambient;
    }

    @Override
    public String toString() {
        if (ambient == -1) {
            return "MegaRawData{" +
                    "red=" + red +
                    ", infrared=" + infrared +
                    '}';
        } else {
            return "MegaRawData{" +
                    "red=" + red +
                    ", infrared=" + infrared +
                    ", ambient=" + ambient +
                    '}';
        }
    }
}
