/*
 * Post-sync hook: clear the device's report data, then start the next sync.
 */
package io.mega.megablelib;

public interface AfterSyncDataStrategy {

    void clearReportData(int dataType);
    void syncDataFinishedPerformNext(int dataType);

}
