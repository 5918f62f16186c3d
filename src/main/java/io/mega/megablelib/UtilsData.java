/*
 * Stateless byte and string conversions shared by the other helpers. Hex or decimal strings become
 * fixed-size byte arrays; bytes become hex, joined or unsigned forms; ints become little-endian
 * 4-byte groups and back; and arrays are concatenated, hashed with MD5 or compared as versions.
 * Short or malformed input shows up as exceptions from substring, parseInt or arraycopy rather
 * than as a return code.
 */
package io.mega.megablelib;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.StringTokenizer;

class UtilsData {
    //userId to byte
    static byte[] userIdToBytes(String userId) {
        // Reads 24 hex characters, two per byte, with no separator: "0a0b..." gives 0x0A, 0x0B,
        // and shorter input throws.
        byte[] b = new byte[12];
        for (int i = 0; i < 12; i++)
            b[i] = (byte) Integer.parseInt(userId.substring(i * 2, i * 2 + 2), 16);
        return b;
    }

    // mac to byte
    static byte[] macToBytes(String mac) {
        // Expects a 17-character MAC with one separator character between octets; every third
        // character is skipped, so "AA:BB:..." gives 0xAA, 0xBB.
        byte[] b = new byte[6];
        for (int i = 0; i < 6; i++)
            b[i] = (byte) Integer.parseInt(mac.substring(i * 3, i * 3 + 2), 16);
        return b;
    }

    // random to byte
    static byte[] randomToBytes(String random) {
        // More than six parts overflow the array and throw; fewer leave trailing zeros; and values
        // above 127 wrap, so 200 becomes -56.
        byte[] b = new byte[6];
        String[] data = random.split(",");
        for (int i = 0; i < data.length; i++) {
            b[i] = (byte) Integer.parseInt(data[i].trim());
        }
        return b;
    }

    // bytes to string
    static String bytesToHexString(byte[] bytes) {
        // Empty input gives null. Each byte is followed by a space, so {0x0A, 0xFF} gives "0a ff
        // ".
        if (bytes.length <= 0)
            return null;
        StringBuilder stringBuilder = new StringBuilder();
        for (byte aByte : bytes) {
            stringBuilder.append(String.format("%02x ", aByte));
        }
        return stringBuilder.toString();
    }

