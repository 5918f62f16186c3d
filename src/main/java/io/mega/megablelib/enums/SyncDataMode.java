/*
 * Enum of the fast-sync capability levels a device can have, with one method that decides
 * fast-sync support and defers to a caller-supplied flag for the monitor-only level.
 */
package io.mega.megablelib.enums;

public enum SyncDataMode {
    /**
     * 无快速同步功能
     */
    NO_FAST_SYNC_DATA_SUPPORT,
    /**
     * 只支持快速同步监测数据
     */
    FAST_SYNC_MONITOR_DATA_SUPPORT,
    /**
     * 支持快速同步所有数据
     */
    FAST_SYNC_DATA_SUPPORT;


    /**
     * For example, FAST_SYNC_MONITOR_DATA_SUPPORT with false gives false, while
     * FAST_SYNC_DATA_SUPPORT gives true whatever the flag.
     */
    public boolean isSupportFastSyncData(boolean supportFastSyncMonitorData) {
        boolean result;
        switch (this) {
            case FAST_SYNC_DATA_SUPPORT:
                result = true;
                break;
            case FAST_SYNC_MONITOR_DATA_SUPPORT:
                result = supportFastSyncMonitorData;
                break;
            default:
                result = false;
                break;
        }
        return result;
    }
}
