/*
 * Plain data holder for one heartbeat report. Its six int fields are set together by the full
 * constructor or one at a time through setters, read back through getters, and rendered as text by
 * toString. Nothing is validated or derived, and after the no-arg constructor every field stays 0.
 */
package io.mega.megablelib.model.bean;

/**
 * 蓝牙心跳数据 heartbeat
 *
 */
public class MegaBleHeartBeat {

    private int version;
    private int battPercent;
    private int deviceStatus;
    private int mode;//工作模式
    private int recordStatus;
    private int periodMonitorStatus;

    /**
     * Leaves all six fields at 0, so a zero read later cannot be told apart from a reported zero.
     */
    public MegaBleHeartBeat() {

    }

    /**
     * All six parameters are int and positional, so swapping two of them, such as mode and
     * recordStatus, still compiles but stores the values in the wrong fields.
     */
    public MegaBleHeartBeat(int version, int battPercent, int deviceStatus, int mode, int recordStatus, int periodMonitorStatus) {
        this.version = version;
        this.battPercent = battPercent;
        this.deviceStatus = deviceStatus;
        this.mode = mode;
        this.recordStatus = recordStatus;
        this.periodMonitorStatus = periodMonitorStatus;
    }

    public int getBattPercent() {
        return battPercent;
    }

    public void setBattPercent(int battPercent) {
        this.battPercent = battPercent;
    }

    public int getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(int deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getRecordStatus() {
        return recordStatus;
    }

    public void setRecordStatus(int recordStatus) {
        this.recordStatus = recordStatus;
    }

    public int getPeriodMonitorStatus() {
        return periodMonitorStatus;
    }

    public void setPeriodMonitorStatus(int periodMonitorStatus) {
        this.periodMonitorStatus = periodMonitorStatus;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "MegaBleHeartBeat{" +
                "version=" + version +
                ", battPercent=" + battPercent +
                ", deviceStatus=" + deviceStatus +
                ", mode=" + mode +
                ", recordStatus=" + recordStatus +
                ", periodMonitorStatus=" + periodMonitorStatus +
                '}';
    }
}
