/*
 * Reassembles segmented "big data" transfers from a BLE device and acknowledges each segment.
 * handleTransmitPermitted records the stop type and data type and builds a Prefix header from the
 * device's hardware and serial bytes and a 12-byte uid. A control indicate with ctrl[2] == 0 opens
 * a segment, reading the total length, segment length and step count, and resets the per-segment
 * packet map and bitmap. handleNotify stores each packet by its sequence number and marks its bit.
 * A control indicate with ctrl[2] == 1 closes the segment: the manager either reports the missing
 * packets, or checks the CRC, appends the payload and reports progress. Once the total length is
 * reached, it hands the prefixed data to a callback chosen by command byte and schedules the next
 * sync 1.2 s later. Notifies that arrive before the opening indicate are dropped.
 */
package io.mega.megablelib;

import android.util.Base64;

import io.mega.zg29.megablelib.model.MegaBleDevice;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 大数据管理类
 */
class MegaBleBigDataManager implements IMegaBleBigDataManager {

    /**
     * Payload bytes each packet is counted as carrying when estimating how many packets a segment
     * needs.
     */
    private static final int PAYLOAD_LEN = 19;
    /**
     * Two CRC bytes follow each segment's payload inside the packets.
     */
    private static final int CRC_LEN = 2;
    private static final String TAG = "MegaBleBigDataManager";

    /**
     * Length of the whole transfer across all segments, taken from the opening indicate.
     */
    private int totalLen;
    /**
     * Payload length of the current segment, excluding its CRC.
     */
    private int subLen;

    /**
     * Packet bodies of the current segment keyed by sequence number; a repeated sequence number
     * keeps its first copy.
     */
    private HashMap<Integer, byte[]> subSnMap;

    /**
     * Twenty-byte reply sent to the device when a segment closes.
     */
    private byte[] mReportPack;
    /**
     * Sixteen-byte bitmap (128 bits), one bit per received sequence number, so sequence numbers 0
     * to 127 can be tracked.
     */
    private byte[] mReportPackMissPack;
    /**
     * Verified payloads of all segments so far; reset by handleTransmitPermitted.
     */
    private byte[] totalBytes = new byte[0];
    private int steps;

    private Prefix prefix;
    private IBigDataCallback mBigDataCallback;
    private int dataStopType;
    private int dataType;
    private MegaBleDevice device;

    MegaBleBigDataManager(IBigDataCallback callback) {
        mBigDataCallback = callback;
    }

    public byte[] getTotalBytes() {
        return totalBytes;
    }

    public int getDataStopType() {
        return dataStopType;
    }

    public int getDataType() {
        return dataType;
    }

    @Override
    public void handleTransmitPermitted(int[] dataAsset) {
        // dataAsset must hold at least 19 entries: index 4 is the stop type, 6 the data type, and
        // 7 to 18 the uid.
        dataStopType = dataAsset[4];
        dataType = dataAsset[6];
        totalBytes = new byte[0];
        // Without a device, no new prefix is built and any earlier prefix stays in place.
        if(device != null){
            // Four header bytes: dataAsset[3], the data type, then 0x01 and 0x00.
            byte[] front = {(byte) dataAsset[3], (byte) dataAsset[6], 0x01, 0x00};          //类型

            byte stopType = (byte) dataStopType;                     //结束方式

            byte[] hwswblBytes = device.getRawHwSwBl();
            byte[] sn = device.getRawSn();
            byte[] uidBytes = {(byte) dataAsset[7],
                    (byte) dataAsset[8],
                    (byte) dataAsset[9],
                    (byte) dataAsset[10],
                    (byte) dataAsset[11],
                    (byte) dataAsset[12],
                    (byte) dataAsset[13],
                    (byte) dataAsset[14],
                    (byte) dataAsset[15],
                    (byte) dataAsset[16],
                    (byte) dataAsset[17],
                    (byte) dataAsset[18]};

            prefix = new Prefix(front, stopType, hwswblBytes, sn, uidBytes);
        }
    }

    public MegaBleDevice getDevice() {
        return device;
    }

    @Override
    public void setDevice(MegaBleDevice device) {
        this.device = device;
    }

