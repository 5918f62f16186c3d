package io.mega.megablelib;

/**
 * Keeps the report data on the device after a sync and reports that no monitor data is left.
 */
public class NotCleanDataAfterSyncDataStrategy implements AfterSyncDataStrategy {

    private static final String TAG = "NotCleanDataAfterSyncDataStrategy";

    private final MegaBleBigDataManager.IBigDataCallback mBigDataCallback;

    public NotCleanDataAfterSyncDataStrategy(MegaBleBigDataManager.IBigDataCallback bigDataCallback) {
        this.mBigDataCallback = bigDataCallback;
    }

    /**
     * Intentionally leaves the device data in place and only logs.
     */
    @Override
    public void clearReportData(int reportCode) {
        MLog.d(TAG, "Don't clean the report data");
    }

    /**
     * Reports to the callback that no monitor data remains, which ends the sync sequence here.
     */
    @Override
    public void syncDataFinishedPerformNext(int reportCode) {
        mBigDataCallback.onSyncNoDataOfMonitor();
    }
}
