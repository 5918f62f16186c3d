/*
 * Holds the fixed values the library's Bluetooth LE code talks to the ring with: service,
 * characteristic and descriptor UUIDs for the main, log, firmware-update and EEG channels, the
 * one-byte command and control codes, and lookup tables from numeric ring type codes to model
 * names and from model names to size lists. Everything is static and nothing is computed at run
 * time apart from parsing the UUID strings and filling the maps when the class loads. Only the
 * members marked public are reachable from outside io.mega.megablelib; the rest are for classes in
 * the same package.
 */
package io.mega.megablelib;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

@SuppressWarnings("all")
public class MegaBleConfig {
    /**
     * These six UUIDs follow the Bluetooth base UUID pattern, differing only in the 16-bit part,
     * so they form one consecutive block of identifiers under this root service.
     */
    static final UUID ROOT = UUID.fromString("0000FAB1-0000-1000-8000-00805f9b34fb");
    static final UUID WRITE = UUID.fromString("0000FAB2-0000-1000-8000-00805f9b34fb");
    static final UUID WRITE_N = UUID.fromString("0000FAB3-0000-1000-8000-00805f9b34fb");
    static final UUID INDICATE = UUID.fromString("0000FAB4-0000-1000-8000-00805f9b34fb");
    static final UUID NOTIFY = UUID.fromString("0000FAB5-0000-1000-8000-00805f9b34fb");
    static final UUID READ = UUID.fromString("0000FAB6-0000-1000-8000-00805f9b34fb");

    /**
     * The standard 0x2902 descriptor, which a client writes to switch notifications or indications
     * on a characteristic on or off; UUID.fromString accepts the upper-case hex here the same as
     * the lower-case hex elsewhere.
     */
    static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805F9B34FB");


    static final UUID LOG_SERVER = UUID.fromString("0000FAF1-0000-1000-8000-00805f9b34fb");
    static final UUID LOG_CTRL = UUID.fromString("0000FAF2-0000-1000-8000-00805f9b34fb");
    static final UUID LOG_DATA = UUID.fromString("0000FAF3-0000-1000-8000-00805f9b34fb");


    static final UUID DFU_SERVICE_UUID                 = UUID.fromString("00001530-1212-efde-1523-785feabcd123");
    static final UUID DFU_CTRL_UUID = UUID.fromString("00001531-1212-efde-1523-785feabcd123");
    static final UUID DFU_PACK_UUID                        = UUID.fromString("00001532-1212-efde-1523-785feabcd123");
    static final UUID DFU_VERSION_UUID = UUID.fromString("00001534-1212-efde-1523-785feabcd123");

    /**
     * EEG
     */
    static final UUID EEG_SVC_ROOT = UUID.fromString("F86AFEE0-8B6A-11E9-B0EB-80A589E0081A");
    static final UUID EEG_CH_CTRL = UUID.fromString("F86AFEE1-8B6A-11E9-B0EB-80A589E0081A");
    static final UUID EEG_CH_DATA = UUID.fromString("F86AFEE2-8B6A-11E9-B0EB-80A589E0081A");
    static final UUID EEG_CH_INFO = UUID.fromString("F86AFEE3-8B6A-11E9-B0EB-80A589E0081A");
    /**
     * EEG LOG
     */
    static final UUID EEG_SVC_LOG_ROOT = UUID.fromString("4999FEF0-8CFD-11E9-AF28-80A589E0081A");
    static final UUID EEG_CH_LOG_CTRL = UUID.fromString("4999FEF1-8CFD-11E9-AF28-80A589E0081A");
    static final UUID EEG_CH_LOG_DATA = UUID.fromString("4999FEF2-8CFD-11E9-AF28-80A589E0081A");
    /**
     * EEG DFU
     */
    static final UUID EEG_SVC_DFU_UUID = UUID.fromString("0000fe59-0000-1000-8000-00805f9b34fb");
    static final UUID EEG_CH_DFU_CTRL = UUID.fromString("8ec90003-f315-4f60-9fb8-838830daea50");

    /**
     * Double-brace initialisation makes an anonymous HashMap subclass whose instance block runs
     * the puts once at class load. Keys 5 and 6 are absent, so get returns null for them, and key
     * 5 is instead the one key of RING_TYPE_MAP. The map itself stays mutable even though the
     * field is final.
     */
    static final Map<Integer, String> RING_SN_TYPE = new HashMap<Integer, String>() {
        {
            put(0, "P11A");
            put(1, "P11B");
            put(2, "P11C");
            put(3, "P11D");
            put(7, "P11T");
            put(4, "E11D");
        }
    };

    /**
     * Maps one type code to several model names, unlike RING_SN_TYPE which gives one name per
     * code. Arrays.asList yields fixed-size lists, so add or remove on them throws
     * UnsupportedOperationException.
     */
    static final Map<Integer, List<String>> RING_TYPE_MAP = new HashMap<Integer, List<String>>() {
        {
            put(5, Arrays.asList("C11E", "P11E", "P11F", "C11H", "P11G","P11H"));
        }
    };
    //组名+size指定尺寸
    static final Map<String, List<Integer>> RING_SIZE_MAP = new HashMap<String, List<Integer>>() {
        {
            put("C11E", Arrays.asList(2, 3));
            put("P11E", Arrays.asList(1, 2));
            put("P11F", Arrays.asList(1, 2));
            put("C11H", Arrays.asList(1, 2));
            put("P11G", Arrays.asList(1, 2));
            put("P11H", Arrays.asList(1, 2));
        }
    };

    /**
     * Standalone type codes; RING_SN_TYPE maps the same numbers 3 and 4 to other names, so the two
     * numbering schemes are not interchangeable.
     */
    static final int C11G_TYPE = 3;
    static final int C11H_TYPE = 4;

