/*
 * Turns raw monitor bytes from the device into the app's result beans. The pulse-rate and
 * SpO2/pulse paths call native parsers in the megaparse library, then copy their fields into Mega*
 * beans, replacing null arrays with empty ones and rounding the oxygen samples. The daily-activity
 * path is plain Java. parseDailyEntry checks the header and stores a header offset in a static
 * field, then parseDailyV1 reads that offset to decode the header and fixed-size records into a
 * MegaDailyParsedResult. The offset field is shared state, so parseDailyV1 is only correct when
 * parseDailyEntry has set the offset for the same buffer just before, which is the only call path
 * shown.
 */
package io.mega.megablelib;

import io.mega.megableparse.MegaDailyBean;
import io.mega.megableparse.MegaDailyParsedResult;
import io.mega.megableparse.MegaPrBean;
import io.mega.megableparse.MegaSpoPrBean;
import io.mega.megableparse.ParsedBPBean;
import io.mega.megableparse.ParsedBreathRateBean;
import io.mega.megableparse.ParsedHRVBean;
import io.mega.megableparse.ParsedPrBean;
import io.mega.megableparse.ParsedSpoPrBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Static-only helper: every method is static and no instance state is kept, so callers use it
 * without constructing it.
 */
class MegaParse {

    public static final int VERSION_PARSE_C = 12049;

    /**
     * Start of the daily header inside the buffer. parseDailyEntry sets it to 8, or to byte 8 plus
     * 9 when byte 6 is 1. parseDailyV1 then reads all header fields and the record start relative
     * to it, so its value carries over from one call to the next.
     */
    private static int MEGA_DATA_DAILY_OFFSET = 8;

    static {
        // Runs once when the class is initialised, before any native method below can be called.
        // If the library cannot be loaded, initialisation throws and no method of this class can
        // be used.
        System.loadLibrary("megaparse");
    }

    /**
     * Parse pulse rate range data
     *
     * @param monitorData     monitor data
     * @param startSec        start second
     * @param endSec          end second
     * @param timeOffsetInSec time offset in second
     * @return Mega pr bean
     */
    public static MegaPrBean parseMegaPrRange(byte[] monitorData, int startSec, int endSec, int timeOffsetInSec) {
        // The three range arguments are passed straight to the native call. Any null result,
        // whatever its cause, is returned as null, so callers must check for it.
        ParsedPrBean parsedPrBean = parseHrRange(monitorData, startSec, endSec, timeOffsetInSec);
        if (parsedPrBean == null) {
            return null;
        } else {
            MegaPrBean info = new MegaPrBean();
            info.startAt = parsedPrBean.timeStart;
            // endAt takes the native bin stop second, as in the SpO2 mappings below, rather than a
            // separate end field.
            info.endAt = parsedPrBean.binStopSec;
            info.duration = parsedPrBean.duration;
            // A null native array is replaced by an empty array, so consumers can iterate prArr
            // and handOffArr without null checks. The same pattern is used for stageArr below.
            info.prArr = parsedPrBean.prArr == null ? new short[0] : parsedPrBean.prArr;
            info.avgPr = parsedPrBean.prAvg;
            info.maxPr = parsedPrBean.prMax;
            info.minPr = parsedPrBean.prMin;
            info.handOffArr = parsedPrBean.handOffArr == null ? new int[0] : parsedPrBean.handOffArr;
            return info;
        }
    }

