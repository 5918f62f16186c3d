/*
 * Lets the user set a daily monitoring window (a start time, an end time and an on/off switch) and
 * applies it to the shared `BleViewModel` `vm` and to the server through `DeviceViewModel`. The
 * intent extras `openState`, `startTime` and `endTime` fill both view models. The switch, the two
 * wheel pickers and the confirm button then edit the copy held in `deviceViewModel`. On confirm
 * the duration is checked, and then, depending on `vm.ringState`, the code calls `periodTime` or
 * `closePeriodTime` and/or `setMonitorTime`. The observers react to the connection state, to
 * result codes (code 1 on `setMonitorTimeCode` finishes the screen with `RESULT_OK`), to the
 * syncing dialog flag, to error-log saving and to SpO2 report upload results.
 */
package com.fenterix.nppvpatientclient.device

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.fenterix.nppvpatientclient.R
import com.fenterix.nppvpatientclient.bodyclass.BodyErrorLog
import com.fenterix.nppvpatientclient.bodyclass.BodyMonitorTime
import com.fenterix.nppvpatientclient.databinding.ActivityMonitorBinding
import com.fenterix.nppvpatientclient.device.adapter.DVMinutePickerAdapter
import com.fenterix.nppvpatientclient.device.dialog.Spo2SyncingDialog
import com.fenterix.nppvpatientclient.register.adapter.WPHourPickerAdapter
import com.fenterix.nppvpatientclient.util.ActivityCollector
import com.fenterix.nppvpatientclient.util.FileUtil
import com.fenterix.nppvpatientclient.util.LogUtil
import com.fenterix.nppvpatientclient.util.Shp
import com.fenterix.nppvpatientclient.util.timestamp2Date
import com.fenterix.nppvpatientclient.util.ToastUtil
import com.fenterix.nppvpatientclient.util.TokenDialogUtil
import com.fenterix.viewmodelshare.shareViewModels
import kotlinx.coroutines.launch

/**
 * In `deviceViewModel.openState`, 0 means the schedule is on: the switch shows "开启" and moves to
 * its end position. 1 means it is off. The confirm handler and the toggle both rely on this
 * mapping.
 */
