/*
 * Forwards both post-sync steps to the big-data callback: reports are cleared for the given data
 * type, and monitor-data sync is then requested again.
 */
package io.mega.megablelib;

public class CleanDataAfterSyncDataStrategy implements AfterSyncDataStrategy{
    private final MegaBleBigDataManager.IBigDataCallback mBigDataCallback;

    public CleanDataAfterSyncDataStrategy(MegaBleBigDataManager.IBigDataCallback callback){
        mBigDataCallback = callback;
    }

    @Override
    public void clearReportData(int dataType) {
        mBigDataCallback.clearReportData(dataType);
    }

    @Override
    public void syncDataFinishedPerformNext(int dataType) {
        // The dataType argument is not used; every call requests monitor data.
        mBigDataCallback.syncMonitorData();
    }
}