    /**
     * Parse pr spo monitor data
     *
     * @param monitorData     monitor data
     * @param timeOffsetInSec time offset in second
     * @return Mega spo2 pr bean
     */
    public static MegaSpoPrBean parseMegaSpoPr(byte[] monitorData, int timeOffsetInSec) {
        // The native call does the actual analysis. This method only adapts its result, mapping
        // ParsedSpoPrBean field names onto MegaSpoPrBean names, such as statusArr to stageArr and
        // spo2LessNNTime to secondsUnderNN.
        ParsedSpoPrBean spoPrBean = parseSpoHr(monitorData, timeOffsetInSec);
        if (spoPrBean == null) {
            return null;
        } else {
            MegaSpoPrBean info = new MegaSpoPrBean();
            info.startAt = spoPrBean.timeStart;
            info.endAt = spoPrBean.binStopSec;
            info.binStartSec = spoPrBean.binStartSec;
            info.binStopSec = spoPrBean.binStopSec;
            info.startPos = spoPrBean.startPos;
            info.endPos = spoPrBean.endPos;
            info.duration = spoPrBean.duration;
            info.prArr = spoPrBean.prArr == null ? new short[0] : spoPrBean.prArr;
            info.avgPr = spoPrBean.prAvg;
            info.maxPr = spoPrBean.prMax;
            info.minPr = spoPrBean.prMin;
            info.stageArr = spoPrBean.statusArr == null ? new byte[0] : spoPrBean.statusArr;
            info.handOffArr = spoPrBean.handOffArr == null ? new int[0] : spoPrBean.handOffArr;
            // When the native result is NaN, info.downIndex keeps whatever default MegaSpoPrBean
            // gives it, so NaN never reaches the caller for this one field. The other float fields
            // are copied as they are.
            if (!Float.isNaN(spoPrBean.downIndex)) {
                info.downIndex = spoPrBean.downIndex;
            }
            info.downTimes = spoPrBean.downTimes;
            info.downIndexW = spoPrBean.downIndexW;
            info.maxDownDuration = spoPrBean.maxDownDuration;
            // The summary fields minO2 and avgO2 are copied unscaled, while the per-sample array
            // below is divided by 100. Keep the two treatments distinct when changing either one.
            info.minO2 = spoPrBean.spo2Min;
            info.avgO2 = spoPrBean.spo2Avg;
            info.secondsUnder60 = spoPrBean.spo2Less60Time;
            info.secondsUnder65 = spoPrBean.spo2Less65Time;
            info.secondsUnder70 = spoPrBean.spo2Less70Time;
            info.secondsUnder75 = spoPrBean.spo2Less75Time;
            info.secondsUnder80 = spoPrBean.spo2Less80Time;
            info.secondsUnder85 = spoPrBean.spo2Less85Time;
            info.secondsUnder90 = spoPrBean.spo2Less90Time;
            info.secondsUnder95 = spoPrBean.spo2Less95Time;
            info.secondsUnder100 = spoPrBean.spo2Less100Time;
            info.shareUnder60 = spoPrBean.spo2Less60TimePercent;
            info.shareUnder65 = spoPrBean.spo2Less65TimePercent;
            info.shareUnder70 = spoPrBean.spo2Less70TimePercent;
            info.shareUnder75 = spoPrBean.spo2Less75TimePercent;
            info.shareUnder80 = spoPrBean.spo2Less80TimePercent;
            info.shareUnder85 = spoPrBean.spo2Less85TimePercent;
            info.shareUnder90 = spoPrBean.spo2Less90TimePercent;
            info.shareUnder95 = spoPrBean.spo2Less95TimePercent;
            info.shareUnder100 = spoPrBean.spo2Less100TimePercent;

            // Sleep-stage minute totals are passed through unchanged from the native analysis.
            info.wakeMinutes = spoPrBean.wakeMinutes;
            info.remMinutes = spoPrBean.REMMinutes;
            info.lightMinutes = spoPrBean.lightSleepMinutes;
            info.deepMinutes = spoPrBean.deepSleepMinutes;
            info.sleepMinutes = spoPrBean.sleepMinutes;

            info.wakeInSMinutes = spoPrBean.wakeInSMinutes;
            info.fallSMinutes = spoPrBean.FallSMinutes;
            info.downTimes4 = spoPrBean.downTimes4;
            info.downIndex4 = spoPrBean.downIndex4;
            info.downIndexW4 = spoPrBean.downIndexW4;
            info.maxDownDuration4 = spoPrBean.maxDownDuration4;

            // The ODI3 and ODI4 blocks mirror each other field for field: counts and percentages
            // per oxygen bucket, then per duration bucket. Any field added to one bean must be
            // copied in both parse methods.
            info.ODI3Less100Cnt = spoPrBean.ODI3Less100Cnt;
            info.ODI3Less95Cnt = spoPrBean.ODI3Less95Cnt;
            info.ODI3Less90Cnt = spoPrBean.ODI3Less90Cnt;

            info.ODI3Less85Cnt = spoPrBean.ODI3Less85Cnt;
            info.ODI3Less80Cnt = spoPrBean.ODI3Less80Cnt;
            info.ODI3Less75Cnt = spoPrBean.ODI3Less75Cnt;

            info.ODI3Less70Cnt = spoPrBean.ODI3Less70Cnt;
            info.ODI3Less65Cnt = spoPrBean.ODI3Less65Cnt;
            info.ODI3Less60Cnt = spoPrBean.ODI3Less60Cnt;

            info.ODI3Less100Percent = spoPrBean.ODI3Less100Percent;
            info.ODI3Less95Percent = spoPrBean.ODI3Less95Percent;
            info.ODI3Less90Percent = spoPrBean.ODI3Less90Percent;

            info.ODI3Less85Percent = spoPrBean.ODI3Less85Percent;
            info.ODI3Less80Percent = spoPrBean.ODI3Less80Percent;
            info.ODI3Less75Percent = spoPrBean.ODI3Less75Percent;

            info.ODI3Less70Percent = spoPrBean.ODI3Less70Percent;
            info.ODI3Less65Percent = spoPrBean.ODI3Less65Percent;
            info.ODI3Less60Percent = spoPrBean.ODI3Less60Percent;

            info.ODI3Less10sCnt = spoPrBean.ODI3Less10sCnt;
            info.ODI3Less20sCnt = spoPrBean.ODI3Less20sCnt;
            info.ODI3Less30sCnt = spoPrBean.ODI3Less30sCnt;
            info.ODI3Less40sCnt = spoPrBean.ODI3Less40sCnt;
            info.ODI3Less50sCnt = spoPrBean.ODI3Less50sCnt;
            info.ODI3Less60sCnt = spoPrBean.ODI3Less60sCnt;
            info.ODI3Longer60sCnt = spoPrBean.ODI3Longer60sCnt;

            info.ODI3Less10sPercent = spoPrBean.ODI3Less10sPercent;
            info.ODI3Less20sPercent = spoPrBean.ODI3Less20sPercent;
            info.ODI3Less30sPercent = spoPrBean.ODI3Less30sPercent;
            info.ODI3Less40sPercent = spoPrBean.ODI3Less40sPercent;
            info.ODI3Less50sPercent = spoPrBean.ODI3Less50sPercent;
            info.ODI3Less60sPercent = spoPrBean.ODI3Less60sPercent;
            info.ODI3Longer60sPercent = spoPrBean.ODI3Longer60sPercent;

            info.ODI4Less100Cnt = spoPrBean.ODI4Less100Cnt;
            info.ODI4Less95Cnt = spoPrBean.ODI4Less95Cnt;
            info.ODI4Less90Cnt = spoPrBean.ODI4Less90Cnt;

            info.ODI4Less85Cnt = spoPrBean.ODI4Less85Cnt;
            info.ODI4Less80Cnt = spoPrBean.ODI4Less80Cnt;
            info.ODI4Less75Cnt = spoPrBean.ODI4Less75Cnt;

            info.ODI4Less70Cnt = spoPrBean.ODI4Less70Cnt;
            info.ODI4Less65Cnt = spoPrBean.ODI4Less65Cnt;
            info.ODI4Less60Cnt = spoPrBean.ODI4Less60Cnt;

            info.ODI4Less100Percent = spoPrBean.ODI4Less100Percent;
            info.ODI4Less95Percent = spoPrBean.ODI4Less95Percent;
            info.ODI4Less90Percent = spoPrBean.ODI4Less90Percent;

            info.ODI4Less85Percent = spoPrBean.ODI4Less85Percent;
            info.ODI4Less80Percent = spoPrBean.ODI4Less80Percent;
            info.ODI4Less75Percent = spoPrBean.ODI4Less75Percent;

            info.ODI4Less70Percent = spoPrBean.ODI4Less70Percent;
            info.ODI4Less65Percent = spoPrBean.ODI4Less65Percent;
            info.ODI4Less60Percent = spoPrBean.ODI4Less60Percent;

            info.ODI4Less10sCnt = spoPrBean.ODI4Less10sCnt;
            info.ODI4Less20sCnt = spoPrBean.ODI4Less20sCnt;
            info.ODI4Less30sCnt = spoPrBean.ODI4Less30sCnt;
            info.ODI4Less40sCnt = spoPrBean.ODI4Less40sCnt;
            info.ODI4Less50sCnt = spoPrBean.ODI4Less50sCnt;
            info.ODI4Less60sCnt = spoPrBean.ODI4Less60sCnt;
            info.ODI4Longer60sCnt = spoPrBean.ODI4Longer60sCnt;

            info.ODI4Less10sPercent = spoPrBean.ODI4Less10sPercent;
            info.ODI4Less20sPercent = spoPrBean.ODI4Less20sPercent;
            info.ODI4Less30sPercent = spoPrBean.ODI4Less30sPercent;
            info.ODI4Less40sPercent = spoPrBean.ODI4Less40sPercent;
            info.ODI4Less50sPercent = spoPrBean.ODI4Less50sPercent;
            info.ODI4Less60sPercent = spoPrBean.ODI4Less60sPercent;
            info.ODI4Longer60sPercent = spoPrBean.ODI4Longer60sPercent;

            // Each raw sample is divided by 100 and rounded to the nearest whole value. For
            // example, 9650 becomes 96.5 and rounds to 97, and 9649 becomes 96.49 and rounds to
            // 96. A null source array gives an empty array rather than null.
            float[] o2 = spoPrBean.spoArr == null ? new float[0] : new float[spoPrBean.spoArr.length];
            if (spoPrBean.spoArr != null) {
                for (int i = 0; i < spoPrBean.spoArr.length; i++) {
                    o2[i] = (float) Math.round(spoPrBean.spoArr[i] / 100.0);
                }
            }
            info.o2Arr = o2;
            // The event vectors are only overwritten when the native side provides them. Otherwise
            // the bean keeps its own default.
            if (spoPrBean.Spo2EvtVect3 != null) {
                info.Spo2EvtVect3 = spoPrBean.Spo2EvtVect3;
            }
            if (spoPrBean.Spo2EvtVect4 != null) {
                info.Spo2EvtVect4 = spoPrBean.Spo2EvtVect4;
            }
            return info;
        }
    }

