/*
 * Connects the ring library's callbacks to BleViewModel: each override logs what arrived and then
 * forwards it to the view model, sometimes after sending a command back through
 * viewModel.megaBleClient. Most forwards run inside a new CoroutineScope on Dispatchers.Main, so
 * the view-model work runs later on the main thread and the library callback returns at once.
 * Every call uses state owned by the view model (megaBleClient, ctx, shp, sn, megaBleDevice), and
 * the `!!` uses throw if any of these is still null when its callback fires. Finished monitor data
 * goes to handleSyncMonitorDataComplete along with this object, and hrvDataHandler stores, uploads
 * and parses the HRV bytes. Period-setting replies are turned into start and end clock times
 * before they reach the view model.
 */
package com.fenterix.nppvpatientclient.device

import android.util.Log

import com.fenterix.nppvpatientclient.util.FileUtil
import com.fenterix.nppvpatientclient.util.LogUtil

import io.mega.megablelib.MegaBleCallback
import io.mega.megablelib.MegaBleClient
import io.mega.megablelib.model.bean.MegaBleHeartBeat
import io.mega.megablelib.model.bean.MegaV2LiveSpoLive
import io.mega.megablelib.model.bean.MegaV2LiveSpoMonitor
import io.mega.megablelib.model.bean.MegaV2PeriodSetting
import io.mega.zg29.megablelib.dfu.DfuService
import io.mega.zg29.megablelib.model.MegaBleDevice
import io.mega.zg29.megablelib.model.bean.MegaV2Mode

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import no.nordicsemi.android.dfu.DfuServiceInitiator

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * The only state is the BleViewModel passed in, so several instances on the same view model would
 * all write to the same view-model state.
 */
class MegaBleCallbackImpl(private val viewModel: BleViewModel) : MegaBleCallback() {

// 实现所有需要的回调方法
    override fun onConnectionStateChange(connected: Boolean, device: MegaBleDevice?) {
        // The library's device object is converted by oldDeviceToNewDevice before the view model
        // sees it, and the DFU connection callback below does the same.
        viewModel.connectionStateChangeCallback(connected, viewModel.oldDeviceToNewDevice(device))
    }

    override fun onDfuBleConnectionChange(connected: Boolean, device: MegaBleDevice?) {
        Log.d(BleViewModel.TAG, "onDfuBleConnectionChange: $connected")
        Log.d(BleViewModel.MYTESTTAG, "onDfuBleConnectionChange: $connected, $device")
        val newDevice = viewModel.oldDeviceToNewDevice(device)
        viewModel.dfuBleConnectionChangeCallback(connected, newDevice)
    }

    override fun onError(code: Int) {
        Log.e(BleViewModel.TAG, "Error code: $code")
    }

    override fun onStart() {
        viewModel.onStartCallBack(false)
    }

    override fun onDeviceInfoReceived(device: MegaBleDevice) {
        // Sends the battery query before the device info is forwarded, so the battery request goes
        // out as soon as the device has identified itself.
        viewModel.megaBleClient!!.getV2Batt() //查询电量
        Log.d(BleViewModel.TAG,"onDeviceInfoReceived $device")
        viewModel.deviceInfoReceivedCallback(viewModel.oldDeviceToNewDevice(device))
    }

    override fun onSetUserInfo() {
        // Each of height, weight, age and sex is narrowed with toByte, which keeps only the low 8
        // bits, so a value of 180 is sent as -76. The fifth argument is always 0.
        viewModel.megaBleClient!!.setUserInfo(viewModel.shp!!.height.toByte(),
            viewModel.shp!!.weight.toByte(), viewModel.shp!!.age.toByte(),
            viewModel.shp!!.sex.toByte(),
            0.toByte()
        )
    }

    override fun onIdle() {
        Log.d(BleViewModel.TAG, "Important: the remote device is idle.")
        // Unlike onStart or onKnockDevice, which call the view model directly on the callback's
        // thread, idle handling is posted to Main.
        CoroutineScope(Dispatchers.Main).launch {
            viewModel.onIdleState()
        }
    }

