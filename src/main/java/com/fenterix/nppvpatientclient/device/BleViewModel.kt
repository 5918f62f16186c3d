/*
 * Runs the whole life of a smart ring over Bluetooth and publishes each step as LiveData:
 * scanning, connecting, binding, monitoring, syncing and parsing data, posting reports and
 * updating firmware. A scan started by startLe fills mScannedDevices until countTime or
 * getObservable stops it. A screen then sets mac, name and userId and calls connectDevice, which
 * picks one of the two SDK clients from the ring's name. From there the SDK calls back, through
 * the bind, the knock or token, device info and idle. Synced or saved raw data is parsed by
 * newRingParseData or an SDK parse, and postSpo2RingReport sends the result.
 * registerActivityLifecycleCallbacks must run first, because ctx and shp are used with !! in
 * connecting, parsing and uploading.
 */
package com.fenterix.nppvpatientclient.device

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fenterix.nppvpatientclient.bodyclass.BodyRingReport
import com.fenterix.nppvpatientclient.dataclass.DataClassFile
import com.fenterix.nppvpatientclient.dataclass.DataClassGeneralInt
import com.fenterix.nppvpatientclient.dataclass.DataClassNewRingUploadReportInfo
import com.fenterix.nppvpatientclient.dataclass.ScannedDevice
import com.fenterix.nppvpatientclient.enum_.BloodOxygenDeviceLogTypeEnum
import com.fenterix.nppvpatientclient.retrofit.RetrofitSingleton
import com.fenterix.nppvpatientclient.util.FileUtil
import com.fenterix.nppvpatientclient.util.LogUploadUtil
import com.fenterix.nppvpatientclient.util.LogUtil
import com.fenterix.nppvpatientclient.util.Shp
import com.fenterix.nppvpatientclient.util.timestamp2Date
import io.mega.megablelib.MegaAuth
import io.mega.megablelib.MegaBleBuilder
import io.mega.megablelib.MegaBleClient
import io.mega.megableparse.MegaSpoPrBean
import io.mega.megableparse.ParsedHRVBean
import io.mega.zg29.megablelib.MegaAdvParse
import io.mega.zg29.megablelib.MegaParse
import io.mega.zg29.megablelib.help.DfuRingHelp
import io.mega.zg29.megablelib.enums.MegaBleBattery
import io.mega.zg29.megablelib.model.MegaBleDevice
import io.mega.zg29.megablelib.model.MegaBleLive
import io.mega.zg29.megablelib.model.bean.MegaV2LiveSleep
import io.mega.zg29.megablelib.model.bean.MegaV2LiveSport
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter
import no.nordicsemi.android.dfu.DfuServiceListenerHelper
import java.io.File
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import io.mega.zg29.megablelib.MegaBleClient as Zg29MegaBleClient
import io.mega.zg29.megablelib.MegaBleCallback as Zg29Callback

/**
 * The ring, shared under "sinory" by every screen that shows it. MRingV2 rings go through the Java
 * SDK (megaBleClient with MegaBleCallbackImpl), ZG29 rings ("MR", "P11G", isNewRing) through the
 * zg29 SDK (mZg29MegaBleClient with Zg29MegaBleCallback). SDK callbacks arrive off the main thread
 * and are moved onto it before any LiveData is set.
 * ringState: 1 not connected/unbound, 2 monitoring, 3 idle, 4 connecting. connectState: 0 none,
 * 1 connecting, 2 connected and idle, 3 connect failed, 4 disconnected on purpose, 5 link lost.
 * onKnockDevice: 0 none, 1 shake the ring, 2 bind failed, 3 token received, 4 the ring asks to be
 * bound again outside the search screen (the binding is dropped).
 */
@SuppressLint("MissingPermission")
class BleViewModel : ViewModel() {
    /**
     * Set only by registerActivityLifecycleCallbacks; file paths, the SDK clients and Retrofit all
     * read it with !!.
     */
    var ctx: Context? = null
    /**
     * Holds the saved ring name, the two tokens, the HRV switch and the body data sent in
     * onSetUserInfo.
     */
    var shp: Shp? = null
    /**
     * Built on the first MRingV2 connect and reused for every later one.
     */
    var megaBleClient: MegaBleClient? = null
    /**
     * Built on the first ZG29 connect and reused. Both clients can exist at once, and
     * disConnectDevice disconnects each that does.
     */
    var mZg29MegaBleClient: Zg29MegaBleClient? = null
    /**
     * Holds the last device given by a connection, DFU-connection or device-info callback.
     */
    var megaBleDevice: MegaBleDevice? = null
    /**
     * Null where the hardware has no Bluetooth adapter; the scan calls then do nothing, because of
     * the ?. calls.
     */
    var mBluetoothAdapter: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()
    /**
     * Emptied by each startLe and added to only on the main thread, with one entry per Bluetooth
     * address.
     */
    val mScannedDevices = ArrayList<ScannedDevice>()
    /**
     * Set by connectDevice from the ring's name. It routes every command to one client, and
     * registerService reads it.
     */
    var isNewRing = false
    /**
     * Counts activities that are started and not yet stopped.
     */
    private var activityCount = 0

