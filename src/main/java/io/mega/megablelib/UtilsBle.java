/*
 * Turns raw BLE bytes from the ring into readable values: a device-info read reply becomes a
 * string map of versions, serial and run state; advertisement bytes yield two MAC strings; sensor
 * notifications become arrays of samples. Byte values are handled as unsigned 0..255 ints, which
 * is why raw byte arrays are first widened through UtilsData.bytesToUint8Array. The serial path
 * runs parseReadData into parseSnEnter, which picks parseSnV0 or parseSnV1 from three header bits.
 * The methods keep no state, so they can be called in any order.
 */
package io.mega.megablelib;

import android.content.Context;

import io.mega.megableparse.MegaRawData;

import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

public class UtilsBle {

    /**
     * 解析读取命令返回的数据
     *
     * @param values 返回的数据
     */
    static HashMap<String, String> parseReadData(int[] values) {
        // Byte 0 packs the hardware version as two nibbles: 0x23 gives hwVerH 2 and hwVerL 3, so
        // hwVer is "2.3".
        int hwVerH = (values[0] & 0xF0) >> 4;
        int hwVerL = values[0] & 0x0F;
        int blVerH = (values[1] & 0xF0) >> 4;
        int blVerL = values[1] & 0x0F;
        // Bytes 2 and 3 form a big-endian 16-bit build number, e.g. 0x01,0x05 gives 261; the
        // entries are assumed to be 0..255.
        int fwVer = ((values[2] << 8) | values[3]);
        // Byte 4 splits into stage and step nibbles, which become blVer, e.g. 0x10 gives "1.0".
        int blStage = (values[4] & 0xF0) >> 4;
        int blStep = values[4] & 0x0F;
        // A zero first serial byte means no serial: the map then gets the literal "0000" and bytes
        // 6..10 are not read, otherwise bytes 5..10 must all exist.
        String sn = "0000";
        if (values[5] != 0) {
            sn = parseSnEnter(new int[]{values[5], values[6], values[7], values[8], values[9], values[10]});
        }
        // An 11-byte read (MegaBleClient accepts it) has no status (11) and run (12) bytes: read as 0.
        int run = values.length > 12 ? values[12] : 0;
        // byteToBits puts bit i at index i, so 0x05 flags the I2C (bit 0) and 4404 (bit 2) errors.
        short[] statusInfo = UtilsData.byteToBits((byte) (values.length > 11 ? values[11] : 0));
        short isHasI2CError = statusInfo[0];
        short isHasGSError = statusInfo[1];
        short isHas4404Error = statusInfo[2];
        short isHasBQError = statusInfo[3];

        String statusStr = "I2C[" + (isHasI2CError == 0 ? "n" : "y") + "] " +
                "GS[" + (isHasGSError == 0 ? "n" : "y") + "] " +
                "4404[" + (isHas4404Error == 0 ? "n" : "y") + "] " +
                "BQ[" + (isHasBQError == 0 ? "n" : "y") + "] ";
        String monitorStatus;
        boolean isMonitoring = false;
        // Any run value other than 0 or 1 is reported as paused, and isRunning is still true for
        // it.
        if (run == 0) {
            monitorStatus = "off";
        } else if (run == 1) {
            monitorStatus = "on";
            isMonitoring = true;
        } else {
            monitorStatus = "pause";
            isMonitoring = true;
        }
        // Example result: "HW: v2.3 BL: v1.0 hwCheck: I2C[n] GS[n] 4404[n] BQ[n]  run: on", with
        // two spaces because statusStr ends in a space.
        String otherInfo = String.format("HW: v%s BL: v%s hwCheck: %s run: %s",
                String.format("%s.%s", hwVerH, hwVerL),
                String.format("%s.%s", blStage, blStep),
                statusStr,
                monitorStatus);
        HashMap<String, String> maps = new HashMap<>();
        maps.put("otherInfo", otherInfo);
        maps.put("hwVer", String.format("%s.%s", hwVerH, hwVerL));
        // fwVer joins the two nibbles of byte 1 with the 16-bit build, e.g. 0x12 and 261 give
        // "1.2.261".
        maps.put("fwVer", String.format("%s.%s.%s", blVerH, blVerL, fwVer));
        maps.put("blVer", String.format("%s.%s", blStage, blStep));
        maps.put("sn", sn);
        maps.put("isRunning", String.valueOf(isMonitoring));
        return maps;
    }