    override fun onV2LiveSpoLive(live: MegaV2LiveSpoLive) {
        Log.d(BleViewModel.TAG,"accX:"+live.accX+" accY:"+live.accY+" accZ:"+live.accZ)
        Log.d(BleViewModel.TAG, "onV2LiveSpoLive:$live")
        // Only statuses 0, 1 and 2 reach the view model. Any other status is logged above and then
        // dropped.
        when (live.status) { // 处理实时复合指标状态
            0 -> {
//              正在测量
                Log.d(BleViewModel.TAG,"onV2LiveSpoLive: "+live.run {
                    spo.toString()
                })
                Log.d(BleViewModel.TAG,"onV2LiveSpoLive: "+live.run {
                    pr.toString()
                })
                // Only status 0 passes the reading itself (spo, pr and the acceleration fields) to
                // the UI. Statuses 1 and 2 clear the display through separate view-model calls.
                CoroutineScope(Dispatchers.Main).launch {
                    viewModel.showLiveSpo(live)
                }
            }

            1 -> {
//                测量结束
                CoroutineScope(Dispatchers.Main).launch {
                    viewModel.zeroLiveSpo()
                }
            }

            2 -> {
//                佩戴异常
                CoroutineScope(Dispatchers.Main).launch {
                    viewModel.zeroLiveSpoAgain()
                }

            }
        }
    }

    override fun onV2LiveSpoMonitor(live: MegaV2LiveSpoMonitor) {
        Log.d(BleViewModel.TAG, "onV2LiveSpoMonitor: $live")
        // Handled the same way as the live reading, except that every branch here also passes the
        // monitor object on, including the clearing calls.
        when (live.status) {
            0 -> {
//                处于采集状态
                CoroutineScope(Dispatchers.Main).launch {
                    viewModel.showLiveSpoMonitor(live)
                }
            }

            1 -> {
//                处于计算状态
                CoroutineScope(Dispatchers.Main).launch {
                    viewModel.zeroLiveSpoMonitor(live)
                }
            }

            2 -> {
//                异常
                CoroutineScope(Dispatchers.Main).launch {
                    viewModel.zeroLiveSpoMonitorAgain(live)
                }
            }
        }
    }

    override fun onKnockDevice() {
        viewModel.onKnockDeviceCallBack()
    }

    override fun onTokenReceived(token: String) {
        viewModel.onTokenReceivedCallBack(token)
    }

    override fun onRssiReceived(rssi: Int) {
        Log.d(BleViewModel.TAG, "onRssiReceived: $rssi")
    }

    override fun onBatteryChanged(value: Int, status: Int) {
        Log.d(BleViewModel.TAG, "onBatteryChanged: $value")
        CoroutineScope(Dispatchers.Main).launch {
            // BatteryChangedTask is built with the level, status and view model, then run at once
            // through its invoke operator on the main thread.
            BatteryChangedTask(value, status, viewModel)()
        }
    }

    override fun onV2ModeReceived(mode: MegaV2Mode) {
        // Only modes 1 and 3 lead to any action. Mode 1 reports that raw data can't be read now,
        // and mode 3 starts reading it. Other modes are ignored without a log line.
        when (mode.mode) {
            1 -> {
                Log.d(BleViewModel.TAG,"onV2ModeReceived: 正处于血氧长时监测模式")
                Log.d("UploadTheReport","切换到监测模式 ")
                CoroutineScope(Dispatchers.Main).launch {
                    viewModel.reportV2ModeUnavailable()
                }

            }
            3 -> {
                Log.d(BleViewModel.MEGAMETHODTAG,"onV2ModeReceived: 正处于日常模式 ")
                CoroutineScope(Dispatchers.Main).launch {
                    viewModel.readRawDataOnV2Mode()
                }
            }
        }
    }

    override fun onReadyToDfu() {
        // The DFU notification channel is created before the service starts, because the DFU
        // service runs in the foreground and needs a channel on newer Android versions.
        DfuServiceInitiator.createDfuNotificationChannel(viewModel.ctx!!)
        Log.d("updateRing", "onReadyToDfu: ")
        val starter = DfuServiceInitiator(viewModel.megaBleDevice?.mac ?: "")  // 创建DfuServiceInitiator并设置戒指的MAC地址
            .setDeviceName(viewModel.megaBleDevice!!.name)
            .setKeepBond(false)
        // The firmware package must already exist as a fixed file name under the app's external
        // "updateRing" directory, and the DFU library reads it from there.
        starter.setZip(viewModel.ctx!!.getExternalFilesDir("updateRing").toString() + "/戒指版本更新.zip")
        starter.setDisableNotification(true)
        // The transfer runs in the library's DfuService, and its progress arrives through that
        // service and onDfuBleConnectionChange rather than through this method.
        starter.start(viewModel.ctx!!, DfuService::class.java)
    }

