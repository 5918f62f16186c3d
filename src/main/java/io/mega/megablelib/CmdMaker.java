package io.mega.megablelib;

class CmdMaker {

    /**
     * Written into byte 2 of every packet built after it is set, so it must be set before any make
     * call.
     */
    private static byte STATUS_CLIENT;

    public static void setStatusClient(byte value) {
        STATUS_CLIENT = value;
    }

    /**
     * Layout is bytes 3..14 from the uid and bytes 15..19 from the encrypted mac; the uid
     * conversion must yield at least 12 bytes and the encrypted mac at least 5.
     */
    static byte[] makeBindMacPackage(String uid, String macString) {
        byte[] pack = initPack((byte) 0xB0);
        byte[] uidBytes = UtilsData.userIdToBytes(uid);
        // Bytes 3..14 carry the converted uid; a shorter array throws IndexOutOfBoundsException.
        System.arraycopy(uidBytes, 0, pack, 3, 12);

        byte[] encryptedMac = UtilsCrypt.encryptMac(macString);
        System.arraycopy(encryptedMac, 0, pack, 15, 5);

        return pack;
    }

    static byte[] makeBindTokenPackage(String token, String macString) {
        byte[] pack = initPack((byte) 0xB0);
        // Same layout as the mac bind, but the token replaces the uid and the mac goes through the
        // token cipher.
        byte[] tokenBytes = UtilsData.userIdToBytes(token);
        System.arraycopy(tokenBytes, 0, pack, 3, 12);

        byte[] encryptedMac = UtilsCrypt.encryptToken(macString);
        System.arraycopy(encryptedMac, 0, pack, 15, 5);

        return pack;
    }

    static byte[] makeBindMasterPackage() {
        byte[] pack = initPack((byte) 0xB0);
        // A fresh random 12-char uid each call, so every master bind differs.
        String uid = UtilsData.getRandomString(12);

        // getBytes uses the platform charset; the random string must encode to at least 12 bytes.
        System.arraycopy(uid.getBytes(), 0, pack, 3, 12);

        byte[] md5bytes = UtilsData.md5ToBytes(uid);

        // Bytes 11..15 of the 16-byte MD5 are the tail 5 bytes, filling bytes 15..19.
        System.arraycopy(md5bytes, 11, pack, 15, 5);

        return pack;
    }

    /**
     * index0 指令 0xB0
     * index1 0x00
     * index2 STATUS_CLIENT
     * index3 'Y' 或 'N'
     */
    static byte[] makeEnsureBind(boolean isBinded) {
        return initPack((byte) 0xB0, isBinded ? (byte) 'Y' : (byte) 'N');
    }


    /**
     * index0 指令 0xD3
     * index1 0x00
     * index2 STATUS_CLIENT
     * index3 0x01
     */
    static byte[] makeHeartBeatCmd() {
        byte[] pack = initPack((byte) 0xD3);
        pack[3] = 1;

        return pack;
    }

    /**
     * index0 指令 0xE0
     * index1 0x00
     * index2 STATUS_CLIENT
     * index3 (timestamp & 0xFF000000) >> 24
     * index4 (timestamp & 0x00FF0000) >> 16
     * index5 (timestamp & 0x0000FF00) >> 8
     * index6 (timestamp & 0x000000FF) >> 0
     */
    static byte[] makeSetTimeCmd() {
        // Seconds since the epoch, big-endian in bytes 3..6; e.g. 0x5F5E1000 gives 5F 5E 10 00.
        long timestamp = System.currentTimeMillis() / 1000;
        byte[] pack = initPack((byte) 0xE0);

        byte[] bytes = pack;
        // Only the low 32 bits are sent, so values past 2^32 seconds wrap.
        bytes[3] = (byte) ((timestamp & 0xff000000) >> 24);
        bytes[4] = (byte) ((timestamp & 0x00ff0000) >> 16);
        bytes[5] = (byte) ((timestamp & 0x0000ff00) >> 8);
        bytes[6] = (byte) ((timestamp & 0x000000ff) >> 0);

        return pack;
    }

