package io.mega.megableparse;

public class MegaDailyBean {

    public static final short DAILY_VER1 = 1;
    public static final short DAILY_VER2 = 2;

    public int time;
    public int stepsDiff;
    /**
     * Set only when the version is DAILY_VER1.
     */
    public short hr; // ver1 ver2 use
    /**
     * Set only when the version is DAILY_VER2.
     */
    public short temp; //ver2  use
    public short afeMode;
    public short intensityDiff;

    public MegaDailyBean() {

    }

    /**
     * hrTemp fills hr for version 1 and temp for version 2; any other version leaves both at zero.
     * afeMode and intensityDiff are stored for every version.
     */
    public MegaDailyBean(int version, int time, int stepsDiff, short hrTemp, short afeMode, short intensityDiff) {
        this.time = time;
        this.stepsDiff = stepsDiff;
        this.afeMode = afeMode;
        this.intensityDiff = intensityDiff;
        if (version == DAILY_VER1) {
            this.hr = hrTemp;
        } else if (version == DAILY_VER2) {
            this.temp = hrTemp;
        }
    }


    @Override
    public String toString() {
        return "MegaDailyBean{" +
                "time=" + time +
                ", stepsDiff=" + stepsDiff +
                ", hr=" + hr +
                ", Temp=" + temp +
                '}';
    }
}
