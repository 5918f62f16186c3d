package io.mega.megablelib;

import io.mega.megablelib.model.bean.MegaBleHeartBeat;
import io.mega.megablelib.model.bean.MegaV2LiveSpoLive;
import io.mega.megablelib.model.bean.MegaV2LiveSpoMonitor;
import io.mega.megablelib.model.bean.MegaV2PeriodSetting;
import io.mega.megableparse.MegaRawData;
import io.mega.zg29.megablelib.model.MegaBleDevice;
import io.mega.zg29.megablelib.model.bean.MegaV2LiveSport;
import io.mega.zg29.megablelib.model.bean.MegaV2Mode;

/**
 * Every callback has an empty body, so a subclass overrides only the events it needs and ignores
 * the rest. Adding a method here does not break existing subclasses, but renaming or changing a
 * parameter list silently turns their overrides into unused overloads.
 */
@SuppressWarnings("all")
public abstract class MegaBleCallback {
    /**
     * 连接打开
     */
    public void onStart(){
    }

    /**
     * 连接关闭
     */
    public void onIdle(){
    }

    /**
     * 连接状态改变
     */
    public void onConnectionStateChange(boolean state, MegaBleDevice device){
    }

    /**
     * 错误
     * @param code 错误码
     */
    public void onError(int code){
    }

    /**
     * 电量改变
     * @param battery 电量
     * @param charge 充电状态
     */
    public void onBatteryChanged(int battery, int charge){
    }

    /**
     * SN读取回调
     * @param sn
     */
    public void onReadSn(byte[] sn){
    }

    /**
     * 版本等信息回调
     * @param device 参考 {@link MegaBleDevice}
     */
    public void onDeviceInfoReceived(MegaBleDevice device){
    }

    /**
     * 用户设置成功的信息回调
     */
    public void onSetUserInfo(){
    }

    /**
     * 令牌信息获取回调
     * @param token
     */
    public void onTokenReceived(String token){
    }

    /**
     * 唤醒设备(敲一下)
     */
    public void onKnockDevice(){
    }

    /**
     * 直播数据回调
     */
    public void onRawdataReceived(byte[] data){
    }

    /**
     * 历史数据-数据总条数接收完成
     * @param records
     * @param firstSleepId 第一次睡眠开始ID
     * @param lastSleepId 最后一次睡眠开始ID
     */
    public void onRawdataCount(int records, int lastSampleId, int firstSleepId, int lastSleepId){
    }
    /**
     * 历史数据-数据接收完毕
     * @param path
     * @param receivedCount
     */
    public void onRawDataComplete(String path, int receivedCount){
    }
    /**
     * 历史数据-数据文件路径
     * @param path
     */
    public void onRawdataPath(String path){
    }
    /**
     * 同步数据进度
     * @param progress
     */
    public void onSyncingDataProgress(int progress){
    }
    /**
     * 历史数据-无数据
     */
    public void onSyncNoDataOfRawData(){
    }

    /**
     * 监测数据-无数据
     */
    public void onSyncNoDataOfMonitor(){
    }

    /**
     * 日常数据-无数据
     */
    public void onSyncNoDataOfDaily(){
    }

    /**
     * GLU-无数据
     */
    public void onSyncNoDataOfGlu(){
    }

    /**
     * HRV-无数据
     */
    public void onSyncNoDataOfHrv(){
    }

    /**
     * 呼吸率-无数据
     */
    public void onSyncNoDataOfBreathRate(){
    }

    /**
     * 监测数据-同步数据结束
     */
    public void onSyncMonitorDataComplete(byte[] data, int samples, int wear, String path, int tag){
    }

    /**
     * 心率数据逐次接收
     */
    @Deprecated
    public void onRawdataParsed(int[][] hr){
    };
    /**
     * 心率数据逐次接收
     * @param data
     */
    public void onRawdataParsed(MegaRawData[] data){
    }

    /**
     * 历史数据-数据解析完成
     */
    public void onSyncDailyDataComplete(byte[] data){
    }

    /**
     * 历史数据-日常数据sn不匹配,请确认设备/手机连接状态后,重置设备,重新连接并完成绑定
     */
    public void onEnsureBindWhenTokenNotMatch(){
    }

    /**
     * DFU连接状态改变
     * @param state
     * @param bleDevice
     */
    @SuppressWarnings("unused")
    public void onDfuBleConnectionChange(boolean state, MegaBleDevice bleDevice){
    }

    /**
     * 准备好进行DFU升级
     */
    public void onReadyToDfu(){
    }

    /**
     * 历史数据-汇总数据接收
     * @param data
     * @param length
     */
    public void onTotalBpDataReceived(byte[] data, int length){
    }

    /**
     * crash日志获取
     * @param log
     */
    public void onCrashLogReceived(byte[] log){
    };

    /**
     * 操作状态回调
     */
    public void onOperationStatus(int op, int status){
    };

    /**
     * Rssi
     * @param rssi
     */
    public void onRssiReceived(int rssi){
    };

    /******************V2 -START-*****************/
    /**
     * 点燃环型
     */
    public void onEnsoModeReceived(boolean mode){
    }

    /**
     * 心跳包触发
     * @param heartBeat
     */
    public void onHeartBeatReceived(MegaBleHeartBeat heartBeat){
    }
    /**
     * 运动数据
     * @param live 参考{@link MegaV2LiveSport}
     */
    public void onV2LiveSport(MegaV2LiveSport live){
    };
    /**
     * 监测数据
     * @param monitor 参考{@link MegaV2LiveSpoMonitor}
     */
    public void onV2LiveSpoMonitor(MegaV2LiveSpoMonitor monitor){
    };

    /**
     * 直播模式数据
     * @param live 参考{@link MegaV2LiveSpoLive}
     */
    public void onV2LiveSpoLive(MegaV2LiveSpoLive live){
    };

    /**
     * 运行模式改变
     */
    public void onV2ModeReceived(MegaV2Mode mode){
    };

    /**
     * 定时规则获取
     */
    public void onV2PeriodSettingReceived(MegaV2PeriodSetting period){
    };
    /******************V2 -END-*****************/

}