    /**
     * Bits 15..13 of the first two bytes select the layout: 0 goes to parseSnV0, 1 to parseSnV1,
     * and any other value gives "". For example, a first byte of 0x20 gives 0x2000 >> 13 = 1, so
     * V1 is used. Six entries are required.
     */
    static String parseSnEnter(int[] values) {
        int snType = ((values[0] << 8) | values[1]);
        int snVer = (snType >> 13) & 0x07;
        if (snVer == 1) {
            return parseSnV1(values);
        } else if (snVer == 0) {
            return parseSnV0(values);
        }
        return "";
    }

    private static String parseSnV0(int[] values) {
        // The low 3 bits of byte 5 are the RING_SN_TYPE key. For any type other than P11T, bits
        // 6..3 are appended as a number, so 0x11 looks up key 1 and appends 2.
        String ver = MegaBleConfig.RING_SN_TYPE.get(values[5] & 0x7);
        if (!Objects.equals(MegaBleConfig.RING_SN_TYPE.get(values[5] & 0x7), "P11T")) {
            ver = MegaBleConfig.RING_SN_TYPE.get(values[5] & 0x7) + ((values[5] >> 3) & 0x0F);
        }
        // The result is the prefix, then bytes 0 and 1 as two-digit decimals, then bytes 2..4 as a
        // 24-bit big-endian number padded to six digits; bytes 1,2,0,1,0 give prefix +
        // "0102000256".
        return String.format(Locale.ENGLISH, "%s%02d%02d%06d", ver, values[0], values[1], values[2] << 16 | values[3] << 8 | values[4]);
    }