class MonitorActivity : AppCompatActivity(){
    private val TAG = "MonitorActivity"
    private lateinit var binding: ActivityMonitorBinding
    /**
     * Obtained through `shareViewModels("sinory")` rather than `ViewModelProvider`. The flags this
     * screen sets on it are put back to 0 in `onDestroy`.
     */
    private val vm: BleViewModel by shareViewModels("sinory")
    private lateinit var deviceViewModel: DeviceViewModel
    private lateinit var shp: Shp
    /**
     * Holds the last error log sent to `saveErrorLog`. It is cleared when `errorLogCode` reports
     * success or any error other than 0 or 11.
     */
    private var bodyErrorLog: BodyErrorLog? = null
    private var tokenDialogUtil: TokenDialogUtil? = null
    /**
     * Created each time `showSyncingData` becomes 1, and dismissed and nulled for any other value.
     */
    private var spo2SyncingDialog: Spo2SyncingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_monitor)
        ActivityCollector.addActivity(this)
        shp = Shp.getInstance(this)
        deviceViewModel = ViewModelProvider(this).get(DeviceViewModel::class.java)
        tokenDialogUtil = TokenDialogUtil(this)
        // These flags are reset before their observers are attached below. LiveData hands an
        // observer the current value when it starts, so a stale 1 left on the view model would
        // otherwise reopen the syncing dialog or resend the schedule at once.
        vm.setPeriod.value = 0
        vm.showSyncingData.value = 0
        vm.monitorActivity.value = 0

        // A missing extra defaults to 1, which takes the "off" branch with the 21:00–06:00
        // defaults.
        val openState = intent.getIntExtra("openState", 1);
        // Both time extras are read as "HH:mm" by fixed position: characters 0–1 are the hour and
        // 3–4 are the minute. For example, "21:30" gives hour 21 and minute 30.
        val startTime = intent.getStringExtra("startTime");
        val endTime = intent.getStringExtra("endTime");

        //从后台回到前台时，若戒指状态为3则关闭监测
        vm.isForeground.observe(this){
            // The handler acts only when `isBackground` was set. Clearing it here means a later
            // foreground emission will not call `closeMonitor` a second time.
            if (it == true && vm.isBackground.value == true){
                vm.isBackground.value = false
                if (vm.ringState.value == 3) {
                    if (vm.megaBleClient != null) {
                        vm.closeMonitor()
                    }
                }
            }
        }
        // `vm.openState` first mirrors the intent. The confirm handler and the connect observer
        // overwrite it later with the switch state.
        vm.openState.value = openState
        Log.d(TAG, "startTime:${startTime} ")
        Log.d(TAG, "endTime:${endTime}")
        Log.d(TAG, "openState:${openState} ")
        // With the schedule off, the window falls back to 21:00–06:00. That is 1260 minutes to
        // 360+1440=1800 minutes, so 540 minutes, inside the 180–720 range that confirm enforces.
        if (openState == 1) {
            vm.startHour.value = 21
            vm.startMinute.value = 0
            vm.monitorStartTime.value = "21:00"
            vm.endHour.value = 6
            vm.endMinute.value = 0
            vm.monitorEndTime.value = "06:00"
        } else {
            // The `startTime` and `endTime` strings are split by position into hour and minute
            // integers. The original strings are kept as the display text.
            vm.startHour.value = startTime?.substring(0, 2)?.toInt()
            vm.startMinute.value = startTime?.substring(3, 5)?.toInt()
            vm.monitorStartTime.value = startTime
            vm.endHour.value = endTime?.substring(0, 2)?.toInt()
            vm.endMinute.value = endTime?.substring(3, 5)?.toInt()
            vm.monitorEndTime.value = endTime
        }

        // `deviceViewModel` gets a working copy. The pickers, `initTime` and the confirm duration
        // check read their hour and minute values from here, not from `vm`.
        deviceViewModel.startHour.value = vm.startHour.value
        deviceViewModel.startMinute.value = vm.startMinute.value
        deviceViewModel.endHour.value = vm.endHour.value
        deviceViewModel.endMinute.value = vm.endMinute.value
        deviceViewModel.startTime.value = vm.monitorStartTime.value
        deviceViewModel.endTime.value = vm.monitorEndTime.value
        Log.d(TAG, "ringState:${vm.ringState.value.toString()} ")
        Log.d(TAG, "maxTime:${vm.maxTime.value.toString()} ")
        // When `ringState` is 4, the intent's times and on/off state are shown as given. Otherwise
        // the switch starts on (0) if `vm.maxTime` is above 0 and off (1) if not, and the labels
        // show the `vm` times set just above.
        if (vm.ringState.value == 4){
            vm.monitorStartTime.value = startTime
            vm.monitorEndTime.value = endTime
            deviceViewModel.openState.value = openState
            binding.startTime.time.text = startTime
            binding.endTime.time.text = endTime
        }else{
            if (vm.maxTime.value!! > 0){
                deviceViewModel.openState.value = 0
            }else{
                deviceViewModel.openState.value = 1
            }
            binding.startTime.time.text = vm.monitorStartTime.value
            binding.endTime.time.text = vm.monitorEndTime.value
        }

        // Once `connectState` reaches 2, the code compares the switch state with the state passed
        // in the intent. If they differ, the device is brought in line with the intent: a passed
        // state of 1 closes monitoring, and any other state re-sends the passed window through
        // `periodTime`. Afterwards the switch shows the corresponding on or off state.
        vm.connectState.observe(this){
            val openstate =  deviceViewModel.openState.value
            Log.d("My_TEST_TAG", "connectState:${it} ," + "${openstate}, $openState")
            if (it == 2){
                Log.d(TAG, "isopenState:${deviceViewModel.openState.value != openState} ")
                if (deviceViewModel.openState.value != openState){
                    if (openState == 1){
                        vm.closeMonitor()
                        deviceViewModel.openState.value = 1

                    }else{
                        // The string is rebuilt from characters 0–1 and 3–4, so only "HH:mm" is
                        // kept. For example, "21:30" stays "21:30", and a longer string such as
                        // "21:30:00" is cut to "21:30".
                        vm.monitorStartTime.value = "${startTime?.substring(0, 2)}:${startTime?.substring(3, 5)}"
                        vm.monitorEndTime.value = "${endTime?.substring(0, 2)}:${endTime?.substring(3, 5)}"
                        vm.openState.value = deviceViewModel.openState.value
                        if (startTime != null && endTime != null){
                            LogUtil.recordOperateLog("${getExternalFilesDir("log")}/${vm.getCurrentDate()}", "${vm.sn.value.toString()}--存在定时信息设置，自动设置一次定时任务")
                            // The device gets the window parsed from the intent strings, together
                            // with the intent's `openState`, not the switch value.
                            vm.periodTime(startTime.substring(0, 2).toInt(), startTime.substring(3, 5).toInt(), endTime.substring(0, 2).toInt(), endTime.substring(3, 5).toInt(), openState)

                        }
                        deviceViewModel.openState.value = 0
                    }
                }
            }
        }
        // `initTime` scrolls the wheels that `initTimePicker` has just configured, so the two
        // calls keep this order.
        initTimePicker()
        initTime()
        // A single `BodyMonitorTime` is reused and changed in place by the confirm handler, by the
        // `setPeriod` observer and by the network retry for code 9. A retry therefore resends
        // whatever the object last held.
        val time = BodyMonitorTime("06:00", 1, "06:00")

        binding.title.title.text = "定时监测"
        binding.title.back.setOnClickListener {
            finish()
        }
        binding.startTime.title.text = "开始时间"
        binding.endTime.title.text = "结束时间"
        // Only 0 and 1 update the label and the switch animation. Any other value leaves the UI as
        // it was.
        deviceViewModel.openState.observe(this){
            when(it){
                0 ->{
                    binding.state.text = "开启"
                    binding.motion.transitionToEnd()
                }

                1 ->{
                    binding.state.text = "关闭"
                    binding.motion.transitionToStart()
                }
            }
        }

        //点击定时开启页面的开关
        binding.monitor.setOnClickListener {
            // The switch toggles 0 to 1 and 1 to 0. Any other value, null included, is left
            // unchanged.
            if (deviceViewModel.openState.value != 1){
                if (deviceViewModel.openState.value == 0){
                    deviceViewModel.openState.value = 1
                }
            }else{
                deviceViewModel.openState.value = 0
            }
        }

        //点击取消/确认按钮时隐藏全屏蒙层
        binding.monitorBackView.setOnClickListener {
            motionGone()
        }
        binding.startTimePicker.cancel.setOnClickListener {
            motionGone()
        }
        binding.endTimePicker.cancel.setOnClickListener {
            motionGone()
        }

        //点击弹出开始/结束时间选择器
        binding.startTime.motion.setOnClickListener {
            // `initTime` is called before the panel opens so the wheels show the stored
            // `deviceViewModel` time. A selection that was cancelled earlier is not shown again.
            initTime()
            binding.monitorBackView.visibility = View.VISIBLE
            binding.startTime.motion.transitionToEnd()
            binding.startTimePicker.motion.transitionToEnd()
        }
        binding.endTime.motion.setOnClickListener {
            initTime()
            binding.monitorBackView.visibility = View.VISIBLE
            binding.endTime.motion.transitionToEnd()
            binding.endTimePicker.motion.transitionToEnd()
        }

        //拦截layout点击事件
        binding.networkTimeout.layout.setOnClickListener {

        }
        //网络错误确认按钮
        binding.networkTimeout.button.setOnClickListener {
            binding.networkTimeout.layout.visibility = View.GONE
            // The confirm button of the error overlay repeats the request that timed out. Code 8
            // reloads the schedule, code 9 sends the shared `time` object again and code 10
            // re-posts the SpO2 report.
            when(deviceViewModel.netWorkTimeOut.value){
                8->deviceViewModel.getMonitorTime()
                9->deviceViewModel.setMonitorTime(time)
                10-> vm.postSpo2RingReport()

            }

        }
        // The overlay is shown only for the three codes that the retry button can handle.
        deviceViewModel.netWorkTimeOut.observe(this) {
            when (it) {
                8, 10, 9 -> binding.networkTimeout.layout.visibility = View.VISIBLE
            }
        }

        //确认按钮
        binding.confirm.setOnClickListener {
            // This check fires only when `isAutoSleep` is false and `ringState` is 2. In that case
            // nothing is saved and a toast asks the user to end monitoring first.
            if (vm.isAutoSleep.value == false && vm.ringState.value== 2){
                ToastUtil.showToast(this, "戒指正在监测中，请先结束监测！")
                return@setOnClickListener
            }
            if (deviceViewModel.openState.value != 1){
                // Both times are turned into minutes since midnight. An end time before the start
                // time counts as the next day. For example, 22:00 is 1320 and 07:00 is
                // 420+1440=1860, so the duration is 540. Equal start and end times give 0 and are
                // rejected.
                val startTimwCalendar: Int =  deviceViewModel.startHour.value!! * 60 +  deviceViewModel.startMinute.value!!
                var endTimeCalendar: Int = deviceViewModel.endHour.value!! * 60 + deviceViewModel.endMinute.value!!

                if (endTimeCalendar < startTimwCalendar){
                    endTimeCalendar += 1440
                }
                val duration = endTimeCalendar - startTimwCalendar

                // The accepted duration is 180 to 720 minutes inclusive, that is 3 to 12 hours.
                if (duration < 180){
                    ToastUtil.showToast(this,"监测时长不可低于3个小时")
                    return@setOnClickListener
                }else if (duration > 720){
                    ToastUtil.showToast(this,"监测时长不可超过12个小时")
                    return@setOnClickListener
                }
                // With `ringState` 3, the window is sent to `vm` through `periodTime` and then to
                // the server. With 2, the user is refused. With any other state, only the server
                // is updated, using the `vm` time strings that the pickers wrote.
                when(vm.ringState.value){
                    3 ->{
                        vm.monitorActivity.value = 1
                        if ( deviceViewModel.openState.value != 1){
                            // Hour and minute get a leading zero below 10.
                            val startTime=
                                "${if (deviceViewModel.startHour.value!!>= 10)
                                    deviceViewModel.startHour.value.toString() else "0${deviceViewModel.startHour.value.toString()}"}:" +
                                        "${if (deviceViewModel.startMinute.value!! >= 10)
                                            deviceViewModel.startMinute.value.toString() else "0${deviceViewModel.startMinute.value.toString()}"}"
                            val endTime=
                                "${if (deviceViewModel.endHour.value!!>= 10)
                                    deviceViewModel.endHour.value.toString() else "0${deviceViewModel.endHour.value.toString()}"}:" +
                                        "${if (deviceViewModel.endMinute.value!! >= 10)
                                            deviceViewModel.endMinute.value.toString() else "0${deviceViewModel.endMinute.value.toString()}"}"
                            // Each value is zero-padded to two digits, so hour 9 and minute 0 give
                            // "09:00".
                            vm.monitorStartTime.value = startTime
                            vm.monitorEndTime.value = endTime
                            vm.openState.value = deviceViewModel.openState.value
                            val state =  if(deviceViewModel.openState.value != 1)"开启" else "关闭"
                            LogUtil.recordOperateLog("${getExternalFilesDir("log")}/${vm.getCurrentDate()}", "${vm.sn.value.toString()}--用户修改定时任务，${state}任务")
                            // The device call takes the integer fields, while the server object
                            // below takes the padded strings. Both come from the same
                            // `deviceViewModel` values.
                            vm.periodTime(deviceViewModel.startHour.value!!, deviceViewModel.startMinute.value!!,
                                deviceViewModel.endHour.value!!, deviceViewModel.endMinute.value!!, deviceViewModel.openState.value!!)
                            time.startTime = vm.monitorStartTime.value
                            time.endTime = vm.monitorEndTime.value
                            time.openState = deviceViewModel.openState.value
                            // The result arrives through `setMonitorTimeCode`. Code 1 there closes
                            // this screen.
                            deviceViewModel.setMonitorTime(time)
                        }else{
                            LogUtil.recordOperateLog("${getExternalFilesDir("log")}/${vm.getCurrentDate()}", "${vm.sn.value.toString()}--用户修改定时任务，关闭监测")
                            vm.closePeriodTime()
                        }
                    }

                    2 ->{
                        ToastUtil.showToast(this, "戒指正在监测中，请先结束监测！")
                    }

                    else ->{
                        // This path does not call `periodTime`. `time` takes `vm.monitorStartTime`
                        // and `vm.monitorEndTime`, which are the strings last written by the
                        // picker confirm buttons or by `onCreate`.
                        Log.d(TAG, "ringstate = ${vm.ringState.value} monitorStartTime confirm:${vm.monitorStartTime.value} ")
                        time.startTime = vm.monitorStartTime.value
                        time.endTime = vm.monitorEndTime.value
                        time.openState = deviceViewModel.openState.value
                        deviceViewModel.setMonitorTime(time)
                    }

                }

            }else{
                // With the switch off, the schedule is cleared through `closePeriodTime`, and the
                // server receives null times with state 1.
                LogUtil.recordOperateLog("${getExternalFilesDir("log")}/${vm.getCurrentDate()}", "${vm.sn.value.toString()}--用户修改定时任务，关闭监测")
                vm.closePeriodTime()
                deviceViewModel.setMonitorTime(BodyMonitorTime(null, 1, null))
            }

        }
        // When `setPeriod` becomes 1, the current `vm` window and switch state are sent to the
        // server, the labels are refreshed and the wheels are re-aligned.
        vm.setPeriod.observe(this){
            Log.d(TAG, "setPeriod:${it} ")
            if (it == 1) {
                time.startTime = vm.monitorStartTime.value
                time.endTime = vm.monitorEndTime.value
                time.openState = deviceViewModel.openState.value
                deviceViewModel.setMonitorTime(time)
                binding.startTime.time.text = vm.monitorStartTime.value
                binding.endTime.time.text = vm.monitorEndTime.value
                initTime()
            }
        }
        // Code 0 is idle. Code 1 returns `RESULT_OK` and finishes. Code 11 opens the token dialog.
        // Any other code shows `setMonitorTimeMsg`.
        deviceViewModel.setMonitorTimeCode.observe(this){
            when(it){
                0->{}

                1->{
                    setResult(RESULT_OK)
                    finish()
                }

                11->tokenDialogUtil?.showTokenDialog()

                else-> ToastUtil.showToast(this, deviceViewModel.setMonitorTimeMsg.value)


            }
        }