    // int[] to String
    static String intsJoin(int[] ints, String join) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0, l = ints.length; i < l; i++) {
            builder.append(ints[i]);
            if (i < l - 1)
                builder.append(join);
        }
        return builder.toString();
    }

    // byte[] to String
    static String bytesJoin(byte[] ints, String join) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0, l = ints.length; i < l; i++) {
            // Bytes are appended as signed decimals, so 0xFF prints as -1.
            builder.append(ints[i]);
            if (i < l - 1)
                builder.append(join);
        }
        return builder.toString();
    }

    static String stampToDate(long timestamp) {
        // The timestamp is in seconds and is formatted in the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(timestamp * 1000));
    }

    static int[] bytesToUint8Array(byte[] values) {
        int[] int32 = new int[values.length];
        for (int i = 0; i < values.length; i++) {
            // Masking makes signed bytes 0..255, so -1 becomes 255.
            int32[i] = values[i] & 0xff;
        }
        return int32;
    }

    static short[] byteToBits(byte b) {
        short[] r = new short[8];
        for (int i = 7; i >= 0; i--) {
            // Index i holds bit i, so 0x05 gives [1,0,1,0,0,0,0,0].
            r[i] = (short) ((b & (1 << i)) == 0 ? 0 : 1);
        }
        return r;
    }

    static byte[] concat(byte[]... arrays) {
        int length = 0;
        for (byte[] array : arrays) {
            length += array.length;
        }
        byte[] result = new byte[length];
        int offset = 0;
        for (byte[] array : arrays) {
            System.arraycopy(array, 0, result, offset, array.length);
            offset += array.length;
        }
        return result;
    }

    static byte[] concat(HashMap<Integer, byte[]> arrays) {
        int length = 0;
        for (byte[] array : arrays.values()) {
            length += array.length;
        }
        byte[] result = new byte[length];
        int offset = 0;
        // Keys are read as 0 to size-1 to keep order, so the map must hold exactly those keys; a
        // gap makes get return null and arraycopy throw.
        for (int i = 0; i < arrays.size(); i++) {
            byte[] array = arrays.get(i);
            System.arraycopy(array, 0, result, offset, array.length);
            offset += array.length;
        }
        return result;
    }

    static byte[] subBytes(byte[] src, int begin, int count) {
        byte[] bs = new byte[count];
        System.arraycopy(src, begin, bs, 0, count);
        return bs;
    }

    //4字节小端
    static byte[] intToByte4(int i) {
        byte[] targets = new byte[4];
        // Least significant byte first: 0x12345678 gives 78 56 34 12. byte4ToInt reverses this.
        targets[0] = (byte) (i & 0xFF);
        targets[1] = (byte) ((i & 0xFF00) >> 8);
        targets[2] = (byte) ((i & 0xFF0000) >> 16);
        targets[3] = (byte) ((i & 0xFF000000) >> 24);
        return targets;
    }

    static byte[] listToByteArray(List<byte[]> list) {
        int size = 0;
        for (int i = 0; i < list.size(); i++) {
            byte[] bytes = list.get(i);
            // Null entries add nothing to the size and are skipped when copying.
            if (bytes != null)
                size += bytes.length;
        }
        byte[] retV = new byte[size];
        int index = 0;
        for (int i = 0; i < list.size(); i++) {
            byte[] bytes = list.get(i);
            if (bytes == null)
                continue;
            System.arraycopy(bytes, 0, retV, index, bytes.length);
            index += bytes.length;
        }
        return retV;
    }

    static int byte4ToInt(byte[] bytes) {
        return (
                (bytes[3] & 0xFF) << 24) |
                ((bytes[2] & 0xFF) << 16) |
                ((bytes[1] & 0xFF) << 8) |
                (bytes[0] & 0xFF);
    }

    /**
     * 计算字符串的MD5摘要
     *
     * @param str 待计算的字符串
     * @return 十六进制摘要字符串
     */
    public static String md5ToString(String str) {
        MessageDigest messageDigest = null;
        StringBuilder stringBuilder = new StringBuilder();
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the digest depends on it for
            // non-ASCII text.
            byte[] digest = messageDigest.digest(str.getBytes());

            //将得到的字节数组变成字符串返回
            for (byte b : digest) {
                int num = b & 0xff;
                String hex = Integer.toHexString(num);
                if (hex.length() == 1) {
                    // Values below 16 get a leading zero, so each byte adds two characters and the
                    // result is 32 long.
                    hex = 0 + hex;
                }
                stringBuilder.append(hex);
            }

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return stringBuilder.toString();
    }

    /**
     * 计算字符串的MD5摘要
     *
     * @param str 待计算的字符串
     * @return 摘要字节
     */
    public static byte[] md5ToBytes(String str) {
        MessageDigest messageDigest;
        byte[] digest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            digest = messageDigest.digest(str.getBytes());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return digest;
    }

    public static String getRandomString(int length) {
        String str = "zxcvbnmlkjhgfdsaqwertyuiopQWERTYUIOPASDFGHJKLZXCVBNM1234567890";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            // nextInt(62) covers every index of the 62-character alphabet.
            int number = random.nextInt(62);//0~61
            sb.append(str.charAt(number));
        }
        return sb.toString();
    }

    /**
     * 版本号比较
     *
     * @param version1
     */
    public static int compare(String version1, String version2, String token) {
        // Returns -1 if either string is null or empty; otherwise parts split on the token
        // characters are compared as ints. The result is 0 if version2 is larger at the first
        // difference or has more parts, 2 if version1 is larger, and 1 if every part of version2
        // matches. So ("1.2","1.3") gives 0, ("1.3","1.2") gives 2 and ("1.2.1","1.2") gives 1.
        // Non-numeric parts throw.
        if (!TextUtils.isEmpty(version1) && !TextUtils.isEmpty(version2)) {
            // 循环判断每位的大小
            StringTokenizer ver2 = new StringTokenizer(version1, token);
            StringTokenizer ver1 = new StringTokenizer(version2, token);
            List<String> v1 = new ArrayList<>();
            List<String> v2 = new ArrayList<>();
            while (ver2.hasMoreTokens()) {
                v2.add(ver2.nextToken());
            }
            while (ver1.hasMoreTokens()) {
                v1.add(ver1.nextToken());
            }

            for (int i = 0; i < v1.size(); i++) {

                String ver1Str = v1.get(i);
                if (i >= v2.size()) {
                    return 0;
                }
                String ver2Str = v2.get(i);
                if (Integer.parseInt(ver1Str) > Integer.parseInt(ver2Str)) {
                    return 0;
                } else if (Integer.parseInt(ver1Str) < Integer.parseInt(ver2Str)) {
                    return 2;
                }
            }
            return 1;
        } else {
            return -1;
        }
    }
}
