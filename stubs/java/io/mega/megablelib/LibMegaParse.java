// Stand-in for libmegaparse, the vendor's native parser that MegaParse loads with
// System.loadLibrary("megaparse"). No native library is shipped: Robolectric, the app's host, instruments
// MegaParse for this shadow (robolectric.properties, "shadows"), which makes the library load a no-op and
// sends MegaParse's native methods here, on any CPU. The vendor's algorithms are not rebuilt: the parsers
// find nothing (null, which MegaParse and its callers take as "not parsed") and the raw-data repair leaves
// the received file as it is.
package io.mega.megablelib;

import io.mega.megableparse.ParsedBPBean;
import io.mega.megableparse.ParsedBreathRateBean;
import io.mega.megableparse.ParsedHRVBean;
import io.mega.megableparse.ParsedPrBean;
import io.mega.megableparse.ParsedSpoPrBean;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "io.mega.megablelib.MegaParse", isInAndroidSdk = false)
public class LibMegaParse {

    /** Returns the name of the repaired file in the same directory: the file as received. */
    @Implementation
    protected static String repairRawDataNew(String fileName, String dir) {
        return fileName;
    }

    @Implementation
    protected static ParsedBreathRateBean parsedBreathRateBean(byte[] data, int timeOffset) {
        return null;
    }

    @Implementation
    protected static ParsedPrBean parseHrRange(byte[] data, int rangeMinute, int rangeSecond, int autoWearLimit) {
        return null;
    }

    @Implementation
    protected static ParsedSpoPrBean parseSpoHrRange(byte[] data, int msStartTime, int msStopTime, int msWearLimit) {
        return null;
    }

    @Implementation
    protected static ParsedSpoPrBean parseSpoHr(byte[] data, int msWearLimit) {
        return null;
    }

    @Implementation
    protected static ParsedHRVBean parseHRV(byte[] data, int timeOffset) {
        return null;
    }

    @Implementation
    protected static ParsedBPBean parseBPressureData(byte[] data, int markTime, int serialNumber, double baseSys, double baseDia) {
        return null;
    }
}