    /**
     * Same field mapping as parseMegaSpoPr. The only difference is the native call, which also
     * receives a start position, an end position and lastMonitorTime. The two copies must be kept
     * in step when fields change.
     */
    public static MegaSpoPrBean parseMegaSpoPrRange(byte[] monitorData, int startPos, int endPos, int lastMonitorTime) {
        ParsedSpoPrBean spoPrBean = parseSpoHrRange(monitorData, startPos, endPos, lastMonitorTime);
        if (spoPrBean == null) {
            return null;
        } else {
            MegaSpoPrBean info = new MegaSpoPrBean();
            info.startAt = spoPrBean.timeStart;
            info.endAt = spoPrBean.binStopSec;
            info.binStartSec = spoPrBean.binStartSec;
            info.binStopSec = spoPrBean.binStopSec;
            info.startPos = spoPrBean.startPos;
            info.endPos = spoPrBean.endPos;
            info.duration = spoPrBean.duration;
            info.prArr = spoPrBean.prArr == null ? new short[0] : spoPrBean.prArr;
            info.avgPr = spoPrBean.prAvg;
            info.maxPr = spoPrBean.prMax;
            info.minPr = spoPrBean.prMin;
            info.stageArr = spoPrBean.statusArr == null ? new byte[0] : spoPrBean.statusArr;
            info.handOffArr = spoPrBean.handOffArr == null ? new int[0] : spoPrBean.handOffArr;
            if (!Float.isNaN(spoPrBean.downIndex)) {
                info.downIndex = spoPrBean.downIndex;
            }
            info.downTimes = spoPrBean.downTimes;
            info.downIndexW = spoPrBean.downIndexW;
            info.maxDownDuration = spoPrBean.maxDownDuration;
            info.minO2 = spoPrBean.spo2Min;
            info.avgO2 = spoPrBean.spo2Avg;
            info.secondsUnder60 = spoPrBean.spo2Less60Time;
            info.secondsUnder65 = spoPrBean.spo2Less65Time;
            info.secondsUnder70 = spoPrBean.spo2Less70Time;
            info.secondsUnder75 = spoPrBean.spo2Less75Time;
            info.secondsUnder80 = spoPrBean.spo2Less80Time;
            info.secondsUnder85 = spoPrBean.spo2Less85Time;
            info.secondsUnder90 = spoPrBean.spo2Less90Time;
            info.secondsUnder95 = spoPrBean.spo2Less95Time;
            info.secondsUnder100 = spoPrBean.spo2Less100Time;
            info.shareUnder60 = spoPrBean.spo2Less60TimePercent;
            info.shareUnder65 = spoPrBean.spo2Less65TimePercent;
            info.shareUnder70 = spoPrBean.spo2Less70TimePercent;
            info.shareUnder75 = spoPrBean.spo2Less75TimePercent;
            info.shareUnder80 = spoPrBean.spo2Less80TimePercent;
            info.shareUnder85 = spoPrBean.spo2Less85TimePercent;
            info.shareUnder90 = spoPrBean.spo2Less90TimePercent;
            info.shareUnder95 = spoPrBean.spo2Less95TimePercent;
            info.shareUnder100 = spoPrBean.spo2Less100TimePercent;

            info.wakeMinutes = spoPrBean.wakeMinutes;
            info.remMinutes = spoPrBean.REMMinutes;
            info.lightMinutes = spoPrBean.lightSleepMinutes;
            info.deepMinutes = spoPrBean.deepSleepMinutes;
            info.sleepMinutes = spoPrBean.sleepMinutes;

            info.wakeInSMinutes = spoPrBean.wakeInSMinutes;
            info.fallSMinutes = spoPrBean.FallSMinutes;
            info.downTimes4 = spoPrBean.downTimes4;
            info.downIndex4 = spoPrBean.downIndex4;
            info.downIndexW4 = spoPrBean.downIndexW4;
            info.maxDownDuration4 = spoPrBean.maxDownDuration4;

            info.ODI3Less100Cnt = spoPrBean.ODI3Less100Cnt;
            info.ODI3Less95Cnt = spoPrBean.ODI3Less95Cnt;
            info.ODI3Less90Cnt = spoPrBean.ODI3Less90Cnt;

            info.ODI3Less85Cnt = spoPrBean.ODI3Less85Cnt;
            info.ODI3Less80Cnt = spoPrBean.ODI3Less80Cnt;
            info.ODI3Less75Cnt = spoPrBean.ODI3Less75Cnt;

            info.ODI3Less70Cnt = spoPrBean.ODI3Less70Cnt;
            info.ODI3Less65Cnt = spoPrBean.ODI3Less65Cnt;
            info.ODI3Less60Cnt = spoPrBean.ODI3Less60Cnt;

            info.ODI3Less100Percent = spoPrBean.ODI3Less100Percent;
            info.ODI3Less95Percent = spoPrBean.ODI3Less95Percent;
            info.ODI3Less90Percent = spoPrBean.ODI3Less90Percent;

            info.ODI3Less85Percent = spoPrBean.ODI3Less85Percent;
            info.ODI3Less80Percent = spoPrBean.ODI3Less80Percent;
            info.ODI3Less75Percent = spoPrBean.ODI3Less75Percent;

            info.ODI3Less70Percent = spoPrBean.ODI3Less70Percent;
            info.ODI3Less65Percent = spoPrBean.ODI3Less65Percent;
            info.ODI3Less60Percent = spoPrBean.ODI3Less60Percent;

            info.ODI3Less10sCnt = spoPrBean.ODI3Less10sCnt;
            info.ODI3Less20sCnt = spoPrBean.ODI3Less20sCnt;
            info.ODI3Less30sCnt = spoPrBean.ODI3Less30sCnt;
            info.ODI3Less40sCnt = spoPrBean.ODI3Less40sCnt;
            info.ODI3Less50sCnt = spoPrBean.ODI3Less50sCnt;
            info.ODI3Less60sCnt = spoPrBean.ODI3Less60sCnt;
            info.ODI3Longer60sCnt = spoPrBean.ODI3Longer60sCnt;

            info.ODI3Less10sPercent = spoPrBean.ODI3Less10sPercent;
            info.ODI3Less20sPercent = spoPrBean.ODI3Less20sPercent;
            info.ODI3Less30sPercent = spoPrBean.ODI3Less30sPercent;
            info.ODI3Less40sPercent = spoPrBean.ODI3Less40sPercent;
            info.ODI3Less50sPercent = spoPrBean.ODI3Less50sPercent;
            info.ODI3Less60sPercent = spoPrBean.ODI3Less60sPercent;
            info.ODI3Longer60sPercent = spoPrBean.ODI3Longer60sPercent;

            info.ODI4Less100Cnt = spoPrBean.ODI4Less100Cnt;
            info.ODI4Less95Cnt = spoPrBean.ODI4Less95Cnt;
            info.ODI4Less90Cnt = spoPrBean.ODI4Less90Cnt;

            info.ODI4Less85Cnt = spoPrBean.ODI4Less85Cnt;
            info.ODI4Less80Cnt = spoPrBean.ODI4Less80Cnt;
            info.ODI4Less75Cnt = spoPrBean.ODI4Less75Cnt;

            info.ODI4Less70Cnt = spoPrBean.ODI4Less70Cnt;
            info.ODI4Less65Cnt = spoPrBean.ODI4Less65Cnt;
            info.ODI4Less60Cnt = spoPrBean.ODI4Less60Cnt;

            info.ODI4Less100Percent = spoPrBean.ODI4Less100Percent;
            info.ODI4Less95Percent = spoPrBean.ODI4Less95Percent;
            info.ODI4Less90Percent = spoPrBean.ODI4Less90Percent;

            info.ODI4Less85Percent = spoPrBean.ODI4Less85Percent;
            info.ODI4Less80Percent = spoPrBean.ODI4Less80Percent;
            info.ODI4Less75Percent = spoPrBean.ODI4Less75Percent;

            info.ODI4Less70Percent = spoPrBean.ODI4Less70Percent;
            info.ODI4Less65Percent = spoPrBean.ODI4Less65Percent;
            info.ODI4Less60Percent = spoPrBean.ODI4Less60Percent;

            info.ODI4Less10sCnt = spoPrBean.ODI4Less10sCnt;
            info.ODI4Less20sCnt = spoPrBean.ODI4Less20sCnt;
            info.ODI4Less30sCnt = spoPrBean.ODI4Less30sCnt;
            info.ODI4Less40sCnt = spoPrBean.ODI4Less40sCnt;
            info.ODI4Less50sCnt = spoPrBean.ODI4Less50sCnt;
            info.ODI4Less60sCnt = spoPrBean.ODI4Less60sCnt;
            info.ODI4Longer60sCnt = spoPrBean.ODI4Longer60sCnt;

            info.ODI4Less10sPercent = spoPrBean.ODI4Less10sPercent;
            info.ODI4Less20sPercent = spoPrBean.ODI4Less20sPercent;
            info.ODI4Less30sPercent = spoPrBean.ODI4Less30sPercent;
            info.ODI4Less40sPercent = spoPrBean.ODI4Less40sPercent;
            info.ODI4Less50sPercent = spoPrBean.ODI4Less50sPercent;
            info.ODI4Less60sPercent = spoPrBean.ODI4Less60sPercent;
            info.ODI4Longer60sPercent = spoPrBean.ODI4Longer60sPercent;

            float[] o2 = spoPrBean.spoArr == null ? new float[0] : new float[spoPrBean.spoArr.length];
            if (spoPrBean.spoArr != null) {
                for (int i = 0; i < spoPrBean.spoArr.length; i++) {
                    o2[i] = (float) Math.round(spoPrBean.spoArr[i] / 100.0);
                }
            }
            info.o2Arr = o2;
            if (spoPrBean.Spo2EvtVect3 != null) {
                info.Spo2EvtVect3 = spoPrBean.Spo2EvtVect3;
            }
            if (spoPrBean.Spo2EvtVect4 != null) {
                info.Spo2EvtVect4 = spoPrBean.Spo2EvtVect4;
            }
            return info;
        }
    }

