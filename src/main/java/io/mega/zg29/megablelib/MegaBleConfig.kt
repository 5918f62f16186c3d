/*
 * Holds the fixed Bluetooth LE identifiers and code tables shared across the library: GATT
 * service, characteristic and descriptor UUIDs, command byte values, and lookup maps from numeric
 * codes to device name strings. Everything lives in one singleton object, so each constant and map
 * is a single process-wide instance. The maps are filled once in anonymous HashMap initializers
 * and exposed as MutableMap, so any caller's put or remove is visible to every other reader. Some
 * lookups chain: a feature list names keys of CODE_VALUES, and some version names are also
 * CODE_VALUES keys.
 */
package io.mega.zg29.megablelib

import java.util.UUID

/**
 * Cấu hình và hằng số BLE, UUID và mã thiết bị.
 */
object MegaBleConfig {
    // Service FAB1
    val FAB1_UUID: UUID = UUID.fromString("0000FAB1-0000-1000-8000-00805f9b34fb")
    /**
     * These UUIDs are 16-bit short values placed into the Bluetooth Base UUID, so they differ only
     * in the first eight hex digits.
     */
    val FAB2_UUID: UUID = UUID.fromString("0000FAB2-0000-1000-8000-00805f9b34fb")
    val FAB3_UUID: UUID = UUID.fromString("0000FAB3-0000-1000-8000-00805f9b34fb")
    val FAB4_UUID: UUID = UUID.fromString("0000FAB4-0000-1000-8000-00805f9b34fb")
    val FAB5_UUID: UUID = UUID.fromString("0000FAB5-0000-1000-8000-00805f9b34fb")
    val FAB6_UUID: UUID = UUID.fromString("0000FAB6-0000-1000-8000-00805f9b34fb")

    // CCCD Notify Descriptor
    val CCCD_UUID: UUID = UUID.fromString("00002902-0000-1000-8000-00805F9B34FB")

    // Service FAF1
    val FAF1_UUID: UUID = UUID.fromString("0000FAF1-0000-1000-8000-00805f9b34fb")
    val FAF2_UUID: UUID = UUID.fromString("0000FAF2-0000-1000-8000-00805f9b34fb")
    val FAF3_UUID: UUID = UUID.fromString("0000FAF3-0000-1000-8000-00805f9b34fb")

    // Service 1530
    val UUID_1530: UUID = UUID.fromString("00001530-1212-efde-1523-785feabcd123")
    /**
     * This group shares one custom 128-bit base, so comparisons must use the whole UUID, not a
     * short form.
     */
    val UUID_1531: UUID = UUID.fromString("00001531-1212-efde-1523-785feabcd123")
    val UUID_1532: UUID = UUID.fromString("00001532-1212-efde-1523-785feabcd123")
    val UUID_1534: UUID = UUID.fromString("00001534-1212-efde-1523-785feabcd123")

    // Service F86AFEE
    val F86_UUID_0: UUID = UUID.fromString("F86AFEE0-8B6A-11E9-B0EB-80A589E0081B")
    val F86_UUID_1: UUID = UUID.fromString("F86AFEE1-8B6A-11E9-B0EB-80A589E0081B")
    val F86_UUID_2: UUID = UUID.fromString("F86AFEE2-8B6A-11E9-B0EB-80A589E0081B")
    val F86_UUID_3: UUID = UUID.fromString("F86AFEE3-8B6A-11E9-B0EB-80A589E0081B")

    // Service 4999
    val UUID_4999_0: UUID = UUID.fromString("4999FEF0-8CFD-11E9-AF28-80A589E0081B")
    val UUID_4999_1: UUID = UUID.fromString("4999FEF1-8CFD-11E9-AF28-80A589E0081B")
    val UUID_4999_2: UUID = UUID.fromString("4999FEF2-8CFD-11E9-AF28-80A589E0081B")

    // Service 8ec9
    val SVC_8EC9_UUID: UUID = UUID.fromString("8ec90003-f315-4f60-9fb8-838830daea51")

    // Service FE59
    val FE59_UUID: UUID = UUID.fromString("0000fe59-0000-1000-8000-00805f9b34fb")

    // Mã lệnh
    const val CMD_SYNCREPORT: Int = 0x10
    const val CMD_SYNCREPORT0x12: Int = 0x12

    /**
     * These values sit in the same 0xC2 to 0xC7 range as CMD_SYNC0xc7 and are all distinct, so
     * they can serve as separate branches without overlap.
     */
    const val CMD_REPORT_BLOCK_SYNC_ERR: Int = 0xC6
    const val CMD_REPORT_LIST_OVER: Int = 0xC3
    const val CMD_MODULE_SWITCH_ERR: Int = 0xC2

    const val CMD_SYNC0xc7: Int = 0xC7

    // Mã lệnh định kỳ
    const val CMD_STARTSLEEP: Int = 0xD0
    /**
     * The period command codes in this group are distinct values between 0xD0 and 0xD9.
     */
    const val CMD_STRESS: Int = 0xD4
    const val CMD_STARTEXERCISE: Int = 0xD5
    const val CMD_STARTDAILY: Int = 0xD6
    const val CMD_V2_PERIOD_MONITOR_SET: Int = 0xD9

    /**
     * get returns null for any code that is not listed, for example 0x06. Listing 0x07 before 0x04
     * does not matter, because HashMap does not keep insertion order.
     */
    val MODEL_CODES: MutableMap<Int, String> = object : HashMap<Int, String>() {
        init {
            put(0x00, "P11A")
            put(0x01, "P11B")
            put(0x02, "P11C")
            put(0x03, "P11D")

            put(0x07, "P11T")
            put(0x04, "E11D")
            put(0x05, "OXM")
        }
    }

    /**
     * Keys 0x00 through 0x04 are contiguous, so 0x05 or higher returns null.
     */
    val SENSOR_CODES: MutableMap<Int, String> = object : HashMap<Int, String>() {
        init {
            put(0x00, "EEGD")
            put(0x01, "ECGD")
            put(0x02, "EMGD")
            put(0x03, "EOGD")
            put(0x04, "LMR")
        }
    }

    /**
     * Only key 0x05 is present. Its list keeps the order written here.
     */
    val FEATURE_CODES: MutableMap<Int, List<String>> = object : HashMap<Int, List<String>>() {
        init {
            put(0x05, listOf("C11E", "P11E", "P11F", "C11H", "P11G", "P11H"))
        }
    }

    /**
     * The keys match the six names in FEATURE_CODES[0x05], so chaining the two maps resolves every
     * name. For example, "C11E" gives [0x02, 0x03] and "P11H" gives [0x01, 0x02].
     */
    val CODE_VALUES: MutableMap<String, List<Int>> = object : HashMap<String, List<Int>>() {
        init {
            put("C11E", listOf(0x02, 0x03))
            put("P11E", listOf(0x01, 0x02))
            put("P11F", listOf(0x01, 0x02))
            put("C11H", listOf(0x01, 0x02))
            put("P11G", listOf(0x01, 0x02))
            put("P11H", listOf(0x01, 0x02))
        }
    }

    /**
     * "C11E" and "P11G" are also CODE_VALUES keys, but "C11F" and "P12A" return null there.
     */
    val VERSION_CODES: MutableMap<Int, String> = object : HashMap<Int, String>() {
        init {
            put(0x00, "C11F")
            put(0x01, "P12A")
            put(0x02, "C11E")
            put(0x03, "P11G")
        }
    }
}
