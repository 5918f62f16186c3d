/*
 * Base class for receiving device events: live readings, sync progress and results, DFU state,
 * factory test results, errors and settings replies. Every method body is empty, so a subclass
 * overrides only the events it needs. Most events come as two overloads, one also carrying the
 * MegaBleDevice. These are separate methods, so overriding one does not catch calls made to the
 * other. Methods not marked open are final, and a subclass cannot give them behavior.
 */
package io.mega.zg29.megablelib

import android.bluetooth.BluetoothGatt
import io.mega.zg29.megablelib.model.MegaBleDevice
import io.mega.zg29.megablelib.model.MegaBleLive
import io.mega.zg29.megablelib.model.bean.MegaBleHeartBeat
import io.mega.zg29.megablelib.model.bean.MegaLiveTemperature
import io.mega.zg29.megablelib.model.bean.MegaV2LiveSleep
import io.mega.zg29.megablelib.model.bean.MegaV2LiveSpoMonitor
import io.mega.zg29.megablelib.model.bean.MegaV2LiveSport

/**
 *  @Description: 固件返回数据回调
 */

abstract class MegaBleCallback {
    /** 实时数据*/
    open  fun onLiveDataReceived(live: MegaBleLive) {}


    /**
     * 原始数据
     */
    open fun onRawData(rawData: ByteArray) {}

    /**
     * The device form also passes the reporting device and the plain form does not, so a subclass
     * that handles both must override both.
     */
    open  fun onSyncNoReportData(device:MegaBleDevice){}
    open  fun onSyncNoReportData(){}
    /**
     * 当前同步的进度
     * @param progress 进度
     * @param percent 同步过程占总数的百分比
     */
    open  fun onSyncingDataProgress(progress:Int, percent:Float,device:MegaBleDevice){}
    /**
     * Device-less twin of the progress callback above, where progress and percent mean the same.
     */
    open  fun onSyncingDataProgress(progress:Int, percent:Float){}

    /**
     * Both overloads hand over the full synced buffer at once, together with its type code, start
     * time and file name.
     */
    open fun onSyncMonitorDataComplete(bytes: ByteArray,dataType:Int,startTime:Long,dataFileName:String,device:MegaBleDevice)  {}
    open fun onSyncMonitorDataComplete(bytes: ByteArray,dataType:Int,startTime:Long,dataFileName:String)  {}

    /**
     * 数据同步完成
     * @param bytes 同步回来的日常活动数据
     * @param startTime 数据开始时间
     * @param dataFilePath 数据文件路径
     */
    open fun onSyncDailyDataComplete(bytes: ByteArray,startTime:Long,dataFilePath:String,device:MegaBleDevice)  {}
    open fun onSyncDailyDataComplete(bytes: ByteArray,startTime:Long,dataFilePath:String)  {}

    /**
     * Only the device form of onRawDataPath is declared here, and the device-less form comes
     * further down.
     */
    open  fun onRawDataPath(path: String,device:MegaBleDevice)  {}
    /**
     * count  次数
     * countFromBle 固件上报的次数
     * hr  当前心率
     * spo 当前血氧
     */
    open   fun onRawDataCount(count:Int,countFromBle:Int,hr:Int,spo:Int){}
    /**
     * The V2 live, idle and knock events each come in device and device-less overloads, but
     * onV2LiveSpoMonitor has only the device-less form.
     */
    open  fun onV2LiveSport(live: MegaV2LiveSport, device:MegaBleDevice) { }
    open  fun onV2LiveSport(live: MegaV2LiveSport) { }
    open  fun onV2LiveSleep(live: MegaV2LiveSleep, device:MegaBleDevice) { }
    open  fun onV2LiveSleep(live: MegaV2LiveSleep) { }
    open  fun onV2LiveSpoMonitor(live: MegaV2LiveSpoMonitor) { }
    open  fun onV2LivePowerCharge(live: MegaBleLive, device:MegaBleDevice) { }
    open  fun onV2LivePowerCharge(live: MegaBleLive) { }
    open  fun onIdle(device:MegaBleDevice) { }
    open  fun onIdle() { }
    open  fun onKnockDevice(device:MegaBleDevice) { }
    open  fun onKnockDevice() { }


    open  fun onRawDataPath(path: String)   {}
    open fun onRawData(rawData: ByteArray, device:MegaBleDevice) {}
    open  fun onLiveStressDataReceived(live: MegaBleLive) {}
    open fun onLiveTemperature(live: MegaLiveTemperature) {}//体温的数据
    open fun onLiveDataReceived(live: MegaBleLive,device:MegaBleDevice) {}
    open fun onLiveStressDataReceived(live: MegaBleLive,device:MegaBleDevice) {}
    open fun onLiveTemperature(live: MegaLiveTemperature, device:MegaBleDevice) {}