    override fun onSyncDailyDataComplete(bytes: ByteArray?) {
        Log.d(BleViewModel.TAG, "onSyncDailyDataComplete: ${bytes?.contentToString()}")
        Log.d("UploadTheReport", "日常模式数据收取完成 ")
        // The parsed daily entry is only logged and is not handed to the view model or stored.
        var result = viewModel.megaBleClient!!.parseDailyEntry(bytes)
        Log.d(BleViewModel.TAG, "$result")

    }

    override fun onSyncNoDataOfDaily() {
        Log.d(BleViewModel.TAG, "no daily data")
        Log.d("UploadTheReport", "无数据 ")
    }

    override fun onSyncingDataProgress(progress: Int) {
        Log.d("UploadTheReport", "收取原始数据进度：$progress ")
        // Progress values are forwarded unchanged, and each one starts its own Main coroutine.
        CoroutineScope(Dispatchers.Main).launch {
            viewModel.onSyncingDataProgress(progress)
        }


    }

//    这里开始解析原始数据
    override fun onSyncMonitorDataComplete(bytes: ByteArray?, dataStopType: Int, dataType: Int, uid: String?, steps: Int) {
        Log.d("UploadTheReport", "收取原始数据成功 ")
        Log.d("UploadTheReport","收取原始数据成功 bytes:${bytes?.size} ")
        Log.d(BleViewModel.TAG, "onSyncMonitorDataComplete: ${bytes?.contentToString()}")
        Log.d(BleViewModel.TAG, "uid: $uid")
        Log.d(BleViewModel.TAG, "dataType: $dataType")
        Log.d(BleViewModel.TAG, "parseVersion:${MegaBleClient.megaParseVersion()}")
        CoroutineScope(Dispatchers.Main).launch {
            // Passes this callback object so the view model can decide per dataType what to do
            // with the bytes.
            viewModel.handleSyncMonitorDataComplete(dataType, bytes, this@MegaBleCallbackImpl)
        }

    }
    /**
     * Replaces the per-device HRV file, uploads it and starts parsing. The file path is the app's
     * files dir, then the serial number, then a fixed suffix, so each ring keeps one file that is
     * overwritten on every sync.
     */
    fun hrvDataHandler(bytes: ByteArray?) {
        try {
            val hrvRawDataFilePath =
                viewModel.ctx!!.filesDir.toString() + "/" + viewModel.sn.value + "HRV原始数据.bin"
            // Any old file is deleted first, so the upload below only ever carries the bytes from
            // this sync.
            if (FileUtil.fileIsExists(hrvRawDataFilePath)) {
                LogUtil.recordOperateLog(
                    viewModel.OPERATION_LOG_PATH,
                    "${viewModel.sn.value}--收取数据--HRV原始数据文件存在，删除文件"
                )
                FileUtil.deleteFiles(hrvRawDataFilePath)
            } else {
                LogUtil.recordOperateLog(
                    viewModel.OPERATION_LOG_PATH,
                    "${viewModel.sn.value}--收取数据--HRV原始数据文件不存在"
                )
            }
            Log.d("UploadTheReport", "开始准备解析原始数据 ")
            // When bytes is null, `!!` throws here after the old file is already gone. The catch
            // below then logs the error, and no upload or parse happens.
            Log.d(BleViewModel.TAG, "onSyncMonitorDataComplete: ${bytes!!.size}")
            FileUtil.writeAndFlush(hrvRawDataFilePath, bytes)
            // The upload is only built if the write left a file on disk. Parsing below goes ahead
            // either way.
            if (FileUtil.fileIsExists(hrvRawDataFilePath)) {
                val hrvDataFile = File(hrvRawDataFilePath)
                // The file is sent as a multipart form part named "file" with its own file name,
                // using OkHttp 3's create(MediaType, File) overload.
                val requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), hrvDataFile)
                val multipartBody = MultipartBody.Part.createFormData("file", hrvDataFile.name, requestFile)
                viewModel.uploadFile(multipartBody)
            }
            // The flag is set before parseHrvData, so observers see parsing as started before any
            // result reaches viewModel.parseHRVResult.
            viewModel.isStartParseHrvData.value = true
            viewModel.megaBleClient!!.parseHrvData(bytes, viewModel.parseHRVResult)
        } catch (e: Exception) {
            Log.d(BleViewModel.TAG, "onSyncMonitorDataComplete Error:$e ")
            LogUtil.recordOperateLog(
                viewModel.OPERATION_LOG_PATH,
                "${viewModel.sn.value}--onSyncMonitorDataComplete--收取TYPE_HRV数据ERROR--$e"
            )
            e.printStackTrace()
        }

    }

    override fun onSyncNoDataOfMonitor() {
        Log.d(BleViewModel.MEGAMETHODTAG, "no data")

        CoroutineScope(Dispatchers.Main).launch {
            viewModel.syncNoDataOfMonitor()
        }
    }

    override fun onSyncNoDataOfHrv() {
        Log.d(BleViewModel.MEGAMETHODTAG, "no hrv data")
        CoroutineScope(Dispatchers.Main).launch {
            viewModel.syncNoDataOfHrv()
        }

    }

    override fun onOperationStatus(operationType: Int, status: Int) {
        // The switch is on status first, and operationType is only looked at when status is 0. A
        // non-zero status is handled the same way whatever operation caused it.
        when (status) {
            35 -> {
                Log.d(BleViewModel.TAG, "Err, busy or redo")
                CoroutineScope(Dispatchers.Main).launch {

                    // For this status the period setting is requested again. This is the branch
                    // the log labels busy or redo.
                    viewModel.requestPeriodSetting()

                }
            }

            164 -> {
                Log.d(BleViewModel.TAG, "Err, refused")
            }

            2 -> {
                CoroutineScope(Dispatchers.Main).launch {
                    //                    没有可收取的原始数据
                    viewModel.logOpenState()
                }
                Log.d("UploadTheReport", "未收取到原始数据 ")
                Log.d(BleViewModel.TAG, "Err, no data")
            }

            161 -> {
                Log.d(BleViewModel.TAG,"Err, low power")
                CoroutineScope(Dispatchers.Main).launch {
                    viewModel.setLowPowerState()
                }
            }

            0 ->{
                when (operationType){
                    205 -> {
                        Log.d(BleViewModel.TAG, "Turn on HRV success")

                    }

                    208 -> {
                        Log.d(BleViewModel.TAG, "Turn on sleep mode success")
                        // Uses the safe call, so nothing is sent if megaBleClient is null. After
                        // this success, and after the 214 case, the ring is asked for its current
                        // mode again.
                        viewModel.megaBleClient?.getV2Mode()
                    }

                    213 -> {
                        Log.d(BleViewModel.TAG, "Turn on sport mode success")
                    }

                    215 -> {
                        Log.d(BleViewModel.TAG, "Turn on live SPO2 mode success")
                    }

                    214 -> {
                        Log.d(BleViewModel.TAG, "turn off monitor")
                        viewModel.megaBleClient?.getV2Mode()
                    }
                    217 -> {
                        Log.d(BleViewModel.TAG, "Set period monitor success")
                        CoroutineScope(Dispatchers.Main).launch {
                            // After the period monitor is set, the view model is told on Main so
                            // it can check whether monitoring is running.
                            viewModel.setPeriodIfMonitoring()
                        }
                    }
                    248 -> {
                        Log.d(BleViewModel.TAG,"Get period monitor info success")
                    }
                    else ->{
                        Log.d(BleViewModel.TAG, "Success")
                    }
                }
            }

            else -> {
                Log.d(BleViewModel.TAG, "Err, unknown" )
            }
        }

    }

    override fun onHeartBeatReceived(heartBeat: MegaBleHeartBeat) {
        Log.i(BleViewModel.TAG, "heartBeat：$heartBeat")

        Log.i(BleViewModel.TAG, "ringState：${viewModel.ringState.value}")
        CoroutineScope(Dispatchers.Main).launch {
           // Like the battery case, a task object is built and invoked on the main thread with the
           // heartbeat and the view model.
           HeartBeatReceivedTask(heartBeat, viewModel)()
        }

    }


    override fun onRawdataPath(path: String?) {
        super.onRawdataPath(path)
    }

    override fun onRawdataParsed(rawData: Array<out IntArray>?) {
        // Each row is printed in brackets with every value padded to three digits, and rows are
        // joined by "; ". For example, rows [5, 120] and [7] give "[005, 120]; [007]", and a null
        // array prints "null".
        Log.d(
            BleViewModel.TAG,
            "onRawdataParsed: ${
                rawData?.joinToString("; ") { row ->
                    row.joinToString(", ", prefix = "[", postfix = "]") { "%03d".format(it) }
                }
            }"
        )
    }

    override fun onV2PeriodSettingReceived(setting: MegaV2PeriodSetting?) {
        Log.i(BleViewModel.TAG, "onV2PeriodSettingReceived:$setting")
        // `setting!!` throws if the library passes null. Status 0 sends the setting on unchanged
        // as defaults, and any other status has an end time worked out from the start time and
        // maxTime.
        if (setting!!.status == 0) {
            CoroutineScope(Dispatchers.Main).launch {
                viewModel.applyV2PeriodDefaults(setting)
            }

        } else {
            // This branch runs only when the setting's status is not 0. It builds a start time and
            // an end time, each as numbers and as two-digit strings, and hands both to
            // applyV2PeriodTimes.
            var hour1_1 = "";var min2_2 = ""
            var hour2_2 = "";var min2_3 = ""
            var seconds = ""
            var h1 = setting.h;var m2 = setting.m+0; var h2 = 0;var m3 = 0
            // Hours, minutes and seconds below 10 get a leading zero, so 9 becomes "09". The
            // seconds string is built but not passed on.
            if (setting.h < 10) {
                hour1_1 = "0" + setting.h
            } else {
                hour1_1 = setting.h.toString()
            }
            if (setting.m < 10) {
                min2_2 = "0" + setting.m
            } else {
                min2_2 = setting.m.toString()
            }
            if (setting.s < 10) {
                seconds = "0" + setting.s
            } else {
                seconds = setting.s.toString()
            }
            // maxTime is divided by 60 twice using integer division. For example, 5430 gives
            // lastTime 90, so h is 1 and m is 30, and any remainder under 60 from the first
            // division is dropped.
            var lastTime = setting.maxTime / 60
            val h = lastTime / 60 + 0
            val m = lastTime % 60 + 0
            // This is the case where the minutes carry over into the next hour. Start 10:45 with m
            // 30 gives 75, so m3 is 15 and h2 is 10+0+1, making the end 11:15. The hour branches
            // wrap a sum of 24 or more back past midnight.
            if (m2 + m > 60) {
                m3 = m2 + m - 60
                if (h1 + h + 1 > 24) {
                    h2 = h1 + h - 23
                } else if (h1 + h + 1 == 24) {
                    h2 = 0
                } else {
                    h2 = h1 + h + 1
                }
            } else if (m2 + m < 60) {
                m3 = m2 + m
                if (h1 + h > 24) {
                    h2 = h1 + h - 24
                } else if (h1 + h == 24) {
                    h2 = 0
                } else {
                    h2 = h1 + h
                }
            } else {
                m3 = 0
                if (h1 + h > 24) {
                    h2 = h1 + h - 23
                } else if (h1 + h == 24) {
                    h2 = 1
                } else {
                    h2 = h1 + h + 1
                    if (h2 == 24) {
                        h2 = 0
                    }
                }
            }
            Log.d("设置定时", "h2:${h2} ")



            // The end hour and minute are zero-padded like the start, so the view model gets both
            // numbers and two-digit strings for each end of the period.
            if (h2 < 10) {
                hour2_2 = "0" + h2
            } else {
                hour2_2 = h2.toString()
            }
            if (m3 < 10) {
                min2_3 = "0" + m3
            } else {
                min2_3 = m3.toString()
            }
            CoroutineScope(Dispatchers.Main).launch {
                viewModel.applyV2PeriodTimes(setting,h1,m2,h2,m3,hour1_1,min2_2,hour2_2,min2_3)
            }

        }

        // This is launched whether or not status was 0, so markGetPeriodRequested follows either
        // the defaults or the times. Each is its own coroutine on Main.
        CoroutineScope(Dispatchers.Main).launch {
            viewModel.markGetPeriodRequested()
        }


    }

}