    /**
     * Expects MEGA_DATA_DAILY_OFFSET to be set already for this buffer and the buffer to hold at
     * least offset + 8 bytes. parseDailyEntry checks both before calling.
     */
    private static MegaDailyParsedResult parseDailyV1(byte[] monitorData) {
        // The record type byte selects the record layout below. Only 1 and 2 produce records.
        short type = (short) (monitorData[MEGA_DATA_DAILY_OFFSET + 4] & 0xff);
        // The base time is read little-endian from bytes 0–3. For example, bytes 0x10, 0x00, 0x00,
        // 0x00 give 16. The base step count uses the same byte order at offset through offset+3.
        int baseTime = ((monitorData[3] & 0xff) << 24) | ((monitorData[2] & 0xff) << 16) | ((monitorData[1] & 0xff) << 8) | (monitorData[0] & 0xff);
        int baseStep = ((monitorData[MEGA_DATA_DAILY_OFFSET + 3] & 0xff) << 24) | ((monitorData[MEGA_DATA_DAILY_OFFSET + 2] & 0xff) << 16)
                | ((monitorData[MEGA_DATA_DAILY_OFFSET + 1] & 0xff) << 8) | (monitorData[MEGA_DATA_DAILY_OFFSET] & 0xff);
        int samplePeriod = monitorData[MEGA_DATA_DAILY_OFFSET + 5] & 0xff;
        // The day-step count is read big-endian, unlike the two fields above. For example, bytes
        // 0x01, 0x20 give 288. It sizes the list and fixes how far back the first record's
        // timestamp lies.
        int daySteps = ((monitorData[MEGA_DATA_DAILY_OFFSET + 6] & 0xff) << 8) | (monitorData[MEGA_DATA_DAILY_OFFSET + 7] & 0xff);
        List<MegaDailyBean> dailyData = new ArrayList<>(daySteps);
        short highE, highAl, lAl, lStep;
        // count is the number of sample periods between the current record and the last one. It
        // starts at daySteps - 1 so that the final expected record lands exactly on baseTime.
        int count = daySteps - 1;
        // Type 1 records take 5 bytes and type 2 records take 4. Any other type gives 0, which
        // ends the loop at once with an empty list while the header values are still returned.
        int recordSize = type == 1 ? 5 : (type == 2 ? 4 : 0);
        // Records start right after the 8 header bytes, for example at index 16 with the default
        // offset.
        for (int i = MEGA_DATA_DAILY_OFFSET + 8; i < monitorData.length; ) {
            // A trailing partial record that would run past the buffer end is dropped rather than
            // read out of bounds.
            if (recordSize == 0 || i + recordSize > monitorData.length) {
                break;
            }
            // The sample period is in minutes. For example, with daySteps 3 and samplePeriod 5,
            // the records get baseTime - 600, baseTime - 300 and baseTime. If the buffer holds
            // more records than daySteps, count goes negative and later times run past baseTime.
            int time = baseTime - count * samplePeriod * 60;
            highE = (short) (monitorData[i] & 0xff);
            lAl = (short) (monitorData[i + 1] & 0xff);
            if ((type == 1)) {
                highAl = (short) (monitorData[i + 2] & 0xff);
                lStep = (short) (monitorData[i + 3] & 0xff);
                // A type 1 record stores its first value big-endian from bytes 0 and 1, then bytes
                // 2, 3 and 4 as separate unsigned values.
                dailyData.add(new MegaDailyBean(type, time, (highE << 8) | lAl, highAl, lStep, (short) (monitorData[i + 4] & 0xff)));
                i += 5;
            } else if (type == 2) {
                // A type 2 record stores byte 2 as the low byte and byte 3 shifted into the high
                // byte as its second value.
                lStep = (short) ((monitorData[i + 2] & 0xff) | ((monitorData[i + 3]) << 8));
                // Here the first value is built little-endian, the reverse of type 1. The last two
                // bean fields are fixed at 0.
                dailyData.add(new MegaDailyBean(type, time, (lAl << 8) | highE, lStep, (short) 0, (short) 0));
                i += 4;
            } else {
                break;
            }
            // Decremented once per accepted record, so the timestamps step forward by one sample
            // period each.
            count--;
        }
        // The header values are returned alongside the records even when the record list is empty.
        return new MegaDailyParsedResult(baseTime, baseStep, type, samplePeriod, daySteps, dailyData);
    }