    /**
     * index0 指令 0xE3
     * index1 0x00
     * index2 STATUS_CLIENT
     * index3 userInfo[0]
     * index4 userInfo[1]
     * index5 userInfo[2]
     * index6 userInfo[3]
     * index7 userInfo[4]
     */
    static byte[] makeUserInfoCmd(byte gender, byte age, byte weight, byte height, byte step) {
        byte[] pack = initPack((byte) 0xE3);
        byte[] bytes = pack;

        bytes[3] = gender;
        bytes[4] = age;
        bytes[5] = weight;
        bytes[6] = height;
        bytes[7] = step;

        return pack;
    }

    /**
     * index0 指令 0xED
     * index1 isStart 为 false 时为 1
     * index2 STATUS_CLIENT
     * index3 isStart 为 false 时为 1
     */
    static byte[] makeLiveCmd(boolean isStart) {
        byte[] pack = initPack((byte) 0xED);
        // Inverted: 0 starts live mode and 1 stops it, written to both byte 1 and byte 3.
        byte b = !isStart ? (byte) 1 : 0;

        pack[1] = b;
        pack[3] = b;

        return pack;
    }

    /**
     * index0 指令 0xF0
     * index1 0x00
     * index2 STATUS_CLIENT
     * index3 isStart 为 false 时为 1
     */
    static byte[] makeRawdataCmd(boolean isStart) {
        byte[] pack = initPack((byte) 0xF0);
        // Inverted like the live command: byte 3 is 0 to start and 1 to stop.
        byte b = !isStart ? (byte) 1 : 0;

        pack[3] = b;

        return pack;
    }

    /**
     * index0 指令 0xD0
     * index1 是否开启
     * index2 STATUS_CLIENT
     * index3 是否开启
     */
    static byte[] makeMonitorCmd(boolean isStart) {
        byte[] pack = initPack((byte) 0xD0);
        byte b = isStart ? (byte) 1 : 0;

        // Not inverted: 1 starts monitoring, mirrored in bytes 1 and 3.
        pack[1] = b;
        pack[3] = b;

        return pack;
    }

    /**
     * index0 指令 0xD4
     * index1 0x00
     * index2 STATUS_CLIENT
     * index3 是否开启
     */
    static byte[] makeEcgCmd(boolean isStart) {
        byte[] pack = initPack((byte) 0xD4);
        byte b = isStart ? (byte) 1 : 0;

        pack[3] = b;

        return pack;
    }

    /**
     * index0 指令 0xEB
     * index1 是否开启
     * index2 STATUS_CLIENT
     * index3 0xEF
     */
    static byte[] makeSyncMonitorDataCmd(boolean isStart) {
        byte[] pack = initPack((byte) 0xEB);
        byte b = isStart ? (byte) 1 : 0;

        pack[1] = b;
        // Byte 3 picks the data type for the shared 0xEB sync command; the other sync packets
        // differ only here.
        pack[3] = (byte) 0xEF;

        return pack;
    }

    /**
     * index0 指令 0xEB
     * index1 0x00
     * index2 STATUS_CLIENT
     * index3 0xF1
     */
    static byte[] makeSyncDailyDataCmd() {
        byte[] pack = initPack((byte) 0xEB);

        // Same 0xEB sync command, selecting a different data type in byte 3.
        pack[3] = (byte) 0xF1;

        return pack;
    }

    /**
     * index0 指令 0xEB
     * index1 0x00
     * index2 STATUS_CLIENT
     * index3 0xFA
     */
    static byte[] makeSyncGluDataCmd() {
        byte[] pack = initPack((byte) 0xEB);

        pack[3] = (byte) 0xFA;

        return pack;
    }

    /**
     * index0 指令 0xEB
     * index1 0x00
     * index2 STATUS_CLIENT
     * index3 0xFB
     */
    static byte[] makeSyncHrvDataCmd() {
        byte[] pack = initPack((byte) 0xEB);

        pack[3] = (byte) 0xFB;

        return pack;
    }

    /**
     * index0 指令 0xEB
     * index1 0x00
     * index2 STATUS_CLIENT
     * index3 0xFC
     */
    static byte[] makeSyncBreathRateDataCmd() {
        byte[] pack = initPack((byte) 0xEB);

        pack[3] = (byte) 0xFC;

        return pack;
    }

    /**
     * index0 指令 0xEB
     * index1 0x00
     * index2 STATUS_CLIENT
     * index3 0xF4
     */
    static byte[] makeGetRawData() {
        byte[] pack = initPack((byte) 0xEB);

        pack[3] = (byte) 0xF4;

        return pack;
    }

