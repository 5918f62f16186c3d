/*
 * Collects the public integer, string and byte constants that callers use for modes, data types,
 * connection priorities, error codes and device status codes, plus three package-private
 * client-type bytes. Values are shared across groups (0 is STATUS_OK, STATUS_LIVE_VALID,
 * ERROR_ENABLE_UPDATE_PIPES and CONNECTION_PRIORITY_BALANCED), so a number is only meaningful with
 * its group.
 */
package io.mega.megablelib;

@SuppressWarnings("all")
public class MegaBleConst {
    public final static int ERROR_BLE_NO_SUPPORT                    = -1;
    public final static int MODE_MONITOR                            = 1;
    public final static int MODE_SPORT                              = 2;
    public final static int MODE_DAILY                              = 3;
    public final static int MODE_LIVE                               = 4;
    public final static int MODE_BP                                 = 5;
    public final static int MODE_PULSE                              = 6;
    /**
     * Type codes start at 10, clear of the mode numbers 1 to 6.
     */
    public final static int TYPE_HRV                                = 10;
    public final static int TYPE_BREATH_RATE                        = 11;
    public final static String SUPPORT_FAST_SYNC_DATA_VERSION       = "5.0.12048";
    public final static int ERROR_ENABLE_UPDATE_PIPES = 0;
    /**
     * Numbered 0, 1, 2 in the same order as Android's BluetoothGatt connection priority constants.
     */
    public static final int CONNECTION_PRIORITY_BALANCED = 0;
    public static final int CONNECTION_PRIORITY_HIGH = 1;
    public static final int CONNECTION_PRIORITY_LOW_POWER = 2;

    /**
     * These three bytes differ only in bits 5 and 6 (0x00, 0x20, 0x40) and are visible only inside
     * this package.
     */
    final static byte STATUS_CLIENT_ANDROID = 0x00;
    final static byte STATUS_CLIENT_IOS = 0x20;
    final static byte STATUS_CLIENT_BALL = 0x40;
    public static final int STATUS_SPO2_HR_ERR = 0xA2;
    public static final int STATUS_RTC_ERR = 0xA0;
    public static final int STATUS_REFUSED = 0xA4;
    public static final int STATUS_LOWPOWER = 0xA1;
    public static final int STATUS_44XX_ERR = 0xA5;
    public static final int STATUS_DEVICE_UNKNOWN_ERR = 0xFF;
    public static final int STATUS_RECORDS_TIME_SHORT = 0xC0;
    public static final int STATUS_RECORDS_NO_STOP = 0xC1;
    /**
     * STATUS_NO_DATA equals STATUS_LIVE_INVALID (2), so which one applies depends on the reply
     * being read.
     */
    public static final int STATUS_NO_DATA = 2;
    public static final int STATUS_OK = 0;
    public static final int STATUS_LIVE_VALID = 0;
    public static final int STATUS_LIVE_PREPARING = 1;
    public static final int STATUS_LIVE_INVALID = 2;
    public static final int STATUS_DEVICE_HW_ERR = 0xB0;

    public static final int STATUS_SLEEPID_ERR = 0x20;
    public static final int STATUS_UNKNOWN_CMD = 0x9f;
    public static final int STATUS_CMD_PARAM_CANNOT_RESOLVE = 0x21;
    public static final int STATUS_MONITOR_IS_WORKING = 0x22;
    public static final int STATUS_AFE44XX_IS_MONITORING = 0x24;
    public static final int STATUS_AFE44XX_IS_SPORTING = 0x25;
    public static final int STATUS_RECORDS_CTRL_ERR = 0x23;
    public static final int STATUS_BQ25120_IS_FAULT = 0xA7;
    public static final int STATUS_GSENSOR_ERR = 0xA6;
    public static final int STATUS_FLASH_ERR = 0xA3;
}