    /**
     * The path names a file after getCurrentDate, so the operation log starts a new file each day.
     */
    val OPERATION_LOG_PATH: String get() = "${ctx?.getExternalFilesDir("log")}/${getCurrentDate()}"

    //戒指状态
    val ringState = MutableLiveData(1)
    val connectState = MutableLiveData(0)
    /**
     * Becomes 1 in disConnectDevice and returns to 0 at the next connectDevice.
     */
    val disConnectState = MutableLiveData(0)
    val onKnockDevice = MutableLiveData(0)
    val openBle = MutableLiveData("")
    /**
     * A value of 1 marks a bind in progress; onKnockDeviceCallBack reads it to tell a requested
     * knock from an unbind.
     */
    val bleAction = MutableLiveData(0)
    val searchOpen = MutableLiveData(0)
    val searchCount = MutableLiveData(0)
    val isForeground = MutableLiveData(true)
    /**
     * This class only ever sets it to true.
     */
    val isBackground = MutableLiveData(false)
    val showMsg = MutableLiveData("")

    //戒指信息
    val sn = MutableLiveData("")
    val mac = MutableLiveData("")
    val name = MutableLiveData("")
    val token = MutableLiveData("")
    val userId = MutableLiveData("")
    val fwVersion = MutableLiveData("")
    val hwVersion = MutableLiveData("")
    val hrvSwitch = MutableLiveData(0)
    val unbindRing = MutableLiveData(false)

    //电量
    val electric = MutableLiveData(0)
    val charging = MutableLiveData(0)
    val lowPower = MutableLiveData(0) //1 低电量 2 低于50%提醒

    //实时值与监测
    val bloodOxygen = MutableLiveData(0)
    val heartRate = MutableLiveData(0)
    val monitorDuration = MutableLiveData(0) //秒
    val startTime = MutableLiveData(0) //监测开始时间戳(秒)
    val monitorMotion = MutableLiveData(0)
    val openMonitorManual = MutableLiveData(0)
    val initiativeCloseMonitor = MutableLiveData(0)
    /**
     * Has no initial value, so it reads null until a mode arrives; connectionStateChangeCallback
     * sets it back to null on disconnect.
     */
    val modeType = MutableLiveData<Int>()
    /**
     * Holds the modeType that was current before the latest update.
     */
    val preModeType = MutableLiveData<Int>()

    /** The zg29 ring's mode from its live packets; a change runs modeReceivedSync. */
    var currentDeviceModeType: Int? = null
        set(value) {
            field = value
            // preModeType takes the old modeType before it is overwritten, so the pair holds the
            // previous and current mode. Setting .value here means the property may only be
            // assigned on the main thread.
            preModeType.value = modeType.value
            modeType.value = value
            // This runs on every assignment, including one that repeats the current value.
            modeReceivedSync()
        }

    //定时监测
    val startHour = MutableLiveData(21)
    val startMinute = MutableLiveData(0)
    val endHour = MutableLiveData(6)
    val endMinute = MutableLiveData(0)
    val monitorStartTime = MutableLiveData("21:00")
    val monitorEndTime = MutableLiveData("06:00")
    val maxTime = MutableLiveData(0)
    /**
     * Passed as periodTime's period argument, where 1 turns the schedule off.
     */
    val openState = MutableLiveData(1)
    val getPeriod = MutableLiveData(0)
    val setPeriod = MutableLiveData(0)
    val monitorActivity = MutableLiveData(0)
    val isAutoSleep = MutableLiveData(false)