    /**
     * index0 指令 0xE2
     * index1 0x00
     * index2 STATUS_CLIENT
     */
    static byte[] makeResetCmd() {
        return initPack((byte) 0xE2);
    }

    /**
     * index0 指令 0xB2
     * index1 0x00
     * index2 STATUS_CLIENT
     */
    static byte[] makeShutdownCmd() {
        return initPack((byte) 0xB2);
    }

    /**
     * index0 指令 0xB1
     * index1 0x00
     * index2 STATUS_CLIENT
     */
    static byte[] makeFindMeCmd() {
        return initPack((byte) 0xB1);
    }

    /**
     * index0 指令0xf3
     * index1 0x00
     * index2 STATUS_CLIENT
     */
    static byte[] makeCrashLogCmd() {
        return initPack((byte) 0xf3);
    }

    /**
     * index0 指令0x70
     * index1 0x00
     * index2 STATUS_CLIENT
     */
    static byte[] makeTestCPUCmd() {
        return initPack((byte) 0x70);
    }

    /**
     * index0 指令0x72
     * index1 0x00
     * index2 STATUS_CLIENT
     */
    static byte[] makeTestGsensorCmd() {
        return initPack((byte) 0x72);
    }

    /**
     * index0 指令 0x73
     * index1 0x00
     * index2 STATUS_CLIENT
     */
    static byte[] makeTestHrCmd(byte isStart, byte option) {
        byte[] pack = initPack((byte) 0x73);

        pack[3] = isStart;
        pack[4] = option;

        return pack;
    }

    /**
     * index0 指令 0x73
     * index1 0x00
     * index2 STATUS_CLIENT
     */
    static byte[] makeTestHrCmd(byte isStart,byte command,byte bus,byte address,byte value) {
        byte[] pack = initPack((byte) 0x73);

        pack[3] = isStart;
        pack[4] = command;
        pack[5] = bus;
        pack[6] = address;
        pack[7] = value;

        return pack;
    }

    /**
     * index0 指令 0x74
     * index1 0x00
     * index2 STATUS_CLIENT
     */

    static byte[] makeTestScreenCmd() {
        return initPack((byte) 0x74);
    }

    /**
     * index0 指令 0x75
     * index1 0x00
     * index2 STATUS_CLIENT
     */
    static byte[] makeTestChargerCmd(byte isStart) {
        byte[] pack = initPack((byte) 0x75);

        pack[3] = isStart;

        return pack;
    }


    /**
     * index0 指令 0x78
     * index1 0x00
     * index2 STATUS_CLIENT
     */
    static byte[] makeTestBQ25120Cmd() {
        return initPack((byte) 0x78);
    }

    /**
     * index0 指令 0x77
     * index1 0x00
     * index2 STATUS_CLIENT
     * index3 first
     * index4 second
     */
    static byte[] makeTestAD8232Cmd(byte first,byte second) {
        byte[] pack = initPack((byte) 0x77);

        pack[3] = first;
        pack[4] = second;

        return pack;
    }

    /**
     * index0 指令 0x76
     * index1 0x00
     * index2 STATUS_CLIENT
     * index3 是否开启
     */
    static  byte[] makeTestPDCmd(boolean isEnable){
        return initPack((byte) 0x76,isEnable?(byte)1:(byte)0);
    }

    /**
     * index0 指令 0x9F
     */
    static byte[] makeTestCopyImageCmd(){
        return initPack((byte)0x9f);
    }

    /**
     * index0 指令 0xA0
     */
    static byte[] makeTestOverCmd(int flag){
        // Only the low 8 bits of flag are sent.
        return initPack((byte)0xA0,(byte)flag);
    }

    /**
     * index0 指令 0xfd 打开fastOld模式
     * index1 0x00
     * index2 STATUS_CLIENT
     */
    static byte[] makeEnableFastOldCmd(boolean isEnable){
        return initPack((byte)0xfd,isEnable?(byte)1:(byte)0);
    }