    /**
     * 处理大数据传输的控制指示包
     */
    @Override
    public void handleCtrlIndicate(int[] ctrl) {
        int checkto = ctrl[2];
        if (checkto == 0) {
            // The total length is big-endian. For example, ctrl[3..6] = 0, 0, 0x10, 0x00 gives
            // 4096. The segment length in ctrl[7..8] is also big-endian.
            totalLen = (ctrl[3] << 24) | (ctrl[4] << 16) | (ctrl[5] << 8) | ctrl[6];
            subLen = (ctrl[7] << 8) | ctrl[8];
            // Step bytes are captured only once per prefix, from the first opening indicate.
            if (prefix != null && prefix.stepBytes == null) {
                prefix.stepBytes = new byte[]{(byte) ctrl[10], (byte) ctrl[11], (byte) ctrl[12], (byte) ctrl[13]};
                // The step count is read little-endian while the raw bytes keep wire order. For
                // example, 0x10, 0x27, 0, 0 gives 10000.
                this.steps = (ctrl[13] << 24) | (ctrl[12] << 16) | (ctrl[11] << 8) | ctrl[10];
            }
            MLog.d(TAG, String.format("Total length: %d, sub length: %d",
                    totalLen, subLen));
            // A fresh map and bitmap per segment keep the missing-packet count local to this
            // segment.
            subSnMap = new HashMap<>();
            mReportPackMissPack = new byte[16];
        } else if (checkto == 1) {
            // 计算丢包个数
            int allSubLens = subLen + CRC_LEN;
            // Example: a subLen of 100 plus 2 CRC bytes is 102, and 102 / 19 rounds up to 6
            // packets. With 5 received, missPackCount is 1.
            int packCount = (int) Math.ceil(allSubLens / (double) PAYLOAD_LEN);
            int missPackCount = packCount - subSnMap.size();

            mReportPack = new byte[20];
            // The reply echoes the command and level bytes of the closing indicate.
            mReportPack[0] = (byte) ctrl[0];                                           //Cmd
            mReportPack[1] = (byte) ctrl[1];                                           //Level
            if (missPackCount == 0) {                                               //no miss link
                handleNoMiss(ctrl);
            } else {                                                                //miss link
                handleMiss(missPackCount);
            }
        }
    }

    /**
     * 大数据传输sn包逻辑
     */
    @Override
    public void handleNotify(byte[] data) {
        if(mReportPackMissPack == null) {
            MLog.w(TAG, "Big data receive warning: Notify comes ahead of indicate, app_report_pack_misspart has not been initiated");
            return;
        }
        if (data == null || data.length == 0) {
            MLog.w(TAG, "Big data receive warning: empty notify");
            return;
        }
        int sn = data[0] & 0xff;
        // sn / 8 reaching 16 means sn is 128 or more, which the bitmap cannot mark.
        if (sn / 8 >= mReportPackMissPack.length) {
            MLog.w(TAG, "Big data receive warning: sn out of range: " + sn);
            return;
        }
        if (!subSnMap.containsKey(sn)) {                                         //Add valid link contents
            subSnMap.put(sn, Arrays.copyOfRange(data, 1, data.length));
            // Example: sn 10 sets bit 2 (0x04) of bitmap byte 1.
            mReportPackMissPack[sn / 8] = (byte) (mReportPackMissPack[sn / 8] | (0x01 << sn % 8)); //标记当前已收到的link
        }
    }