    private static String parseSnV1(int[] values) {

        // In the first 16 bits, bits 12..7 are the week (0..63) and bits 6..3 the year (0..15),
        // each padded to two digits; 0x20,0x9A is 0x209A, which gives week "01" and year "03".
        String week = String.format(Locale.ENGLISH, "%02d", (values[0] << 8 | values[1]) >> 7 & 0x3F);
        String year = String.format(Locale.ENGLISH, "%02d", (values[0] << 8 | values[1]) >> 3 & 0x0F);
        String id = String.format(Locale.ENGLISH, "%06d", values[2] << 16 | values[3] << 8 | values[4]);

        try {
            // Byte 5 is read three ways: bits 7..5 are a colour code, bit 4 a type code and bits
            // 3..0 a user type. The branches below decide which of these are used.
            int colorCode = (values[5] >> 5) & 0x07;
            int typeCode = (values[5] >> 4) & 0x01;
            int userType = values[5] & 0x0F;
            String report = "0000";
            int size = 0;
            // For user type 5, the colour code picks the model string from RING_TYPE_MAP, and the
            // type code picks its size from RING_SIZE_MAP. A missing entry makes requireNonNull
            // throw, and the catch then returns "".
            if (userType == 5) {
                report = Objects.requireNonNull(MegaBleConfig.RING_TYPE_MAP.get(userType)).get(colorCode);
                size = Objects.requireNonNull(Objects.requireNonNull(MegaBleConfig.RING_SIZE_MAP.get(report)).get(typeCode));
            } else if (values[5] == 0x1D) {
                size = 4;
                report = "C11E";
            } else {
                if (userType == 4) {
                    report = "C11H";
                    // Size is the high nibble of byte 5 plus an offset: 0x34 gives 3+2=5, and for
                    // user type 1, 0x21 gives 2+7=9.
                    size = ((values[5] >> 4) + 2);
                } else if (userType == 3) {
                    report = "C11G";
                    size = ((values[5] >> 4) + 2);
                } else if (userType == 1) {
                    report = "C11E";
                    size = ((values[5] >> 4) + 7);
                }
            }
            // Unmatched user types keep "0000" and size 0, so the serial starts "00000" and is
            // followed by week, year and id.
            return report + size + week + year + id;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 设备mac地址+1
     *
     * @param macAddr 设备mac地址
     */
    static String getDfuMac(String macAddr) {
        // Only the last octet is incremented, in hex: "...:0F" becomes "...:10". "FF" gives 0x100,
        // and only its last two characters "00" are kept, so nothing carries into the octet before
        // it.
        String newMac = macAddr.substring(0, macAddr.length() - 2);
        String tailMac = String.format("%02X", Integer.parseInt(macAddr.substring(macAddr.length() - 2), 16) + 1);
        newMac += tailMac.substring(tailMac.length() - 2);
        return newMac;
    }

    /**
     * 监测停止原因
     *
     * @param reason 监测停止原因码
     */
    static String getMonitorStopReason(int reason) {
        // Maps stop codes 1..5 to Chinese messages: timeout, ring restart, memory overflow, low
        // battery and flash error. Any other code gives "".
        String text;
        switch (reason) {
            case 1:
                text = "上次监测超时，已自动关闭";
                break;
            case 2:
                text = "上次监测由于戒指重启而关闭";
                break;
            case 3:
                text = "上次监测由于戒指内存溢出而关闭";
                break;
            case 4:
                text = "上次监测由于戒指低电而关闭";
                break;
            case 5:
                text = "上次监测由于戒指flash错误而关闭";
                break;
            default:
                text = "";
        }
        return text;
    }

    /**
     * 根据广播解析出蓝牙地址
     *
     * @param scanRecord 广播中的二进制数据
     */
    public static String[] getAdvMac(byte[] scanRecord) {
        // Records shorter than 42 bytes give null, because index 41 is the highest one read.
        if (scanRecord.length < 42) {
            return null;
        }
        // Each address is stored low byte first, so bytes 20..15 and 41..36 are read backwards and
        // %S upper-cases them; bytes 15..20 of 01 02 03 04 05 ab give "AB:05:04:03:02:01".
        return new String[]{
                String.format("%S:%S:%S:%S:%S:%S",
                        String.format("%02x", scanRecord[20] & 0xFF),
                        String.format("%02x", scanRecord[19] & 0xFF),
                        String.format("%02x", scanRecord[18] & 0xFF),
                        String.format("%02x", scanRecord[17] & 0xFF),
                        String.format("%02x", scanRecord[16] & 0xFF),
                        String.format("%02x", scanRecord[15] & 0xFF)),

                String.format("%S:%S:%S:%S:%S:%S",
                        String.format("%02x", scanRecord[41] & 0xFF),
                        String.format("%02x", scanRecord[40] & 0xFF),
                        String.format("%02x", scanRecord[39] & 0xFF),
                        String.format("%02x", scanRecord[38] & 0xFF),
                        String.format("%02x", scanRecord[37] & 0xFF),
                        String.format("%02x", scanRecord[36] & 0xFF))
        };
    }

    public static String getPackageName(Context context) {
        String packageName = null;
        try {
            // Asks the package manager about the app's own package; any failure prints the trace
            // and returns null.
            packageName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageName;
    }

    /**
     * Only packets starting with 94 or 91 are accepted. A second byte of 12 yields two pairs of
     * 24-bit big-endian values, 6 yields one pair, and anything else gives null.
     */
    static int[][] parseRawDataSpo(byte[] raw) {
        // Widening first keeps a byte such as 0x80 from going negative and filling the OR with
        // sign bits.
        int[] rawData = UtilsData.bytesToUint8Array(raw);

        if ((rawData[0] == 94 || rawData[0] == 91) && (rawData[1] == 12)) {
            // Each value is three big-endian bytes, e.g. 01 00 02 gives 65538.
            return new int[][]{
                    {(rawData[2] << 16) | (rawData[3] << 8) | rawData[4],
                            (rawData[5] << 16) | (rawData[6] << 8) | rawData[7],
                    },
                    {(rawData[8] << 16) | (rawData[9] << 8) | rawData[10],
                            (rawData[11] << 16) | (rawData[12] << 8) | rawData[13],
                    }
            };
        } else if ((rawData[0] == 94 || rawData[0] == 91) && (rawData[1] == 6)) {
            return new int[][]{
                    {(rawData[2] << 16) | (rawData[3] << 8) | rawData[4],
                            (rawData[5] << 16) | (rawData[6] << 8) | rawData[7],
                    }
            };
        }
        return null;
    }

    /**
     * The version prefix chooses the layout. "3.0" uses the same 12/6 length rule as
     * parseRawDataSpo with two-value samples, and "5.0" accepts only whole packets of 182 or 100
     * bytes. Any other header, version or size returns null.
     */
    static MegaRawData[] parseRawData(byte[] raw, String version) {
        int[] rawData = UtilsData.bytesToUint8Array(raw);
        MegaRawData[] r = null;
        if ((rawData[0] == 94 || rawData[0] == 91)) {
            if (version.toLowerCase().startsWith("3.0")) {
                if (rawData[1] == 12) {
                    r = new MegaRawData[2];
                    r[0] = new MegaRawData((rawData[2] << 16) | (rawData[3] << 8) | rawData[4],
                            (rawData[5] << 16) | (rawData[6] << 8) | rawData[7]);
                    r[1] = new MegaRawData((rawData[8] << 16) | (rawData[9] << 8) | rawData[10],
                            (rawData[11] << 16) | (rawData[12] << 8) | rawData[13]);
                } else {
                    if (rawData[1] == 6) {
                        r = new MegaRawData[1];
                        r[0] = new MegaRawData((rawData[2] << 16) | (rawData[3] << 8) | rawData[4],
                                (rawData[5] << 16) | (rawData[6] << 8) | rawData[7]);
                    }
                }
            } else if (version.toLowerCase().startsWith("5.0") && rawData.length == 182) {
                // In the 182-byte layout, byte 6 is the sample count, capped at 19. Each sample is
                // three 24-bit values in 9 bytes from byte 7, and index 7+9k stays below num*9 for
                // k up to num-1, so exactly num slots fill.
                int index = 7;
                int num = rawData[6];
                if (num > 19) {
                    num = 19;
                }
                r = new MegaRawData[num];
                while (index < num * 9) {
                    // The slot index is recovered from the offset: index 16 gives (16-7)/9 = 1.
                    int rawIndex = (index - 7) / 9;
                    r[rawIndex] = new MegaRawData((rawData[index] << 16) | (rawData[index + 1] << 8) | rawData[index + 2],
                            (rawData[index + 3] << 16) | (rawData[index + 4] << 8) | rawData[index + 5],
                            (rawData[index + 6] << 16) | (rawData[index + 7] << 8) | rawData[index + 8]);
                    index += 9;
                }
            } else if (version.toLowerCase().startsWith("5.0") && rawData.length == 100) {
                // The 100-byte layout is five 20-byte frames. Only frames whose second byte is 12
                // add two samples, written in order, so if any frame is skipped the last slots
                // stay null.
                int rawIndex = 0;
                r = new MegaRawData[10];
                for (int i = 0; i < 5; i++) {
                    if (rawData[i * 20 + 1] == 12) {
                        r[rawIndex] = new MegaRawData((rawData[i * 20 + 2] << 16) | (rawData[i * 20 + 3] << 8) | (rawData[i * 20 + 4]),
                                (rawData[i * 20 + 5] << 16) | (rawData[i * 20 + 6] << 8) | (rawData[i * 20 + 7]));
                        rawIndex++;
                        r[rawIndex] = new MegaRawData((rawData[i * 20 + 8] << 16) | (rawData[i * 20 + 9] << 8) | (rawData[i * 20 + 10]),
                                (rawData[i * 20 + 11] << 16) | (rawData[i * 20 + 12] << 8) | (rawData[i * 20 + 13]));
                        rawIndex++;
                    }
                }
            }
        }
        return r;
    }
}