//       拦截layout的点击时间
        binding.networkTimeout.layout.setOnClickListener{ }
        // Each value of 1 creates a new dialog. It cannot be dismissed by tapping outside, and
        // only a value other than 1 (or `onDestroy`) removes it.
        vm.showSyncingData.observe(this){
            if(it == 1){
                spo2SyncingDialog = Spo2SyncingDialog(this, vm,this)
                spo2SyncingDialog?.show()
                spo2SyncingDialog?.setCanceledOnTouchOutside(false)
            }else{
                spo2SyncingDialog?.dismiss()
                spo2SyncingDialog = null
            }


        }
        // Codes 0 and 11 keep `bodyErrorLog`. Success (1) and any other error clear it, and other
        // errors also show `errorLogMsg`.
        deviceViewModel.errorLogCode.observe(this){
            when(it){
                0->{}
                1->bodyErrorLog = null
                11->tokenDialogUtil?.showTokenDialog()
                else ->{
                    bodyErrorLog = null
                    ToastUtil.showToast(this, deviceViewModel.errorLogMsg.value)
                }
            }
        }
        // A positive `errorLog` builds a log from `errorMsg`, the stored uid, `rawData` and `sn`,
        // and saves it through `deviceViewModel`.
        vm.errorLog.observe(this){
            if(it > 0){
                bodyErrorLog = BodyErrorLog(vm.errorMsg.value, shp.uid, vm.rawData.value, vm.sn.value)
                deviceViewModel.saveErrorLog(bodyErrorLog!!)
            }
        }
        // Code 0 means no pending result. Each non-zero result lowers `parseFileCount` by one,
        // with a floor of 0, and parsing counts as finished when it reaches 0. For example, with a
        // count of 2 the first result leaves 1 and parsing still active, and the second result
        // leaves 0 and sets `isStartParseSpoPrAndUploadData` to false.
        vm.spo2RingReportCode.observe(this){
            if (it == 0) return@observe
            vm.parseFileCount.value = vm.parseFileCount.value!! - 1
            if (vm.parseFileCount.value!! < 0){
                vm.parseFileCount.value = 0
            }
            if (vm.parseFileCount.value == 0){
                vm.isStartParseSpoPrAndUploadData.value = false
            }
            when(it){
                1 ->{
                    vm.isUploadingData.value = false
                    val currentDate = timestamp2Date((System.currentTimeMillis()/1000).toString(), "yyyy-MM-dd").toString()
                    // `filePath` is the raw-data file in `filesDir` named after `sn`. `filePath2`
                    // comes from `newRingUploadReportInfo`. `filePath3` is today's log file under
                    // the external "log" folder.
                    val filePath = "${filesDir}/${vm.sn.value}原始数据.txt"
                    val filePath2 = vm.newRingUploadReportInfo.value?.filePath
                    val filePath3 = "${getExternalFilesDir("log")}/${currentDate}"
                    val tid = vm.spo2Tid.value
                    LogUtil.recordOperateLog(filePath3, "${vm.sn.value}--数据上传--解析数据上传成功--tid:${tid}")
                    // When `vm.isNewRing` is true, the syncing dialog is hidden only after the
                    // last pending file. The uploaded file is deleted, and `syncData` runs again
                    // only when the report was marked `isFromSaveFile`.
                    if (vm.isNewRing){
                        if (vm.parseFileCount.value == 0){
                            vm.showSyncingData.value = 0
                        }
                        if (FileUtil.deleteFiles(filePath2)){
                            LogUtil.recordOperateLog(filePath3, "${vm.sn.value}--数据上传--新款指环--解析数据上传成功后删除原始数据成--文件路径${filePath2}")
                            if (vm.newRingUploadReportInfo.value?.isFromSaveFile == true){
                                vm.syncData()
                            }else{
                                if (vm.isStartParseSpoPrAndUploadData.value == false && vm.isZG29NoData.value == true){
                                }
                            }
                        }
                    }else{
                        // When `vm.isNewRing` is false, the dialog is hidden at once. `syncData`
                        // runs only after the raw file exists and has been deleted.
                        vm.showSyncingData.value = 0
                        if (FileUtil.fileIsExists(filePath)){
                            if (FileUtil.deleteFiles(filePath)){
                                LogUtil.recordOperateLog(filePath3, "${vm.sn.value}--数据上传--解析数据上传成功后删除原始数据成功")
                                vm.syncData()
                            }
                        }
                    }
                    LogUtil.recordOperateLog(filePath3, "${vm.sn.value}--数据上传--改变reportCode=0")
                    // Setting the code back to 0 makes this same observer return early on that
                    // emission. A later attach of the observer then replays 0, not 1.
                    vm.spo2RingReportCode.value = 0
                }

                11 ->{
                    tokenDialogUtil?.showTokenDialog()
                }
                else ->{
                    // On failure, the code shows and logs the message and the tid, hides the
                    // syncing dialog, and clears both the message and the code so this result is
                    // not handled twice.
                    vm.isUploadingData.value = false
                    ToastUtil.showToast(this, vm.spo2RingReportMsg.value)
                    val currentDate = timestamp2Date((System.currentTimeMillis()/1000).toString(), "yyyy-MM-dd").toString()
                    LogUtil.recordOperateLog("${getExternalFilesDir("log")}/${currentDate}", "${vm.sn.value}--数据上传--解析数据上传失败--代码：${vm.spo2RingReportCode.value} --报错信息：${vm.spo2RingReportMsg.value}--tid:${vm.spo2Tid.value}")
                    vm.showSyncingData.value = 0
                    vm.spo2RingReportMsg.value = ""
                    vm.spo2RingReportCode.value = 0
                }
            }
        }
    }



    /**
     * The flags on the shared `vm` are reset so no syncing dialog or monitor-screen flag stays set
     * after this activity is gone. The token dialog is dismissed before `super.onDestroy()`.
     */
    override fun onDestroy() {
        vm.showSyncingData.value = 0
        vm.monitorActivity.value = 0
        ActivityCollector.removeActivity(this)
        tokenDialogUtil?.disMissTokenDialog()
        super.onDestroy()
    }

    //隐藏全屏蒙层
    private fun motionGone() {
        // Both the start and the end panels are rewound, whichever one is open. The same call
        // serves the overlay tap, the picker cancel buttons and the picker confirm buttons.
        binding.monitorBackView.visibility = View.GONE
        lifecycleScope.launch {
            binding.startTime.motion.transitionToStart()
            binding.startTimePicker.motion.transitionToStart()
        }
        lifecycleScope.launch {
            binding.endTime.motion.transitionToStart()
            binding.endTimePicker.motion.transitionToStart()
        }
    }

    /**
     * Each picker gets an hour adapter and a minute adapter, and is set to prefer wrap-around
     * scrolling. Each confirm button maps the picked strings back into `deviceViewModel`. A string
     * that matches no branch leaves the old value in place.
     */
    private fun initTimePicker() {
        binding.startTimePicker.hourPicker.setAdapter(WPHourPickerAdapter())
        binding.startTimePicker.hourPicker.setSelectorRoundedWrapPreferred(true)
        binding.startTimePicker.minutePicker.setAdapter(DVMinutePickerAdapter())
        binding.startTimePicker.minutePicker.setSelectorRoundedWrapPreferred(true)
        binding.endTimePicker.hourPicker.setAdapter(WPHourPickerAdapter())
        binding.endTimePicker.hourPicker.setSelectorRoundedWrapPreferred(true)
        binding.endTimePicker.minutePicker.setAdapter(DVMinutePickerAdapter())
        binding.endTimePicker.minutePicker.setSelectorRoundedWrapPreferred(true)
        //点击确认按钮后给变量赋值
        binding.startTimePicker.confirm.setOnClickListener {

            // Hour items are the two-digit strings "00" to "23", mapped to the integers 0 to 23.
            when(binding.startTimePicker.hourPicker.getCurrentItem()){
                "00" -> deviceViewModel.startHour.value = 0
                "01" -> deviceViewModel.startHour.value = 1
                "02" -> deviceViewModel.startHour.value = 2
                "03" -> deviceViewModel.startHour.value = 3
                "04" -> deviceViewModel.startHour.value = 4
                "05" -> deviceViewModel.startHour.value = 5
                "06" -> deviceViewModel.startHour.value = 6
                "07" -> deviceViewModel.startHour.value = 7
                "08" -> deviceViewModel.startHour.value = 8
                "09" -> deviceViewModel.startHour.value = 9
                "10" -> deviceViewModel.startHour.value = 10
                "11" -> deviceViewModel.startHour.value = 11
                "12" -> deviceViewModel.startHour.value = 12
                "13" -> deviceViewModel.startHour.value = 13
                "14" -> deviceViewModel.startHour.value = 14
                "15" -> deviceViewModel.startHour.value = 15
                "16" -> deviceViewModel.startHour.value = 16
                "17" -> deviceViewModel.startHour.value = 17
                "18" -> deviceViewModel.startHour.value = 18
                "19" -> deviceViewModel.startHour.value = 19
                "20" -> deviceViewModel.startHour.value = 20
                "21" -> deviceViewModel.startHour.value = 21
                "22" -> deviceViewModel.startHour.value = 22
                "23" -> deviceViewModel.startHour.value = 23
            }
            // Only 15-minute steps are recognised. For example, "30" stores 30, while any other
            // item string leaves `startMinute` unchanged.
            when(binding.startTimePicker.minutePicker.getCurrentItem()){
                "00" -> deviceViewModel.startMinute.value = 0
                "15" -> deviceViewModel.startMinute.value = 15
                "30" -> deviceViewModel.startMinute.value = 30
                "45" -> deviceViewModel.startMinute.value = 45
            }
            motionGone()
            // Both labels and both `vm` time strings are rebuilt from the current items of both
            // wheels, so confirming the start picker also writes whatever the end wheels show.
            binding.startTime.time.text =  "${binding.startTimePicker.hourPicker.getCurrentItem()}:" +
                    "${binding.startTimePicker.minutePicker.getCurrentItem()}"
            binding.endTime.time.text =  "${binding.endTimePicker.hourPicker.getCurrentItem()}:" +
                    "${binding.endTimePicker.minutePicker.getCurrentItem()}"
            vm.monitorStartTime.value =  "${binding.startTimePicker.hourPicker.getCurrentItem()}:" +
                    "${binding.startTimePicker.minutePicker.getCurrentItem()}"
            vm.monitorEndTime.value =  "${binding.endTimePicker.hourPicker.getCurrentItem()}:" +
                    "${binding.endTimePicker.minutePicker.getCurrentItem()}"
        }

        binding.endTimePicker.confirm.setOnClickListener {
            when(binding.endTimePicker.hourPicker.getCurrentItem()){
                "00" -> deviceViewModel.endHour.value = 0
                "01" -> deviceViewModel.endHour.value = 1
                "02" -> deviceViewModel.endHour.value = 2
                "03" -> deviceViewModel.endHour.value = 3
                "04" -> deviceViewModel.endHour.value = 4
                "05" -> deviceViewModel.endHour.value = 5
                "06" -> deviceViewModel.endHour.value = 6
                "07" -> deviceViewModel.endHour.value = 7
                "08" -> deviceViewModel.endHour.value = 8
                "09" -> deviceViewModel.endHour.value = 9
                "10" -> deviceViewModel.endHour.value = 10
                "11" -> deviceViewModel.endHour.value = 11
                "12" -> deviceViewModel.endHour.value = 12
                "13" -> deviceViewModel.endHour.value = 13
                "14" -> deviceViewModel.endHour.value = 14
                "15" -> deviceViewModel.endHour.value = 15
                "16" -> deviceViewModel.endHour.value = 16
                "17" -> deviceViewModel.endHour.value = 17
                "18" -> deviceViewModel.endHour.value = 18
                "19" -> deviceViewModel.endHour.value = 19
                "20" -> deviceViewModel.endHour.value = 20
                "21" -> deviceViewModel.endHour.value = 21
                "22" -> deviceViewModel.endHour.value = 22
                "23" -> deviceViewModel.endHour.value = 23
            }
            // The end picker accepts the same four minute strings as the start picker.
            when(binding.endTimePicker.minutePicker.getCurrentItem()){
                "00" -> deviceViewModel.endMinute.value = 0
                "15" -> deviceViewModel.endMinute.value = 15
                "30" -> deviceViewModel.endMinute.value = 30
                "45" -> deviceViewModel.endMinute.value = 45
            }
            motionGone()
            // As with the start confirm, both labels and both `vm` strings are taken from the
            // wheels, not from `deviceViewModel`.
            binding.startTime.time.text =  "${binding.startTimePicker.hourPicker.getCurrentItem()}:" +
                    "${binding.startTimePicker.minutePicker.getCurrentItem()}"
            binding.endTime.time.text =  "${binding.endTimePicker.hourPicker.getCurrentItem()}:" +
                    "${binding.endTimePicker.minutePicker.getCurrentItem()}"
            vm.monitorStartTime.value =  "${binding.startTimePicker.hourPicker.getCurrentItem()}:" +
                    "${binding.startTimePicker.minutePicker.getCurrentItem()}"
            vm.monitorEndTime.value =  "${binding.endTimePicker.hourPicker.getCurrentItem()}:" +
                    "${binding.endTimePicker.minutePicker.getCurrentItem()}"
        }

        // These empty listeners make the picker panels clickable, so a tap on them is handled here
        // and is not passed to the views behind them.
        binding.startTimePicker.motion.setOnClickListener {
        }
        binding.endTimePicker.motion.setOnClickListener {
        }
    }

    /**
     * The hour wheel is scrolled to the index equal to the hour, and minutes 0, 15, 30 and 45 map
     * to indices 0 to 3. For example, 21:30 scrolls to hour index 21 and minute index 2. A minute
     * outside these four values leaves the minute wheel where it is.
     */
    private fun initTime() {
        binding.startTimePicker.hourPicker.scrollTo(deviceViewModel.startHour.value!!)
        Log.d(TAG, "initTime: ${deviceViewModel.startMinute.value.toString()}")
        when(deviceViewModel.startMinute.value!!){
            0 -> binding.startTimePicker.minutePicker.scrollTo(0)
            15 -> binding.startTimePicker.minutePicker.scrollTo(1)
            30 -> binding.startTimePicker.minutePicker.scrollTo(2)
            45 -> binding.startTimePicker.minutePicker.scrollTo(3)
        }
        binding.endTimePicker.hourPicker.scrollTo(deviceViewModel.endHour.value!!)
        when(deviceViewModel.endMinute.value!!){
            0 -> binding.endTimePicker.minutePicker.scrollTo(0)
            15 -> binding.endTimePicker.minutePicker.scrollTo(1)
            30 -> binding.endTimePicker.minutePicker.scrollTo(2)
            45 -> binding.endTimePicker.minutePicker.scrollTo(3)
        }
    }

}
