/*
 * Decodes a 62-byte raw BLE scan record into a MegaAdvOnly. It walks the length-prefixed
 * advertising structures: it skips three, takes the MAC from the last six bytes of the fourth in
 * reverse order, and reads the fifth as the name. It then dispatches on a version byte. Only
 * version 1 is decoded; any other version, or any exception during parsing, yields null.
 */
package io.mega.megablelib;

import io.mega.zg29.megablelib.model.bean.MegaAdvOnly;

public class MegaAdvParse {

    public static MegaAdvOnly parse(byte[] rawScanBytes) {
        if (rawScanBytes.length != 62) {
            return null;
        }

        try {
            int[] d = UtilsData.bytesToUint8Array(rawScanBytes);

            int offset = 0x00;

            // 跳过前三个广播结构
            int lenFlags = d[offset++];
            offset += lenFlags;
            lenFlags = d[offset++];
            offset += lenFlags;
            lenFlags = d[offset++];
            offset += lenFlags;

            int lenMan = d[offset++];

            // Example: if the fourth structure ends in bytes 11 22 33 44 55 66, the MAC reads
            // 66:55:44:33:22:11.
            String mac = String.format("%02X:%02X:%02X:%02X:%02X:%02X", d[offset + lenMan - 1], d[offset + lenMan - 2], d[offset + lenMan - 3], d[offset + lenMan - 4], d[offset + lenMan - 5], d[offset + lenMan - 6]);
            offset += lenMan;

            int lenName = d[offset++];

            StringBuilder sb = new StringBuilder();
            // The byte after the length is the type, so lenName - 1 characters are read starting
            // one past it.
            for (int i = 0; i < lenName - 1; i++) {
                sb.append((char) d[offset + i + 1]);
            }

            String name = sb.toString();

            offset += lenName;

            // id & ver
            int version = d[offset + 2];

            if (version == 1) {
                return parseByProtocol1(d, offset, name, mac, version);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private static MegaAdvOnly parseByProtocol1(int[] d, int offset, String localName, String mac, int version) {
        int ver = d[offset + 3];

        int charging = d[offset + 4];
        int workState = d[offset + 5];

        String sn = UtilsBle.parseSnEnter(new int[]{d[offset + 12], d[offset + 13], d[offset + 14], d[offset + 15], d[offset + 16], d[offset + 17]});

        int hw = d[offset + 18];
        int bl = d[offset + 19];
        int typepk = d[offset + 20];
        int maycpk = d[offset + 21];
        int mip = d[offset + 22];
        int sip = d[offset + 23];
        int dfu = d[offset + 24];

        return new MegaAdvOnly(localName, mac, version, ver, charging, workState, sn, hw, bl, typepk, maycpk, mip, sip, dfu);
    }
}