    /**
     * All command codes lie between 0x70 and 0xFD and so fit in one unsigned byte; cast to a Java
     * byte, values of 0x80 and above become negative.
     */
    public static final int CMD_V2_APP_NOTIFY_DFU_CMD           = 0xD8;
    public static final int CMD_SETTIME = 0xE0;
    public static final int CMD_RESET                           = 0xE2;
    public static final int CMD_SETUSERINFO = 0xE3;
    static final int CMD_SETWARNINGDATA = 0xE4;
    static final int CMD_SETSCREENSTATE = 0xE5;
    public static final int CMD_NOTISTEP                        = 0xE9;
    static final int CMD_TEST_AD8232 = 0x77;
    static final int CMD_TEST_BQ25120 = 0x78;
    static final int CMD_TEST_CHARGER = 0x75;
    static final int CMD_TEST_CPUID = 0x70;
    static final int CMD_TEST_FLASH = 0x71;
    static final int CMD_TEST_GSENSOR = 0x72;
    static final int CMD_TEST_HR = 0x73;
    static final int CMD_TEST_PD = 0x76;
    static final int CMD_TEST_SCREEN = 0x74;
    public static final int CMD_TEST_FAST_OLD                   = 0xFD;
    /**
     * CMD_MONITOR and CMD_V2_MODE_SPO_MONITOR share the value 0xD0, so a received 0xD0 cannot tell
     * them apart by value alone.
     */
    public static final int CMD_MONITOR                         = 0xD0;
    public static final int CMD_NOTIBATT                        = 0xD2;
    public static final int CMD_V2_MODE_ECG_BP                  = 0xD4;
    public static final int CMD_V2_MODE_SPORT                   = 0xD5;
    public static final int CMD_V2_MODE_DAILY                   = 0xD6;
    public static final int CMD_V2_ENABLED_HRV                  = 0xCD;
    public static final int CMD_V2_PERIOD_MONITOR               = 0xD9;
    public static final int CMD_V2_MODE_LIVE_SPO                = 0xD7;
    public static final int CMD_V2_MODE_PULSE                   = 0xDB;
    public static final int CMD_V2_SET_GLU                      = 0xDD;
    public static final int CMD_V2_MODE_SPO_MONITOR             = 0xD0;
    public static final int CMD_V2_GET_ENSO                     = 0xDE;
    public static final int CMD_V2_SET_ENSO                     = 0xDA;
    public static final int CMD_V2_GET_MODE                     = 0xF6;
    public static final int CMD_V2_CLEAR_FLASH_CACHE            = 0xFC;
    public static final int CMD_V2_GET_BOOTUP_TIME              = 0xF7;
    public static final int CMD_V2_GET_PERIOD_SETTING           = 0xF8;
    public static final int CMD_FAKEBIND                        = 0xB0;
    public static final int CMD_FINDME                          = 0xB1;
    public static final int CMD_SHUTDOWN                        = 0xB2;
    public static final int CMD_HEARTBEAT                       = 0xD3;
    public static final int CMD_LIVECTRL                        = 0xED;
    static final int CMD_GETWARNINGSET = 0xEC;
    static final int CMD_GETSCREENSET = 0xEE;
    public static final int CMD_SYNCDATA                        = 0xEB;
    static final int CMD_QUERYMONITORSTATUS = 0xF2;
    public static final int CMD_CRASHLOG                        = 0xF3;
    public static final int CMD_RAWDATA                         = 0xF0;
    static final int CMD_APP_GET_FULL_MEM_DATA = 0xF4;
    static final int CMD_APP_GET_MAP_OPERATION = 0xF5;
    public static final int CMD_TEST_COPY_IMAGE                 = 0x9F;
    static final int CMD_TEST_OVER                              = 0xA0;
    public static final int CMD_APP_CLEAR_DATA                  = 0xB8;
    static final int CMD_APP_SET_AFE_MODE_CMD = 0xE6;

    /**
     * CTRL_BREATH_RATE_DATA (0xFC) has the same value as CMD_V2_CLEAR_FLASH_CACHE, so these codes
     * are only distinct within their own context.
     */
    static final int CTRL_MONITOR_DATA = 0xEF;
    static final int CTRL_DAILY_DATA = 0xF1;
    static final int CTRL_HRV_DATA = 0xFB;
    static final int CTRL_BREATH_RATE_DATA = 0xFC;
    static final int CTRL_GLU_DATA = 0xFA;
    /**
     * Same value, 0xA1, as MegaBleConst.STATUS_LOWPOWER.
     */
    static final int STATUS_LOW_POWER = 0xA1;
    static final int CTRL_MONITOR_OFF = 0;
    static final int CTRL_MONITOR_ON = 1;
    static final int CTRL_MONITOR_PAUSE = 2;
    /**
     * On and off polarity is not uniform: live, screen and raw-data controls use 0 for start or on
     * and 1 for stop or off, while the monitor and normal controls use 1 for on and 0 for off.
     */
    static final int CTRL_LIVE_START = 0;
    static final int CTRL_LIVE_STOP = 1;
    static final int CTRL_NORMAL_ON = 1;
    static final int CTRL_NORMAL_OFF = 0;
    static final int CTRL_SCREEN_ON = 0;
    static final int CTRL_SCREEN_OFF = 1;
    static final int CTRL_AFE_SPO2 = 0x01;
    static final int CTRL_AFE_EHR = 0x02;
    static final int CTRL_RAWDATA_ON = 0x00;
    static final int CTRL_RAWDATA_OFF = 0x01;
}