    /**
     * 设置V2模式的连续监测功能
     */
    static byte[] makeEnableV2ModeSpoMonitor(boolean isStart, int timeoutMills) {
        byte[] pack = initPack((byte) 0xD0);
        // Start is the ASCII 'S' and stop is 0, not 1.
        byte b = isStart ? (byte) 'S' : 0;

        // Unlike the other V2 mode packets, byte 1 repeats the command code.
        pack[1] = (byte) 0xD0;
        pack[3] = b;

        byte[] bytes = pack;
        // Timeout is big-endian in bytes 4..7; e.g. 60000 gives 00 00 EA 60.
        bytes[4] = (byte) ((timeoutMills & 0xFF000000) >> 24);
        bytes[5] = (byte) ((timeoutMills & 0x00FF0000) >> 16);
        bytes[6] = (byte) ((timeoutMills & 0x0000FF00) >> 8);
        bytes[7] = (byte) ((timeoutMills & 0x000000FF) >> 0);

        return pack;
    }

    /**
     * 设置V2模式的连续监测功能
     */
    static byte[] makeEnableV2ModeEcgBp(boolean isStart, int timeoutMills) {
        byte[] pack = initPack((byte) 0xD4);
        byte b = isStart ? (byte) 'S' : 0;

        pack[3] = b;

        byte[] bytes = pack;
        bytes[4] = (byte) ((timeoutMills & 0xFF000000) >> 24);
        bytes[5] = (byte) ((timeoutMills & 0x00FF0000) >> 16);
        bytes[6] = (byte) ((timeoutMills & 0x0000FF00) >> 8);
        bytes[7] = (byte) ((timeoutMills & 0x000000FF) >> 0);

        return pack;
    }

    /**
     * 设置V2模式的连续监测功能
     */
    static byte[] makeEnableV2ModeSport(boolean isStart, int timeoutMills) {
        byte[] pack = initPack((byte) 0xD5);
        byte b = isStart ? (byte) 'S' : 0;

        pack[3] = b;

        byte[] bytes = pack;
        bytes[4] = (byte) ((timeoutMills & 0xFF000000) >> 24);
        bytes[5] = (byte) ((timeoutMills & 0x00FF0000) >> 16);
        bytes[6] = (byte) ((timeoutMills & 0x0000FF00) >> 8);
        bytes[7] = (byte) ((timeoutMills & 0x000000FF) >> 0);

        return pack;
    }

    /**
     * 设置V2模式的连续监测功能
     */
    static byte[] makeEnableV2ModeDaily(boolean isStart, int timeoutMills) {
        byte[] pack = initPack((byte) 0xD6);
        byte b = isStart ? (byte) 'S' : 0;

        pack[3] = b;

        byte[] bytes = pack;
        bytes[4] = (byte) ((timeoutMills & 0xFF000000) >> 24);
        bytes[5] = (byte) ((timeoutMills & 0x00FF0000) >> 16);
        bytes[6] = (byte) ((timeoutMills & 0x0000FF00) >> 8);
        bytes[7] = (byte) ((timeoutMills & 0x000000FF) >> 0);

        return pack;
    }

    /**
     * 设置V2模式的连续监测功能
     */
    static byte[] makeEnableV2ModeLiveSpo(boolean isStart, int timeoutMills) {
        byte[] pack = initPack((byte) 0xD7);
        byte b = isStart ? (byte) 'S' : 0;

        pack[3] = b;

        byte[] bytes = pack;
        bytes[4] = (byte) ((timeoutMills & 0xFF000000) >> 24);
        bytes[5] = (byte) ((timeoutMills & 0x00FF0000) >> 16);
        bytes[6] = (byte) ((timeoutMills & 0x0000FF00) >> 8);
        bytes[7] = (byte) ((timeoutMills & 0x000000FF) >> 0);

        return pack;
    }

    /**
     * 设置V2模式的连续监测功能
     */
    static byte[] makeEnableV2ModePulse(boolean isStart, int timeoutMills) {
        byte[] pack = initPack((byte) 0xDB);
        byte b = isStart ? (byte) 'S' : 0;

        pack[3] = b;

        byte[] bytes = pack;
        bytes[4] = (byte) ((timeoutMills & 0xFF000000) >> 24);
        bytes[5] = (byte) ((timeoutMills & 0x00FF0000) >> 16);
        bytes[6] = (byte) ((timeoutMills & 0x0000FF00) >> 8);
        bytes[7] = (byte) ((timeoutMills & 0x000000FF) >> 0);

        return pack;
    }