    /**输出token*/
    open fun onTokenReceived(token: String,device:MegaBleDevice) { }
    open fun onTokenReceived(token: String) { }
    open fun onStart(device:MegaBleDevice) { }
    /**开机*/
    open fun onStart() { }
    open fun onStartRingStatus(cmd: Int, number: Int = 0, device: MegaBleDevice) { }
    open fun onStartRingStatus(cmd: Int, number: Int = 0) { }
    /**版本信息*/
    open  fun onDeviceInfoReceived(device:MegaBleDevice)  { }
    /** 设置时间*/
    open  fun onSetTime() { }

    /**
     * 连接状态变化
     */
    open fun onConnectionStateChange(connected: Boolean,device:MegaBleDevice)  { }

    /**
     * Final and empty, so a subclass cannot receive raw GATT connection changes through it.
     */
    fun onRawConnectionStateChange(gatt: BluetoothGatt?, status: Int, newState: Int) { }

    /**
     * dfu 连接状态变化
     */
    open fun onDfuBleConnectionChange(connected: Boolean,device:MegaBleDevice,dufDisConnect:Boolean)  { }
    /**
     * The DFU start and completion events exist only in the device form.
     */
    open  fun onDfuProcessStarted(device:MegaBleDevice)  { }

    open fun onDfuCompleted(device:MegaBleDevice)  { }
    /** DFU连接准备好了*/
    open  fun onReadyToDfu(device:MegaBleDevice) { }
    open  fun onReadyToDfu(){ }
    /** 错误码*/
    open  fun onError(code: Int)  { }

    /** 协议发送数据的返回*/
    open  fun onOperationStatus(cmd:Int, status: Int) { }

    /** 校准返回数据*/
    fun onTestReceivedADTestResult(data: IntArray?) {  }
    /**
     * These test-result callbacks, like the one above, are final no-ops that a subclass cannot
     * override, and their data may be null.
     */
    fun onTestReceivedGsensorTestResult(data: IntArray?){  }
    fun onTestReceivedHrTestResult(data: IntArray?) {  }
    fun onTestReceivedFastOldResult(data: IntArray?) { }
    fun onTestCoverGlueResult(data: IntArray?) { }
    fun onTestReceivedBQTestResult(data: IntArray?) {  }
    fun onTestReceivedChargerTestResult(data: IntArray?) { }
    fun onTestInDeviceStandbyCurrent(data: IntArray?) { }
    fun onTestInDevicePD(data: IntArray?) { }
    fun onTestInDevicePNCurrentResult(data: IntArray?) { }
    fun onTestOutDeviceStandbyCurrent(data: IntArray?) { }
    fun onTestInDeviceLED(data: IntArray?) { }
    fun onTestLightLeakResult(data: IntArray?) { }
    /**
     * onTestReceivedNordicId is also final, and id may be null.
     */
    fun onTestReceivedNordicId(id: String?) { }
    /**
     * 读取v2协议的起始时间
     */
    fun onV2BootupTimeReceived(timestamp :Long) {}
    /**
     * 获取当前设备的时间
     */

    open fun onGetTime(timestamp: Long) { }

    /** 客户需要更换个用户绑定*/
    open fun onEnsureBindWhenTokenNotMatch() {}
    /** 设置用户信息*/
    open fun onSetUserInfo(device:MegaBleDevice) { }
    /** 设置用户信息*/
    open fun onSetUserInfo() { }

    /** DFU固件升级进度
     * */
    open fun onDfuProgress(device:MegaBleDevice,percent:Int, speed:Float, avgSpeed:Float, currentPart:Int, partsTotal:Int) {}

    /**
     * 崩溃数据回调
     */
    open  fun onCrashLogReceived(bytes:ByteArray){ }

    /**
     * onReadSn is final too, so serial-number bytes passed here are ignored.
     */
    fun onReadSn(data:ByteArray?){}
    open  fun onRssiReceived(rssi:Int){ }
    open  fun onHeartBeatReceived(heartBeat:MegaBleHeartBeat){ }

    /**
     * startTime and endTime arrive as strings, so their format is set by whoever calls this.
     */
    open fun onGetV2PeriodMonitorResult(autoSleep: Int,startTime:String,endTime:String){}

    open fun onSetV2PeriodMonitorResult(){}

    /**
     * Both V2 period callbacks pass the raw payload bytes without parsing them.
     */
    open fun onV2PeriodEnsureResponsed (reqData: ByteArray){}

    open fun onV2PeriodReadyWarning(warningData: ByteArray){}


    /**
     * Unlike most overload pairs here, the device-less form is declared first, and the order has
     * no effect on which one is called.
     */
    open fun onV2ModeReceived(){}
    open fun onV2ModeReceived(device:MegaBleDevice){}

    /**
     * 戒指端结束压力监测的回调
     */
    open fun onStressStopByRing(endType: Int, reportId: Int){}
}