    /**
     * Public entry point for daily data. It returns null for a null buffer, a buffer too short for
     * the header, or an offset that leaves no room for it. Otherwise it returns the parsed result
     * from parseDailyV1.
     */
    public static MegaDailyParsedResult parseDailyEntry(byte[] monitorData) {
        // At least 9 bytes are needed because byte 6 and byte 8 are read next.
        if (monitorData == null || monitorData.length < 9) {
            return null;
        }
        // When byte 6 is 1, byte 8 gives an extra length and the header starts 9 bytes after it.
        // For example, byte 8 = 4 puts the header at 13 and the records at 21. Byte 8 is signed,
        // so the offset ranges from -119 to 136.
        if (monitorData[6] == 1) {
            MEGA_DATA_DAILY_OFFSET = monitorData[8] + 9;
        } else {
            MEGA_DATA_DAILY_OFFSET = 8;
        }
        // Rejects a negative offset from a signed byte 8, and any buffer that does not reach the
        // end of the 8 header bytes read by parseDailyV1.
        if (MEGA_DATA_DAILY_OFFSET < 0 || monitorData.length < MEGA_DATA_DAILY_OFFSET + 8) {
            return null;
        }
        int endOfStageIndex = monitorData[MEGA_DATA_DAILY_OFFSET + 4];
        // This must come after the offset assignment above, because parseDailyV1 reads that static
        // field and not a parameter.
        return parseDailyV1(monitorData);
    }