    /**
     * 没有丢包的处理逻辑
     */
    private void handleNoMiss(int[] ctrl) {
        // Joined segment bytes: the first subLen bytes are payload, and the next two are a
        // big-endian CRC-16/XModem of that payload.
        byte[] allBytes = UtilsData.concat(subSnMap);
        byte[] payload = UtilsData.subBytes(allBytes, 0, subLen);
        byte[] crcbleBytes = UtilsData.subBytes(allBytes, subLen, CRC_LEN);
        int cbleCRC = (crcbleBytes[0] & 0xFF) << 8 | (crcbleBytes[1] & 0xFF);
        int myCRC = UtilsCrc16.CRC_XModem(payload);
        MLog.d(TAG, String.format("blecrc: %d, mycrc: %d", cbleCRC, myCRC));

        if (myCRC == cbleCRC) {
            // Byte 2 set to 1 acknowledges the segment.
            mReportPack[2] = 0x01;
            mBigDataCallback.writeReportPack(mReportPack);

            // 拼接总数据
            totalBytes = UtilsData.concat(totalBytes, payload);
            // With no positive total length, payload still accumulates but progress and completion
            // are never reported.
            if (totalLen <= 0) return;


            // Example: a totalLen of 4096 with 1024 bytes gathered gives 25. Any overrun is
            // clamped to 100.
            int progress = totalBytes.length * 100 / totalLen;
            if (progress > 100) progress = 100;
            mBigDataCallback.onProgress(progress);
            MLog.d(TAG, "receiving data, progress " + progress);

            // Completion fires once the gathered bytes reach or pass totalLen; reaching means
            // progress is 100.
            if ((totalLen > 0 && totalLen == totalBytes.length) || (progress == 100)) {
                // Report bytes are the prefix header followed by all payload.
                byte[] reportBytes = UtilsData.concat(prefix.toBytes(), totalBytes);
                // The command byte picks the handling: 0xef monitor, 0xf1 daily, 0xfa, 0xfb and
                // 0xfc each with its own debug file and sync call. Any other command gets no
                // completion callback.
                if (ctrl[0] == 0xef) {
                    // Report
                    if (MegaAuth.UPLOAD_DATA) {
                        uploadData(reportBytes, dataStopType, dataType);
                    }
                    if (MLog.isDebugEnabled()) {
                        UtilsFile.saveDataToSD(reportBytes, UtilsFile.getDataFileName(), false);
                    }

                    mBigDataCallback.onMonitorDataComplete(reportBytes, dataStopType, dataType, prefix.uidToString(), steps);

                    // 延迟1.2s后再同步数据
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            mBigDataCallback.syncMonitorData();
                        }
                    }, 1200);
                } else if (ctrl[0] == 0xf1) {
                    // 日常数据
                    byte[] bytes = UtilsData.concat(UtilsData.intToByte4((int) (System.currentTimeMillis() / 1000)), reportBytes);

                    if (MLog.isDebugEnabled()) {
                        UtilsFile.saveDataToSD(bytes, UtilsFile.getDailyDataFileName(), false);
                    }

                    // 完成回调到应用
                    mBigDataCallback.onDailyDataComplete(bytes);

                    // 增加主动同步命令
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            mBigDataCallback.syncDailyData();
                        }
                    }, 1200);
                } else if (ctrl[0] == 0xfa) {
                    // Under 0xfa the timestamped copy only goes to the debug file; the callback
                    // receives reportBytes without the timestamp.
                    byte[] bytes = UtilsData.concat(UtilsData.intToByte4((int) (System.currentTimeMillis() / 1000)), reportBytes);

                    // Report
                    if (MLog.isDebugEnabled()) {
                        UtilsFile.saveDataToSD(bytes, UtilsFile.getGluFileName(), false);
                    }

                    MLog.d(TAG, "gluBytes=" + totalBytes);
                    // 完成回调到应用
                    mBigDataCallback.onMonitorDataComplete(reportBytes, dataStopType, dataType, prefix.uidToString(), steps);

                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            mBigDataCallback.syncGluData();
                        }
                    }, 1200);
                } else if (ctrl[0] == 0xfb) {

                    // Report
                    if (MLog.isDebugEnabled()) {
                        UtilsFile.saveDataToSD(reportBytes, UtilsFile.getHrvFileName(), false);
                    }

                    // 完成回调到应用
                    mBigDataCallback.onMonitorDataComplete(reportBytes, dataStopType, dataType, prefix.uidToString(), steps);

                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            mBigDataCallback.syncHrvData();
                        }
                    }, 1200);
                } else if (ctrl[0] == 0xfc) {
                    // Report
                    if (MLog.isDebugEnabled()) {
                        UtilsFile.saveDataToSD(reportBytes, UtilsFile.getBRFileName(), false);
                    }

                    // 完成回调到应用
                    mBigDataCallback.onMonitorDataComplete(reportBytes, dataStopType, dataType, prefix.uidToString(), steps);
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            mBigDataCallback.syncBreathData();
                        }
                    }, 1200);
                }
            }
        } else {
            MLog.e(TAG, "crc wrong!");

            // 这里的校验错误或者收集的数据有问题，需要告诉设备重传
            mReportPack[2] = 0x00;
            // A count of -1 (0xFF) marks a CRC failure rather than missing packets. Because the
            // payload is not appended, the resent segment can replace it cleanly.
            mReportPack[3] = -1;
            mBigDataCallback.writeReportPack(mReportPack);
        }
    }

    /**
     * 有link丢包的处理逻辑
     */
    private void handleMiss(int missPackCount) {
        // Byte 2 set to 0 rejects the segment, byte 3 holds the missing count, and bytes 4 to 19
        // carry the bitmap, where a set bit means received.
        mReportPack[2] = 0x00;
        mReportPack[3] = (byte) missPackCount;
        System.arraycopy(mReportPackMissPack, 0, mReportPack, 4, mReportPackMissPack.length);

        mBigDataCallback.writeReportPack(mReportPack);
    }

    /**
     * Posts on MegaHttp's executor with the data Base64-encoded without line breaks, alongside the
     * stop and data types.
     */
    private void uploadData(final byte[] bytes, final int stopType, final int dataType) {
        MegaHttp.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<>();
                String data = Base64.encodeToString(bytes, Base64.NO_WRAP);
                map.put("data", data);
                map.put("dataStopType", stopType);
                map.put("dataType", dataType);

                MegaHttp.requestPost(map);
            }
        });
    }

    /**
     * Nothing is reset here; state is reset by handleTransmitPermitted and by each opening
     * indicate.
     */
    @Override
    public void clear() {

    }

    /**
     * Implemented by the owner of a manager: it receives reply packets to write, progress,
     * completed data and requests to start the next sync. The raw-data manager shares it.
     */
    interface IBigDataCallback {
        void writeReportPack(byte[] reportPack);

        void onDailyDataComplete(byte[] dailyBytes);

        void onRawDataComplete(String filename, int totalLen);

        void onMonitorDataComplete(byte[] rawBytes, int dataStopType, int dataType, String uid, int steps);

        void handleNotifyTimeOut(int dataType);

        void onProgress(int progress);

        void onSyncNoDataOfMonitor();

        void clearReportData(int cmd);

        void syncGluData();

        void syncBreathData();

        void syncMonitorData();

        void syncDailyData();

        void syncHrvData();
    }

    /**
     * Header placed in front of completed data: four origin bytes, one length byte, then stop
     * type, hardware/software bytes, serial bytes, uid and step bytes.
     */
    static class Prefix {
        byte stopType;
        byte[] origin4;
        byte[] hwswblBytes;
        byte[] snBytes;
        byte[] uidBytes;
        byte[] stepBytes;

        Prefix(byte[] origin4, byte stopType, byte[] hwswblBytes, byte[] snBytes,
                byte[] uidBytes) {
            this.origin4 = origin4;
            this.stopType = stopType;
            this.hwswblBytes = hwswblBytes;
            this.snBytes = snBytes;
            this.uidBytes = uidBytes;
        }

        byte[] toBytes() {
            byte stopTypeByte = stopType;
            byte[] byte4 = UtilsData.concat(new byte[]{stopTypeByte},
                    hwswblBytes, snBytes, uidBytes, stepBytes);
            // The length byte counts the stop type and all following parts. With h hardware bytes
            // and s serial bytes it is 1 + h + s + 12 + 4, and the cast to byte wraps above 255.
            return UtilsData.concat(origin4, new byte[]{(byte) byte4.length}, byte4);
        }

        /**
         * Renders the uid as lowercase hex, two digits per byte, so 12 bytes give 24 characters.
         */
        String uidToString() {
            StringBuilder temp = new StringBuilder();
            for (byte aData : uidBytes) {
                String str = String.format("%02x", aData);

                temp.append(str);
            }
            return temp.toString();
        }

    }


}