    /**
     * 设置V2版本的连续监测功能
     */
    static byte[] makeV2EnableGlu(boolean isStart, int timeoutMills) {

        byte[] pack = initPack((byte) 0xDD);

        byte b = isStart ? (byte) 'S' : 0;

        pack[3] = b;
        // Only the low 8 bits of the timeout fit; values over 255 wrap.
        pack[4] = (byte) timeoutMills;

        return pack;
    }

    /**
     * 清除V2缓存的数据
     */
    static byte[] makeV2ClearFlashCache() {
        return initPack((byte) 0xFC);
    }

    /**
     * 是否通知HRV数据
     */
    static byte[] makeV2EnableHRV(boolean isStart) {
        return initPack((byte) 0xCD, isStart ? (byte) 1 : 0);
    }

    /**
     * 通知清除Flash的缓存
     **/
    static byte[] clearReportData(int dataType) {
        byte[] pack = initPack((byte) 0xB8);
        // Truncated to a byte, so dataType must lie in 0..255 to pass through unchanged.
        pack[3] = (byte) dataType;
        return  pack;
    }

    /**
     * 开启或关闭Enso模式
     */
    static byte[] makeV2EnableEnsoMode(boolean isStart) {
        return initPack((byte) 0xDA, isStart ? (byte) 1 : 0);
    }

    static byte[] makeV2GetEnsoMode(){
        return initPack((byte) 0xDE);
    }

    /**
     * 获取当前V2模式状态
     */
    static byte[] makeGetV2ModeCmd(){
        return initPack((byte) 0xF6);
    }

    /**
     * 获取手环当前电量
     */
    static byte[] makeGetV2BattCmd(){
        return initPack((byte) 0xD2);
    }

    /**
     * 获取V2的开机时间
     */
    static byte[] makeGetV2BootupTimeCMD() {
        return initPack((byte) 0xF7);
    }

    /**
     * 通知DFU
     */
    static byte[] makeV2AppNotifyDfuCMD() {
        return initPack((byte) 0xD8);
    }

    /**
     * 设置V2的周期监测配置
     */
    static byte[] makeV2EnablePeriodMonitorCMD(boolean enable,boolean enableNotify,int startSecond,int endSecond){
        // Bytes 4..12 are only filled when enabling; a disable packet leaves them zero.
        byte[] pack = initPack((byte) 0xD9);
        pack[3] = (byte)(enable?1:0);
        if(enable){
            pack[4] = (byte)(enableNotify?1:0);

            // Start and end seconds are big-endian ints in bytes 5..8 and 9..12.
            pack[5] = (byte)((startSecond & 0xFF000000) >> 24);
            pack[6] = (byte) ((startSecond & 0x00FF0000) >> 16);
            pack[7] = (byte) ((startSecond & 0x0000FF00) >> 8);
            pack[8] = (byte) ((startSecond & 0x000000FF) >> 0);

            pack[9] = (byte) ((endSecond & 0xFF000000) >> 24);
            pack[10] = (byte) ((endSecond & 0x00FF0000) >> 16);
            pack[11] = (byte) ((endSecond & 0x0000FF00) >> 8);
            pack[12] = (byte) ((endSecond & 0x000000FF) >> 0);
        }
        return pack;
    }

    /**
     * 获取当前周期监测配置的状态
     */
    static byte[] makeGetV2PeriodSettingCmd(){
        return initPack((byte) 0xF8);
    }

    /**
     * 创建默认的20个字节的byte数组.
     * 第一个字节index0 为cmd,第二个字节是0x00,第三个字节是STATUS_CLIENT
     */
    private static byte[] initPack(byte cmd) {
        byte[] pack = new byte[20];
        // index0
        pack[0] = cmd;
        // index1
        pack[1] = 0x0;
        // index2
        pack[2] = STATUS_CLIENT;

        return pack;
    }

    /**
     * 创建一个index3带有数据的byte数组
     */
    private static byte[] initPack(byte cmd, byte b) {
        byte[] pack = new byte[20];
        // index0
        pack[0] = cmd;
        // index1
        pack[1] = 0x0;
        // index2
        pack[2] = STATUS_CLIENT;

        //index3
        pack[3] = b;

        return pack;
    }
}