    //收取数据与报告
    val showSyncingData = MutableLiveData(0)
    val syncingDataProgress = MutableLiveData(0)
    val completedSync = MutableLiveData(false)
    val isUploadingData = MutableLiveData(false)
    val isUploadFile = MutableLiveData(0)
    val isStartParseSpoPrAndUploadData = MutableLiveData(false)
    val isStartParseHrvData = MutableLiveData(false)
    val waitingHRV = MutableLiveData(false)
    val isZG29NoData = MutableLiveData(false)
    val parseFileCount = MutableLiveData(0)
    val bodyRingReport = MutableLiveData<BodyRingReport?>()
    val newRingUploadReportInfo = MutableLiveData<DataClassNewRingUploadReportInfo?>()
    val spo2RingReportCode = MutableLiveData(0)
    val spo2RingReportMsg = MutableLiveData("")
    val spo2Tid = MutableLiveData("")
    val errorLog = MutableLiveData(0)
    val errorMsg = MutableLiveData("")
    val rawData = MutableLiveData("")

    //固件升级
    val dfuMsg = MutableLiveData<String>()
    val updateProgress = MutableLiveData(0)
    val showUpdate = MutableLiveData(0)
    val dfuError = MutableLiveData(0)

    /**
     * Each call launches on a new main-thread scope, separate from viewModelScope. Every SDK, scan
     * and broadcast callback reaches LiveData this way, because LiveData.value may only be set on
     * the main thread.
     */
    private fun onMain(block: suspend () -> Unit) = CoroutineScope(Dispatchers.Main).launch { block() }

    /** One scan round: searchCount counts the seconds down (11 … 1, then 0); the scan ends with it. */
    val countTime = object : CountDownTimer(11050, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // The first tick comes almost at once with about 11050 ms left, and 11050 / 1000 gives
            // 11. The extra 50 ms keeps that first reading from dropping to 10.
            searchCount.value = (millisUntilFinished / 1000).toInt()
        }