    /**
     * The native declarations from here down are bound to the megaparse library loaded in the
     * static block. Their behaviour, including what they return for bad input, is defined there.
     */
    public static native String repairRawDataNew(String data, String lastUpdate);

    public static native ParsedBreathRateBean parsedBreathRateBean(byte[] data, int timeOffset);

    /**
     * Native backend for parseMegaPrRange, which passes its own three range arguments into these
     * parameters in the same order.
     */
    @Deprecated
    static native ParsedPrBean parseHrRange(byte[] data, int rangeMinute, int rangeSecond, int autoWearLimit);

    /**
     * Native backend for parseMegaSpoPrRange. A null return from it makes the wrapper return null.
     */
    @Deprecated
    static native ParsedSpoPrBean parseSpoHrRange(byte[] data, int msStartTime, int msStopTime, int msWearLimit);

    /**
     * Native backend for parseMegaSpoPr, which passes its time-offset argument into the second
     * parameter.
     */
    @Deprecated
    static native ParsedSpoPrBean parseSpoHr(byte[] data, int msWearLimit);

    static byte[] parseStage(byte[] data, int timeOffset) {
        return null;
    }

    /**
     * Returns the native HRV result directly, with none of the null-array handling the wrappers
     * above apply.
     */
    static native ParsedHRVBean parseHRV(byte[] data, int timeOffset);

    /**
     * Returns the native blood-pressure result as it is. The two doubles are passed through
     * without any conversion.
     */
    static native ParsedBPBean parseBPressureData(byte[] data, int markTime, int serialNumber, double baseSys, double baseDia);

}