        override fun onFinish() {
            stopLe()
        }
    }

    /**
     * A single Runnable instance, so that removeCallbacks in getObservable names the same stop
     * that was posted.
     */
    private val stopScan = Runnable { stopLe() }

    /**
     * Runs on a Bluetooth thread. Advertisers without a name are skipped before any parsing.
     */
    private val leScanCallback = BluetoothAdapter.LeScanCallback { device, rssi, scanRecord ->
        val name = device.name ?: return@LeScanCallback
        // ZG29 rings advertise as "MR"/"P11G"; every other name is tried as an MRingV2 record.
        val sn = if (isZg29(name)) MegaAdvParse.parseScanData(scanRecord)?.sn
        else MegaBleClient.parseScanRecord(device, scanRecord)?.sn
        // Only records that yield an SN are kept. The scan reports each device again and again, so
        // the address check keeps one entry per ring; the list is changed only on the main thread.
        if (sn != null) onMain {
            if (mScannedDevices.none { it.address == device.address }) mScannedDevices.add(ScannedDevice(sn, device.address, name, rssi))
        }
    }

    /**
     * It acts only on the final OFF and ON states. Turning states, and the ERROR default when the
     * extra is absent, fall through.
     */
    val bluetoothReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
                BluetoothAdapter.STATE_OFF -> onMain { BluetoothReceiverCloseUpdate(this@BleViewModel)() }
                BluetoothAdapter.STATE_ON -> onMain { BluetoothReceiverOpenUpdate(this@BleViewModel)() }
            }
        }
    }

    /**
     * This is the filter to register bluetoothReceiver with; it matches only adapter state
     * changes.
     */
    fun makeFilter() = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)

    /**
     * Both outcomes of the SDK's spo/pr parse are moved to the main thread before any state
     * changes.
     */
    val parseSpoPrResult = object : MegaAuth.Callback<MegaSpoPrBean> {
        override fun onSuccess(result: MegaSpoPrBean?) {
            onMain { BleViewModelParseSpoPrResultOnSuccess(this@BleViewModel, result).run() }
        }

        override fun onFail(message: String) {
            onMain {
                BleViewModelParseSpoPrResultOnFail(this@BleViewModel, message).run()
                // The refused parse goes to the server's error log with the raw data it was given.
                errorMsg.value = message
                // Reads the raw file saved under the ring's SN in filesDir. Each byte is masked to
                // 0..255 (a byte of -1 becomes 255) before it is formatted, and a missing file
                // gives an empty string.
                rawData.value = FileUtil.readFileToByteArray("${ctx!!.filesDir}/${sn.value}原始数据.txt")
                    ?.let { bytes -> formatRawdata(IntArray(bytes.size) { bytes[it].toInt() and 0xFF }).toString() } ?: ""
                // The counter is raised last, so observers that react to it already see this
                // failure's errorMsg and rawData.
                errorLog.value = errorLog.value!! + 1
            }
        }
    }

    /**
     * handleHrvDataIfExist passes this to the MRingV2 client's HRV parse.
     */
    val parseHRVResult = object : MegaAuth.Callback<ParsedHRVBean> {
        override fun onSuccess(result: ParsedHRVBean?) {
            onMain { BleViewModelParseHrvResultOnSuccess(this@BleViewModel, result).run() }
        }

        override fun onFail(message: String) {
            onMain { reportHrvParseFailure(message) }
        }
    }

    /**
     * Reports Nordic DFU progress for MRingV2 updates; registerService attaches it.
     */
    private val dfuProgressListener = object : DfuProgressListenerAdapter() {
        override fun onDfuProcessStarted(deviceAddress: String) {
            onMain { DfuProcessStartedTask(this@BleViewModel, deviceAddress)() }
        }

        override fun onProgressChanged(deviceAddress: String, percent: Int, speed: Float, avgSpeed: Float, currentPart: Int, partsTotal: Int) {
            onMain { DfuProgressChangedTask(this@BleViewModel, percent)() }
        }

        override fun onDfuCompleted(deviceAddress: String) {
            onMain { DfuCompletedTask(this@BleViewModel)() }
        }

        override fun onError(deviceAddress: String, error: Int, errorType: Int, message: String?) {
            // A missing package comes as the message "DFU FILE NOT FOUND"; DfuProcessStartedTask resets the state then.
            onMain {
                // dfuError is already 1 when DfuProcessStartedTask runs, and startDfu puts it back
                // to 0. The error message is passed where the device address normally goes.
                dfuError.value = 1
                DfuProcessStartedTask(this@BleViewModel, message ?: "")()
            }
        }
    }

    fun registerService() {
        // Nordic's helper keeps one listener, the last registered: a ZG29 ring's update reports to its SDK's DfuRingHelp.
        if (!isNewRing) DfuServiceListenerHelper.registerProgressListener(ctx!!, dfuProgressListener)
    }

    fun unregisterService() {
        // Detaches the listener whatever the ring type, even when registerService skipped
        // registering it for a ZG29 ring.
        DfuServiceListenerHelper.unregisterProgressListener(ctx!!, dfuProgressListener)
    }

    /** Also gives the view model its context; isBackground/isForeground follow the app's started activities. */
    fun registerActivityLifecycleCallbacks(application: Application) {
        // The Application context outlives every activity, so holding it here does not pin a
        // screen.
        ctx = application
        shp = Shp.getInstance(application)
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) {
                activityCount++
                isForeground.value = true
            }

            override fun onActivityStopped(activity: Activity) {
                activityCount--
                if (activityCount == 0) {
                    isForeground.value = false
                    isBackground.value = true
                }
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    /**
     * Turns epoch seconds into a yyyy-MM-dd date string.
     */
    fun getCurrentDate(): String = timestamp2Date((System.currentTimeMillis() / 1000).toString(), "yyyy-MM-dd")

    fun startLe() {
        // Drops the previous round's results. The scan then runs until stopLe, which countTime's
        // end or the delayed stop from getObservable calls.
        mScannedDevices.clear()
        mBluetoothAdapter?.startLeScan(leScanCallback)
    }

    fun stopLe() {
        mBluetoothAdapter?.stopLeScan(leScanCallback)
    }

    /** Bounds the scan started by startLe to SCAN_PERIOD seconds. */
    fun getObservable() {
        val handler = Handler(Looper.getMainLooper())
        handler.removeCallbacks(stopScan)
        // With SCAN_PERIOD at 10 this posts stopLe 10000 ms later on the main thread, about a
        // second before countTime would stop the scan.
        handler.postDelayed(stopScan, SCAN_PERIOD * 1000)
    }

    /**
     * An exact, case-sensitive match; a null name is not ZG29.
     */
    private fun isZg29(name: String?) = name == "MR" || name == "P11G"

    /** Connects to mac/name; userId (ring/loadLinkId) must be set. The token decides how onStartCallBack binds. */
    fun connectDevice() {
        val mac = mac.value ?: ""
        // Takes the name set for this connect, else the saved ring name, else "". An empty name
        // makes isNewRing false and takes the MRingV2 path.
        val name = name.value.takeUnless { it.isNullOrEmpty() } ?: shp?.ringName ?: ""
        isNewRing = isZg29(name)
        // The token of this phone's last bind, else the one the server keeps for the bound ring.
        token.value = listOf(shp?.ringToken, shp?.ringLinkToken).firstOrNull { !it.isNullOrEmpty() && it != NO_TOKEN } ?: NO_TOKEN
        hrvSwitch.value = shp?.hrvSwitch
        // These mark the attempt as connecting until a callback moves them on.
        ringState.value = 4
        connectState.value = 1
        disConnectState.value = 0
        LogUtil.recordOperateLog(OPERATION_LOG_PATH, "${sn.value}--连接戒指--$mac")
        if (isNewRing) {
            // The callback is an inner class, so the SDK's events reach this same view model.
            if (mZg29MegaBleClient == null) mZg29MegaBleClient = Zg29MegaBleClient(ctx!!, Zg29MegaBleCallback())
            mZg29MegaBleClient!!.connect(mac, name)
        } else {
            if (megaBleClient == null) {
                // The MRingV2 client is built with the SDK credentials and with
                // MegaBleCallbackImpl bound to this view model.
                megaBleClient = MegaBleBuilder().withSecretId(SECRET_ID).withSecretKey(SECRET_KEY)
                    .withContext(ctx!!).withCallback(MegaBleCallbackImpl(this)).build()
            }
            megaBleClient!!.connect(mac, name)
        }
    }

    fun disConnectDevice() {
        // connectState is 4 before the disconnect is requested, so the disconnect callback that
        // follows sees 4 and skips the link-lost branch.
        connectState.value = 4
        disConnectState.value = 1
        megaBleClient?.disConnect()
        mZg29MegaBleClient?.disConnect()
    }

    /** Binds: without a token the ring asks for a knock and then gives one; with it the ring takes this phone back. */
    fun onStartCallBack(isNew: Boolean) {
        // The ZG29 client reaches this through its onStart with isNew true.
        val uid = userId.value ?: ""
        val token = token.value ?: NO_TOKEN
        if (isNew) {
            // With NO_TOKEN the ring is bound fresh using the MAC. It then asks for a knock, and
            // onTokenReceivedCallBack stores the new token. Any other token asks the ring to take
            // this phone back.
            if (token == NO_TOKEN) mZg29MegaBleClient?.startWithoutToken(uid, mac.value ?: "") else mZg29MegaBleClient?.startWithToken(uid, token)
        } else {
            if (token == NO_TOKEN) megaBleClient?.startWithoutToken(uid, mac.value ?: "") else megaBleClient?.startWithToken(uid, token)
        }
    }

    fun connectionStateChangeCallback(connected: Boolean, device: MegaBleDevice?) {
        onMain {
            // The next link's first mode runs modeReceivedSync again, as the MRingV2's mode is read at each idle.
            if (!connected) modeType.value = null
            if (connected) {
                // A null device keeps the previous megaBleDevice.
                if (device != null) megaBleDevice = device
            } else if (connectState.value != 4) {
                // The link dropped without disConnectDevice.
                connectState.value = 5
                // Resets the ring to not connected and zeroes the live readings, so screens show
                // no stale values.
                ringState.value = 1
                bloodOxygen.value = 0
                heartRate.value = 0
                LogUtil.recordOperateLog(OPERATION_LOG_PATH, "${sn.value}--戒指连接断开")
            }
        }
    }

    fun dfuBleConnectionChangeCallback(connected: Boolean, device: MegaBleDevice?) {
        // at once: onReadyToDfu, which follows in the same SDK call, starts DFU at this device's address
        if (device != null) megaBleDevice = device
        // The connected flag reaches DfuConnectionChangeUpdate on the main thread, after
        // megaBleDevice has been set.
        onMain { DfuConnectionChangeUpdate(connected, this)() }
    }

    fun deviceInfoReceivedCallback(device: MegaBleDevice?) {
        onMain {
            megaBleDevice = device
            BleViewModelSetupMegaBleDevice(device, this).run()
        }
    }

    /** A knock asked for during a bind (bleAction 1) waits for the shake; any other means the ring dropped this binding. */
    fun onKnockDeviceCallBack() {
        onMain { onKnockDevice.value = if (bleAction.value == 1) 1 else 4 }
    }

    fun onTokenReceivedCallBack(token: String) {
        onMain {
            // Saved first, so the next connectDevice tries this token before the server's link
            // token.
            shp?.saveToSp("ringToken", token)
            this.token.value = token
            // State 3 is set last, so observers reacting to it already read the new token.
            onKnockDevice.value = 3
        }
    }

    fun openMonitor() {
        LogUtil.recordOperateLog(OPERATION_LOG_PATH, "${sn.value}--开启监测")
        // A ZG29 ring starts its sleep mode; an MRingV2 ring enables spo monitoring mode.
        if (isNewRing) mZg29MegaBleClient?.startSleep() else megaBleClient?.enableV2ModeSpoMonitor(true)
    }

    /** Back to daily mode; the ring's mode then reads normal and its data is collected. */
    fun closeMonitor() {
        // The flag is set before the command, marking this close as started by the user.
        initiativeCloseMonitor.value = 1
        LogUtil.recordOperateLog(OPERATION_LOG_PATH, "${sn.value}--关闭监测")
        if (isNewRing) mZg29MegaBleClient?.startDaily() else megaBleClient?.enableV2ModeDaily(true)
    }

    /** Writes the schedule to the ring; period is the schedule's openState (1 off). */
    fun periodTime(startHour: Int, startMinute: Int, endHour: Int, endMinute: Int, period: Int) {
        if (isNewRing) {
            // Enabled for any period other than 1. EVERY_DAY sets the low seven bits of the day
            // mask, and the seconds argument is 0.
            mZg29MegaBleClient?.enableV2PeriodMonitor(period != 1, startHour, startMinute, 0, EVERY_DAY, endHour, endMinute)
        } else {
            // MRingV2 takes times as seconds from midnight: 21:00 gives 75600 and 06:00 gives
            // 21600.
            megaBleClient?.enableV2PeriodMonitor(period != 1, true, startHour * 3600 + startMinute * 60, endHour * 3600 + endMinute * 60)
        }
    }

    fun closePeriodTime() {
        // Both clients get the flag false with zeroed times.
        if (isNewRing) mZg29MegaBleClient?.enableV2PeriodMonitor(false, 0, 0, 0, 0, 0, 0)
        else megaBleClient?.enableV2PeriodMonitor(false, false, 0, 0)
    }

    fun syncData() {
        LogUtil.recordOperateLog(OPERATION_LOG_PATH, "${sn.value}--收取数据--开始收取戒指数据")
        // Only the client selected by isNewRing is asked; results come back through the sync
        // callbacks.
        if (isNewRing) mZg29MegaBleClient?.syncData() else megaBleClient?.syncData()
    }

    fun startDfu() {
        dfuError.value = 0
        // dfuError is cleared before each attempt. MRingV2 needs the MAC; the ZG29 SDK answers
        // with onReadyToDfu.
        if (isNewRing) mZg29MegaBleClient?.startDfu() else megaBleClient?.startDfu(mac.value)
    }

    fun handleHrvDataIfExist() {
        // Looks for the ring's HRV file in filesDir named after its SN. With no file nothing
        // changes and no parse starts.
        val bytes = FileUtil.readFileToByteArray("${ctx!!.filesDir}/${sn.value}HRV原始数据.bin") ?: return
        isStartParseHrvData.value = true
        megaBleClient?.parseHrvData(bytes, parseHRVResult)
    }

    /** Parses one zg29 raw file and posts its report; the file is deleted when the post succeeds. */
    fun newRingParseData(data: ByteArray?, filePath: String, isFromSaveFile: Boolean) {
        try {
            // When no bytes are given, the file is read. A missing file throws at !!, and the
            // catch below reports that as a parse failure.
            val bytes = data ?: FileUtil.readFileToByteArray(filePath)!!
            val bean = MegaParse.parseSleepData(bytes, bytes.size)
            val start = bean.parsedSpoPrBean?.timeStart ?: 0
            // A start of 0 gives an empty date string; any other start is epoch seconds formatted
            // to the second.
            newRingUploadReportInfo.value = DataClassNewRingUploadReportInfo(
                filePath, isFromSaveFile, if (start == 0) "" else timestamp2Date(start.toString(), "yyyy-MM-dd HH:mm:ss")
            )
            // Must be set before postSpo2RingReport, which reads this value and returns if it is
            // null.
            bodyRingReport.value = BodyRingReport(bean, sn.value)
            LogUtil.recordOperateLog(OPERATION_LOG_PATH, "${sn.value}--数据解析--新款指环解析成功--$filePath")
            postSpo2RingReport()
        } catch (e: Throwable) {
            // Any throwable, from reading or from parsing, goes to the same failure handler as a
            // refused SDK parse, but errorLog and rawData stay unchanged.
            BleViewModelParseSpoPrResultOnFail(this, e.toString()).run()
        }
    }

    fun postSpo2RingReport() {
        val report = bodyRingReport.value ?: return
        RetrofitSingleton.getInstance(ctx!!).api().postRingReport(report).enqueue(object : Callback<DataClassGeneralInt> {
            override fun onResponse(call: Call<DataClassGeneralInt>, response: Response<DataClassGeneralInt>) {
                try {
                    // Retrofit calls back on the main thread on Android, so LiveData is set
                    // directly. Code "1" stores the tid and gives 1, and "11" or "8" both give 11.
                    // Another numeric code such as "5" passes through as 5. A null body or a
                    // non-numeric code throws and ends in the catch, which gives 200.
                    spo2RingReportMsg.value = response.body()!!.msg.toString()
                    if (response.body()?.code == "1") {
                        spo2Tid.value = response.body()?.tid
                        spo2RingReportCode.value = 1
                    } else if (response.body()?.code == "11" || response.body()?.code == "8") {
                        spo2RingReportCode.value = 11
                    } else {
                        spo2RingReportCode.value = response.body()?.code?.toInt()
                    }
                } catch (e: Exception) {
                    spo2RingReportMsg.value = "上传血氧报告网络请求失败！请求响应码：400"
                    spo2RingReportCode.value = 200
                }
            }

            override fun onFailure(call: Call<DataClassGeneralInt>, t: Throwable) {
                spo2RingReportMsg.value = "上传血氧报告网络请求失败"
                // A transport failure with no response gives 404.
                spo2RingReportCode.value = 404
            }
        })
    }

    fun uploadFile(part: MultipartBody.Part) {
        RetrofitSingleton.getInstance(ctx!!).api().uploadFile(part).enqueue(object : Callback<DataClassFile> {
            override fun onResponse(call: Call<DataClassFile>, response: Response<DataClassFile>) {
                // Code "1" gives 1. Any other code, or a missing body, gives 200, and a transport
                // failure gives 404 below.
                isUploadFile.value = if (response.body()?.code == "1") 1 else 200
                LogUtil.recordOperateLog(OPERATION_LOG_PATH, "${sn.value}--上传原始数据--${response.body()?.code}--${response.body()?.data}")
            }

            override fun onFailure(call: Call<DataClassFile>, t: Throwable) {
                isUploadFile.value = 404
                LogUtil.recordOperateLog(OPERATION_LOG_PATH, "${sn.value}--上传原始数据--网络请求失败--$t")
            }
        })
    }

    fun uploadZhaoGuanLog() {
        LogUploadUtil.uploadZhaoGuanSDKLog(BloodOxygenDeviceLogTypeEnum.ZhaoGuanLog, BleViewModelUploadZhaoGuanLog)
    }

    /** Battery from zg29 live packets: the same bands as BatteryChangedTask, without its log. */
    fun setBatteryValue(status: Int, value: Int) {
        when (status) {
            // While charging, a level of 100 is shown as full and not charging. Below 100 only the
            // charging flag changes and the shown level keeps its last value.
            MegaBleBattery.CHARGING.state -> {
                lowPower.value = 0
                charging.value = 1
                if (value == 100) {
                    charging.value = 0
                    electric.value = value
                }
            }
            // Statuses other than these four leave the battery state unchanged.
            MegaBleBattery.NORMAL.state, MegaBleBattery.LOWER.state, MegaBleBattery.FULL.state -> {
                charging.value = 0
                electric.value = value
            }
        }
    }

    /** Seconds as "HH:mm:ss", e.g. 3725 gives "01:02:05". */
    fun secToTime(time: Int): String = String.format("%02d:%02d:%02d", time / 3600, time % 3600 / 60, time % 60)

    /**
     * Copies the listed fields into a new device object; null gives null, and fields not listed
     * keep the new object's defaults.
     */
    fun oldDeviceToNewDevice(device: MegaBleDevice?): MegaBleDevice? = device?.let {
        MegaBleDevice().apply {
            name = it.name
            mac = it.mac
            sn = it.sn
            hwVer = it.hwVer
            fwVer = it.fwVer
            blVer = it.blVer
            otherInfo = it.otherInfo
        }
    }

    /** The zg29 SDK's callbacks; each handler is a BleViewModel* file, run on the main thread. */
    inner class Zg29MegaBleCallback : Zg29Callback() {
        override fun onConnectionStateChange(connected: Boolean, device: MegaBleDevice) = connectionStateChangeCallback(connected, device)
        override fun onStart() = onStartCallBack(true)
        override fun onKnockDevice() = onKnockDeviceCallBack()
        override fun onTokenReceived(token: String) = onTokenReceivedCallBack(token)
        override fun onDeviceInfoReceived(device: MegaBleDevice) = deviceInfoReceivedCallback(device)

        override fun onSetUserInfo() {
            // Needs shp set first. toByte keeps the low 8 bits, so a height of 180 becomes -76 as
            // a signed byte, the same bits as unsigned 180.
            val s = shp!!
            mZg29MegaBleClient?.setUserInfo(s.sex.toByte(), s.age.toByte(), s.height.toByte(), s.weight.toByte(), 0)
        }

        override fun onIdle() {
            // Live values are switched on from the SDK thread before the idle handling is posted
            // to the main thread.
            mZg29MegaBleClient?.toggleLive(true)
            onMain { handleIdle() }
        }

        override fun onReadyToDfu(device: MegaBleDevice) {
            // The update package must already sit under the app's external "updateRing" directory
            // with this fixed file name.
            DfuRingHelp(ctx!!, this).onReadToDfu(device, File(ctx!!.getExternalFilesDir("updateRing"), "戒指版本更新.zip"))
        }

        override fun onLiveDataReceived(live: MegaBleLive) {
            onMain { handleLiveDataReceived(live) }
        }

        override fun onV2LivePowerCharge(live: MegaBleLive) {
            onMain { handleV2LivePowerCharge(live) }
        }

        override fun onV2LiveSleep(live: MegaV2LiveSleep) {
            onMain { applyLiveSleep(live) }
        }

        override fun onV2LiveSport(live: MegaV2LiveSport) {
            onMain { applyLiveSport(live) }
        }

        override fun onSyncingDataProgress(progress: Int, percent: Float) {
            onMain { handleSyncingDataProgress(progress) }
        }

        override fun onSyncMonitorDataComplete(bytes: ByteArray, dataType: Int, startTime: Long, dataFileName: String) {
            onMain { handleSyncMonitorDataComplete(dataFileName, bytes) }
        }

        override fun onSyncNoReportData() {
            // The SDK stops its heartbeat when a sync ends: live values resume, as after idle.
            mZg29MegaBleClient?.toggleLive(true)
            onMain { handleSyncNoReportData() }
        }

        override fun onGetV2PeriodMonitorResult(autoSleep: Int, startTime: String, endTime: String) {
            onMain { BleViewModelZg29MegaBleCallbackOnGetV2PeriodMonitorResult(this@BleViewModel, autoSleep, startTime, endTime).run() }
        }

        override fun onSetV2PeriodMonitorResult() {
            onMain { setPeriodIfMonitoring() }
        }

        override fun onOperationStatus(cmd: Int, status: Int) {
            if (status == 161) onMain { setLowPowerState() }
        }

        override fun onDfuBleConnectionChange(connected: Boolean, device: MegaBleDevice, dufDisConnect: Boolean) {
            // Marks the update as failed when the SDK reports that the DFU link dropped; the
            // connection change is still passed on.
            if (dufDisConnect) onMain { dfuError.value = 1 }
            dfuBleConnectionChangeCallback(connected, device)
        }

        override fun onDfuProcessStarted(device: MegaBleDevice) {
            onMain { DfuProcessStartedTask(this@BleViewModel, device.mac ?: "")() }
        }

        override fun onDfuProgress(device: MegaBleDevice, percent: Int, speed: Float, avgSpeed: Float, currentPart: Int, partsTotal: Int) {
            onMain { DfuProgressChangedTask(this@BleViewModel, percent)() }
        }

        override fun onDfuCompleted(device: MegaBleDevice) {
            onMain { BleViewModelZg29MegaBleCallbackOnDfuCompleted(this@BleViewModel).run() }
        }

        override fun onError(code: Int) {
            // ZG29 error codes are only logged; no state changes.
            Log.e(TAG, "zg29 error code: $code")
        }
    }

    companion object {
        const val TAG = "BleViewModel"
        const val MEGAMETHODTAG = "MegaMethod"
        const val MYTESTTAG = "My_TEST_TAG"
        /**
         * Seconds; getObservable turns it into milliseconds.
         */
        private const val SCAN_PERIOD: Long = 10
        private const val EVERY_DAY = 0x7F
        /**
         * This token value stands for "no token": connectDevice stores it when neither saved token
         * is usable, and onStartCallBack then binds without a token.
         */
        private const val NO_TOKEN = "0,0,0,0,0,0"
        // The vendor's SDK credentials; the licence server checks them.
        private const val SECRET_ID = "YOUR_MEGA_SECRET_ID"
        private const val SECRET_KEY = "YOUR_MEGA_SECRET_KEY"
    }
}
