/*
 * Shows the detail screen for one paired ring and drives its controls: live heart rate, blood
 * oxygen, battery, connection and monitoring state, starting or ending monitoring, scheduled
 * monitoring, unbinding and firmware update. onCreate reads the schedule from the Intent into
 * DeviceViewModel, then registers LiveData observers on BleViewModel (ring-side state) and on
 * DeviceViewModel and MainViewModel (server replies); each observer updates views or starts the
 * next call. Several observers reset their LiveData to 0 or "" after handling, so a value is acted
 * on once. The BLE service is registered only between onResume and onPause. Results returned to
 * the caller are 200, 20, -1 (RESULT_OK) and 300.
 */
package com.fenterix.nppvpatientclient.device

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.fenterix.nppvpatientclient.MainViewModel
import com.fenterix.nppvpatientclient.R
import com.fenterix.nppvpatientclient.bodyclass.BodyErrorLog
import com.fenterix.nppvpatientclient.databinding.ActivitySpo2DetailBinding
import com.fenterix.nppvpatientclient.device.dialog.LowPowerDialog
import com.fenterix.nppvpatientclient.device.dialog.MonitorDialog
import com.fenterix.nppvpatientclient.device.dialog.Spo2SyncingDialog
import com.fenterix.nppvpatientclient.device.dialog.Spo2VersionUpdateDialog
import com.fenterix.nppvpatientclient.enum_.BloodOxygenDeviceLogTypeEnum
import com.fenterix.nppvpatientclient.util.ActivityCollector
import com.fenterix.nppvpatientclient.util.BarColor
import com.fenterix.nppvpatientclient.util.DataCleanManagerKotlin
import com.fenterix.nppvpatientclient.util.FileUtil
import com.fenterix.nppvpatientclient.util.LogUploadUtil
import com.fenterix.nppvpatientclient.util.LogUtil
import com.fenterix.nppvpatientclient.util.MyAnimation
import com.fenterix.nppvpatientclient.util.Shp
import com.fenterix.nppvpatientclient.util.SizeUtil
import com.fenterix.nppvpatientclient.util.ToastUtil
import com.fenterix.nppvpatientclient.util.TokenDialogUtil
import com.fenterix.nppvpatientclient.util.VersionUtil
import com.fenterix.nppvpatientclient.util.setOnSingleClickListener
import com.fenterix.nppvpatientclient.util.timestamp2Date
import com.fenterix.viewmodelshare.shareViewModels
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import java.util.Timer
import kotlinx.coroutines.launch

/**
 * Screen for one ring; most fields hold dialogs or the state of the hold-to-end button, and many
 * observers read vm and deviceViewModel together.
 */
class Spo2DetailActivity : AppCompatActivity() {
    /**
     * A Lazy delegate from shareViewModels with the key "sinory", so the BleViewModel is resolved
     * on the first read of vm, not when the activity is constructed.
     */
    private val vmDelegate: Lazy<BleViewModel> = shareViewModels("sinory")

    /**
     * Every ring-side LiveData below is read through this getter, which returns the value of the
     * delegate above.
     */
    val vm: BleViewModel get() = vmDelegate.value
    /**
     * Created with ViewModelProvider(this) in onCreate, so it is scoped to this activity; it holds
     * the schedule taken from the Intent and the server reply codes for schedule, unbind and error
     * log calls.
     */
    lateinit var deviceViewModel: DeviceViewModel
    private lateinit var mainViewModel: MainViewModel//获取url
    lateinit var binding: ActivitySpo2DetailBinding
    /**
     * Fill level of the hold-to-end ring; on release, a value below 100 starts the unwind timer
     * instead of leaving the fill in place.
     */
    var perCent: Int = 0
    private var tokenDialogUtil: TokenDialogUtil? = null

    //结束监测倒计时
    var timer: Timer? = null
    /**
     * Built anew on each unbind tap while the ring is not monitoring; dismissed in onDestroy.
     */
    var monitorDialog: MonitorDialog? = null
    /**
     * Reused while non-null; the lowPower observer sets it back to null only when lowPower becomes
     * 0, and the start button creates it for the under-10 case.
     */
    var lowPowerDialog: LowPowerDialog? = null//低电量提醒
    /**
     * Request code for MonitorActivity; onActivityResult acts only when both this code and
     * RESULT_OK match.
     */
    private val REQUEST_CODE_MONITOR = 21
    /**
     * Last error log handed to saveErrorLog; errorLogCode 1 or any failure other than 11 drops it.
     */
    private var bodyErrorLog: BodyErrorLog? = null

    //SharedPreferences对象
    private lateinit var shp: Shp
    /**
     * Set only while vm.showUpdate is 1; any other value dismisses it and sets it back to null.
     */
    private var spo2VersionUpdateDialog: Spo2VersionUpdateDialog? = null
    /**
     * Set only while vm.showSyncingData is 1; any other value dismisses it and sets it back to
     * null.
     */
    private var spo2SyncingDialog: Spo2SyncingDialog? = null
    private val TAG = "Spo2DetailActivity"
    /**
     * Pairs with onPause, so the service is registered only while this screen is in front.
     */
    override fun onResume() {
        super.onResume()
        vm.registerService()
    }

    override fun onPause() {
        super.onPause()
        vm.unregisterService()
    }

    /**
     * Clears the message and the sync flag held in BleViewModel before the dialogs are dismissed,
     * so those values do not carry over past this screen.
     */
    override fun onDestroy() {
        vm.showMsg.value = ""
        vm.showSyncingData.value = 0
        lowPowerDialog?.dismiss()
        monitorDialog?.dismiss()
        ActivityCollector.removeActivity(this)
        tokenDialogUtil?.disMissTokenDialog()
        lowPowerDialog?.dismiss()
        spo2VersionUpdateDialog?.dismiss()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //实例化 TokenDialogUtil
        tokenDialogUtil = TokenDialogUtil(this)
        //将当前的Activity添加到ActivityCollector中
        ActivityCollector.addActivity(this)
        // Both view models come from ViewModelProvider(this), so unlike vm they belong to this
        // activity alone.
        deviceViewModel = ViewModelProvider(this).get(DeviceViewModel::class.java)
        mainViewModel = ViewModelProvider(this)[MainViewModel::class.java]
        // Must run before any binding access below; every observer writes into views of this
        // layout.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_spo2_detail)
        //初始化toolbar
        binding.title.title.text = "我的智能指环"

        //标题栏返回按钮
        binding.title.back.setOnClickListener { finish() }
        //SharedPreferences
        shp = Shp.getInstance(this)
        //给vm赋初始值
        vm.showMsg.value = ""
        // LiveData hands its latest value to an observer as soon as it becomes active, so these
        // flags are zeroed before the observers below exist; otherwise a stale 1 would reopen the
        // sync or update dialog at once.
        vm.showSyncingData.value = 0
        vm.showUpdate.value = 0
        vm.updateProgress.value = 0
        //设置定时监测开始时间
        deviceViewModel.ringSn.value = intent.getStringExtra("ringSn")
        // openState defaults to 1 when the extra is missing; the getPeriod observer treats 1 as
        // the case that closes the period on the ring.
        deviceViewModel.openState.value = intent.getIntExtra("openState", 1)
        // startTime and endTime are later cut with substring(0,2) and substring(3,5), so they are
        // expected as "HH:mm": "22:30" gives hour 22 and minute 30.
        deviceViewModel.startTime.value = intent.getStringExtra("startTime")
        deviceViewModel.endTime.value = intent.getStringExtra("endTime")
        // Fires when the app comes back to the foreground. Only a return after isBackground was
        // set, with the ring in state 3 (connected, not monitoring) and a megaBleClient present,
        // logs the event and calls closeMonitor; isBackground is cleared first so a repeated true
        // does nothing.
        vm.isForeground.observe(this) {
            if (it == true) {
                if (vm.isBackground.value == true) {
                    vm.isBackground.value = false
                    if (vm.ringState.value == 3) {
                        if (vm.megaBleClient != null) {
                            val ringSn = vm.sn.value.toString() + "--详情页后台进入戒指处于未监测,收取数据"
                            LogUtil.recordOperateLog(
                                this.getExternalFilesDir("log")
                                    .toString() + "/" + vm.getCurrentDate(),
                                ringSn
                            )
                            vm.closeMonitor()
                        }
                    }
                }
            }
        }
        //固件升级onError
        vm.dfuError.observe(this) {
            // Only code 1 shows the failure toast; null and other values are ignored.
            if (it != null && it == 1) {
                ToastUtil.showToast(this, "固件升级失败")
            }
        }
        //获取定时监测
        vm.getPeriod.observe(this) {
            Log.d(TAG, "getPeriod: $it")
            Log.d(TAG, "getPeriod initiativeCloseMonitor: ${vm.initiativeCloseMonitor.value}")
            // Runs when the ring's period setting has been read (getPeriod 1). The branches are
            // taken in order: openState 1 closes the period on the ring; otherwise an unset or
            // non-zero initiativeCloseMonitor is only reset to 0; otherwise the ring and server
            // times are compared and pushed if they differ.
            if (it != null && it == 1) {
                Log.d(TAG, "getPeriod ble: ${vm.monitorStartTime.value} - ${vm.monitorEndTime.value} ")
                Log.d(
                    TAG,
                    "getPeriod device: ${deviceViewModel.startTime.value} - ${deviceViewModel.endTime.value} "
                )

                // openState 1 wins over every other check, so the ring's period is closed whatever
                // its times are.
                if (deviceViewModel.openState.value != null && deviceViewModel.openState.value == 1) {
                    LogUtil.recordOperateLog(
                        this.getExternalFilesDir("log").toString() + "/" + vm.getCurrentDate(),
                        vm.sn.value.toString() + "--详情页自动关闭监测"
                    )
                    vm.closePeriodTime()
                } else if (vm.initiativeCloseMonitor.value == null || vm.initiativeCloseMonitor.value != 0) {
                    // This branch sends nothing to the ring; only a later getPeriod 1, read while
                    // the flag is already 0, can reach the comparison below.
                    vm.initiativeCloseMonitor.value = 0
                } else if ("${vm.monitorStartTime.value} - ${vm.monitorEndTime.value}" != ("${deviceViewModel.startTime.value} - ${deviceViewModel.endTime.value}")
                ) {
                    //获取定时监测的响应体
                    var startHour: Int =
                        deviceViewModel.startTime.value!!.substring(0, 2).toInt()
                    // Reached only when the "start - end" strings differ, e.g. ring "22:00 -
                    // 06:00" against server "23:30 - 07:00" gives 23, 30, 7 and 0 below; equal
                    // strings leave the ring unchanged.
                    var startMinute: Int =
                        deviceViewModel.startTime.value!!.substring(3, 5).toInt()
                    var endHour: Int =
                        deviceViewModel.endTime.value!!.substring(0, 2).toInt()
                    var endMinute: Int =
                        deviceViewModel.endTime.value!!.substring(3, 5).toInt()
                    // period carries openState, which is not 1 in this branch.
                    var period: Int = deviceViewModel.openState.value!!
                    vm.periodTime(startHour, startMinute, endHour, endMinute, period)
                }
                // Reset to 0 so each reading of the ring is handled once and a re-delivered value
                // does not repeat the push or close.
                vm.getPeriod.value = 0
            }
        }
        //获取定时监测时间
        deviceViewModel.monitorTimeCode.observe(this) {
            // Reply to the schedule request: 0 is ignored, 1 returns the schedule to the caller
            // with result 200 and then reads the ring's period, 11 means the token expired, and
            // anything else shows the server message.
            when (it) {
                0 -> {
                }
                1 -> {
                    val intent = Intent()
                    intent.putExtra("startTime", deviceViewModel.startTime.value)
                    intent.putExtra("endTime", deviceViewModel.endTime.value)
                    intent.putExtra("openState", deviceViewModel.openState.value)
                    setResult(200, intent)
                    //获取定时监测
                    if (vm.isNewRing) vm.mZg29MegaBleClient?.v2GetPeriodSetting() else vm.megaBleClient!!.getV2PeriodSetting()
                }
                11 -> {
                    //token失效显示弹窗
                    tokenDialogUtil?.showTokenDialog()
                }
                else -> {
                    //其他失败显示弹窗
                    ToastUtil.showToast(this, deviceViewModel.monitorTimeMsg.value)
                }
            }
        }
        // An empty click listener makes the overlay clickable, so taps on it are consumed and do
        // not reach the views beneath.
        binding.networkTimeout.layout.setOnClickListener {

        }
        //重试
        binding.networkTimeout.button.setOnClickListener {
            binding.networkTimeout.layout.visibility = View.GONE
            // The timeout code records which call failed: 8 repeats the schedule request, 10
            // repeats the report upload, and 7 repeats the unbind after restoring the bar color
            // that the code 7 observer changed.
            if (deviceViewModel.netWorkTimeOut.value == 8) {
                deviceViewModel.getMonitorTime()
            } else if (deviceViewModel.netWorkTimeOut.value == 10) {
                vm.postSpo2RingReport()
            } else if (deviceViewModel.netWorkTimeOut.value == 7) {
                BarColor.setBarColor(this, "#f7f7f7")
                deviceViewModel.getUnbindRing()
            }
        }
        //接口调用网络失败弹窗
        deviceViewModel.netWorkTimeOut.observe(this) {
            if ((it != null && it == 8) || (it != null && it == 10)) {
                binding.networkTimeout.layout.visibility = View.VISIBLE
            }
        }
        deviceViewModel.openState.observe(this) {
            // openState 0 shows one label; 1, any other value and null show the other.
            if (it == null || it != 0) {
                binding.periodicState.text = "关闭"
            } else {
                binding.periodicState.text = "开启"
            }
        }
        //定时监测、心率监测跳转页面
        binding.periodicMonitor.setOnClickListener {
            // Passes the current schedule to MonitorActivity; a RESULT_OK reply comes back through
            // onActivityResult.
            val intent = Intent(this, MonitorActivity::class.java)
            intent.putExtra("startTime", deviceViewModel.startTime.value)
            intent.putExtra("endTime", deviceViewModel.endTime.value)
            intent.putExtra("openState", deviceViewModel.openState.value)
            startActivityForResult(intent, REQUEST_CODE_MONITOR)
        }

        // One animation is shared by all four value views, so it is started only when the listener
        // last reported "end".
        val animation = MyAnimation.AlphaAnimation()
        // Local state captured by the listener and by both vital-sign observers; it stops a
        // running pulse from being restarted and lets clearAnimation run only after a start.
        var animationStartOrEnd = "end"
        animation.setAnimationListener(object :
            Animation.AnimationListener {//设置动画监听器
            override fun onAnimationStart(animation: Animation) {
                animationStartOrEnd = "start"
            }

            override fun onAnimationEnd(animation: Animation) {
                animationStartOrEnd = "end"
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })
        hideBackView()
        //心率
        vm.heartRate.observe(this) {
            // Any heart rate other than 0 is written to both the card and the end-monitor panel
            // and starts the pulse; 0 shows a dash in both and stops the pulse if it is running.
            if (it == null || it != 0) {
                binding.ringHeart.text = it.toString()
                binding.endMonitor.heartRate.text = it.toString()
                if (animationStartOrEnd == "end") {
                    binding.endMonitor.heartRate.startAnimation(animation)
                    binding.ringHeart.startAnimation(animation)
                }
            } else {
                binding.ringHeart.text = "—"
                binding.endMonitor.heartRate.text = "—"
                if (animationStartOrEnd == "start") {
                    binding.endMonitor.heartRate.clearAnimation()
                    binding.ringHeart.clearAnimation()
                }
            }
        }
        //血氧
        vm.bloodOxygen.observe(this) {
            // Same rule as heart rate, with a percent sign added, so 97 is shown as "97%".
            if (it == null || it != 0) {
                binding.ringBloodOxygen.text = "$it%"
                binding.endMonitor.bloodOxygen.text = "$it%"
                if (animationStartOrEnd == "end") {
                    binding.endMonitor.bloodOxygen.startAnimation(animation)
                    binding.ringBloodOxygen.startAnimation(animation)
                }
            } else {
                binding.ringBloodOxygen.text = "—"
                binding.endMonitor.bloodOxygen.text = "—"
                if (animationStartOrEnd == "start") {
                    binding.endMonitor.bloodOxygen.clearAnimation()
                    binding.ringBloodOxygen.clearAnimation()
                }
            }
        }
        //电量
        vm.electric.observe(this) {
            // The when takes the first matching range: 1–25 shows the low icon, 26–50 and 51–75
            // the middle icons, 76–100 the full icon (75 is already taken by 51..75), and 0,
            // negatives or values above 100 hide the icon.
            when (it!!) {
                in 1..25 -> {
                    binding.electric.visibility = View.VISIBLE
                    binding.electric.setImageResource(R.mipmap.low_power)
                }

                in 26..50 -> {

                    binding.electric.visibility = View.VISIBLE
                    binding.electric.setImageResource(R.mipmap.electric_2)
                }

                in 51..75 -> {

                    binding.electric.visibility = View.VISIBLE
                    binding.electric.setImageResource(R.mipmap.electric_3)

                }

                in 75..100 -> {

                    binding.electric.visibility = View.VISIBLE
                    binding.electric.setImageResource(R.mipmap.electric_4)

                }

                else -> {
                    binding.electric.visibility = View.GONE
                }
            }
        }
        //设备状态
        vm.ringState.observe(this) {
            // 1 is unbound, 2 connected and monitoring, 3 connected and idle, 4 connecting; any
            // other value leaves the views as they are.
            when (it) {
                1 -> {
                    ringUnbound()
                }

                2 -> {
                    ringConnectedMonitor()
                }

                3 -> {
                    ringConnected()
                }

                4 -> {
                    ringConnecting()
                }
            }
        }
        //监测时间
        vm.monitorDuration.observe(this) {
            if (it == null || it != 0) {
                // Any non-zero duration is formatted by secToTime; 0 shows a dash.
                binding.endMonitor.time.text = vm.secToTime(it!!)
            } else {
                binding.endMonitor.time.text = "-"
            }
        }
        //监测开始时间
        vm.startTime.observe(this) {
            if (it == null || it != 0) {
                // The start time is passed as a string to timestamp2Date, which this class
                // elsewhere feeds with epoch seconds; 0 shows a dash.
                binding.endMonitor.date.text = it.toString().timestamp2Date("yyyy-MM-dd HH:mm:ss")
            } else {
                binding.endMonitor.date.text = "-"
            }
        }
        // Consumes taps on the end-monitor panel so they do not fall through to backView, whose
        // click closes the panel.
        binding.endMonitor.motion.setOnClickListener {

        }
        //解绑
        binding.unbind.setOnClickListener {
            // The SDK log is uploaded on every unbind tap, before the state check.
            LogUploadUtil.uploadZhaoGuanSDKLog(BloodOxygenDeviceLogTypeEnum.ZhaoGuanLog)
            // Unbinding is blocked while monitoring (state 2); otherwise a confirm dialog is
            // shown, and the cancel and confirm actions are objects given this activity.
            if (vm.ringState.value != 2) {
                monitorDialog = MonitorDialog(this, R.style.CustomDialog, "是否解绑？")
                monitorDialog!!.show()
                monitorDialog!!.setCanceledOnTouchOutside(false)
                monitorDialog!!.setCancel(Spo2MonitorCancelAction(this))
                monitorDialog!!.setConfirm(Spo2MonitorConfirmAction(this))
            } else {
                ToastUtil.showToast(this, "戒指正在监测中，请先结束监测")
            }
        }
        //解绑
        vm.onKnockDevice.observe(this) {
            // Only code 4 starts the server unbind; its reply arrives in unBindRingCode.
            if (it != null && it == 4) {
                deviceViewModel.getUnbindRing()
            }
        }
        //解绑接口返回
        deviceViewModel.unBindRingCode.observe(this) {
            when (it) {
                0 -> {}

                // On success the stored ring token, link token, SN, version and MAC go back to
                // their defaults in Shp, vm forgets the token and MAC and disconnects, and the
                // result -1 (RESULT_OK) is returned before the screen closes.
                1 -> {
                    shp.saveToSp("ringToken", "0,0,0,0,0,0")
                    shp.saveToSp("ringLinkToken", "0,0,0,0,0,0")
                    shp.saveToSp("ringLinkSn", "")
                    shp.saveToSp("currentConnectRingVersion", "")
                    shp.saveToSp("ringLinkMac", "")
                    shp.saveToSp("ringName", "MRingV2")
                    vm.token.value = "0,0,0,0,0,0"
                    vm.mac.value = ""
                    vm.onKnockDevice.value = 0
                    vm.unbindRing.value = true
                    vm.disConnectDevice()
                    if (vm.onKnockDevice.value == 4) {
                        vm.onKnockDevice.value = 0
                    }
                    setResult(-1)
                    Log.d("unbindring", "unbind: -1")
                    finish()
                }

                11 -> {
                    //token失效直接显示弹窗
                    tokenDialogUtil?.showTokenDialog()
                }

                else -> {
                    //失败显示提示
                    ToastUtil.showToast(this, deviceViewModel.unBindRingMsg.value)
                }
            }
        }
        // Code 7 (a failed unbind) shows the timeout overlay; its Retry above unbinds again.
        // Codes 8 and 10 show it in the other observer.
        deviceViewModel.netWorkTimeOut.observe(this) {
            if (it != null && it == 7) {
                binding.networkTimeout.layout.visibility = View.VISIBLE
                BarColor.setBarColor(this, "#ffffff")
            }
        }
        //结束监测
        binding.backView.setOnClickListener {
            // Tapping the dimmed backdrop closes the end-monitor panel through the monitorMotion
            // observer.
            vm.monitorMotion.value = 0
        }
        //监测界面状态
        vm.monitorMotion.observe(this) {
            // Any value other than 0, including null, shows the panel and plays its transition
            // forward; 0 plays it back.
            if (it == null || it != 0) {
                binding.endMonitor.motion.visibility = View.VISIBLE
                binding.endMonitor.motion.transitionToEnd()
            } else {
                binding.endMonitor.motion.transitionToStart()
                // After the 350 ms transition the backdrop and the panel are hidden.
                lifecycleScope.launch { Spo2DetailHideMotion(this@Spo2DetailActivity).run() }
            }
        }
        //结束监测进度
        binding.endMonitor.end.setOnTouchListener { _, event ->
            when (event?.action) {
                // Each press starts a new Timer for the fill.
                MotionEvent.ACTION_DOWN -> {
                    binding.endMonitor.end.setBackgroundResource(R.drawable.ending_monitor_btn_bg_true)
                    binding.endMonitor.circleProgressView.visibility = View.VISIBLE
                    timer = Timer()
                    // Holding the end button fills the ring one percent every 29 ms, so a full
                    // hold takes about 2.9 s; when full, Spo2DetailMonitorTick ends monitoring
                    // (asking first under 30 minutes).
                    timer!!.schedule(Spo2DetailMonitorTick(this), 0L, 29L)
                }

                // Releasing or losing the touch disables the button; at 100 the timer is left as
                // it is, since the fill has already completed.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    binding.endMonitor.end.isClickable = false
                    binding.endMonitor.end.isEnabled = false
                    if (perCent < 100) {
                        // On release below 100 the fill stops and the ring unwinds one step every
                        // 4 ms; the button stays disabled until it is empty.
                        timer?.cancel()
                        timer = Timer()
                        timer!!.schedule(Spo2DetailCountdownTick(this), 0L, 4L)
                    }
                }
            }
            // Returning true consumes every event, including ACTION_DOWN, which keeps the later UP
            // or CANCEL events coming to this listener.
            true
        }
        //初始化连接指环
        vm.openBle.observe(this) { it ->
            if (it == "open") {
                // When Bluetooth reports "open", a connect is started only from connect states 0,
                // 1 or 5; any other state is left alone.
                if (vm.connectState.value == 1 || vm.connectState.value == 0 || vm.connectState.value == 5) {
                    vm.connectDevice()
                }
            }
        }
        //连接状态
        vm.connectState.observe(this) {
            // State 2 is connected: the ring size comes from SN characters 4 and 5, e.g. "22"
            // gives L and "18" gives S; then the newest version is requested only when SN,
            // firmware version and name are all non-empty. Any other state hides the update
            // button.
            if (it != null && it == 2) {
                if (vm.sn.value != "") {
                    val size = vm.sn.value!!.substring(4, 6).toInt()
                    if (size >= 20) {
                        binding.size.text = "L"
                    } else {
                        binding.size.text = "S"
                    }
                }
                if (vm.sn.value != null && vm.sn.value!!.isNotEmpty() && vm.fwVersion.value != null && vm.fwVersion.value!!.isNotEmpty() && vm.name.value != null && vm.name.value!!.isNotEmpty()) {
                    mainViewModel.getNewestVersion(
                        vm.sn.value!!,
                        vm.fwVersion.value!!,
                        vm.name.value!!
                    )//获取最新版本和升级包url
                }
                binding.mac.text = vm.mac.value
                binding.hwVersion.text = vm.hwVersion.value
                binding.version.text = vm.fwVersion.value
            } else {
                hideUpdate()
            }
        }
        //SN
        vm.sn.observe(this) {
            binding.sn.text = it
            deviceViewModel.ringSn.value = it
        }
        //Mac
        vm.mac.observe(this) {
            // The MAC is shown only while connected (state 2); in other states the old text stays.
            if (vm.connectState.value != null && vm.connectState.value == 2) {
                binding.mac.text = it
            }
        }
        // Clicks within 1000 ms count once. State 2 opens the end-monitor panel; state 3 checks
        // the battery first; any other state does nothing.
        binding.ringStartEnd.setOnSingleClickListener(time = 1000) {
            if (vm.ringState.value != 2) {
                if (vm.ringState.value == 3) {
                    // Battery 11–49 only queues the below-50% warning (lowPower 2) and monitoring
                    // still starts; e.g. 30 gives the warning and then openMonitor, while exactly
                    // 10 gives neither warning nor block.
                    if (vm.electric!!.value in 11..49) {
                        vm.lowPower!!.value = 2
                    }
                    // Below 10 the dialog is shown and monitoring does not start.
                    if (vm.electric!!.value!! < 10) {
                        if (lowPowerDialog == null) {
                            lowPowerDialog =
                                LowPowerDialog(
                                    "电量低于10%，无法开启监测",
                                    this,
                                    R.style.CustomDialog
                                )
                        }
                        lowPowerDialog?.show()
                        lowPowerDialog?.setCanceledOnTouchOutside(false)
                        lowPowerDialog?.setCancel(Spo2LowPowerCancelAction(this))
                    } else {
                        // The manual-start flag is set before openMonitor, and the start is
                        // written to the operation log named after the current date.
                        vm.openMonitorManual.value = 1
                        LogUtil.recordOperateLog(
                            this.getExternalFilesDir("log")
                                .toString() + "/" + vm.getCurrentDate(),
                            vm.sn.value.toString() + "--首页设备页面"
                        )
                        vm.openMonitor()
                    }
                }
            } else {
                backView()
                vm.monitorMotion.value = 1
            }
        }
        //结束监测关闭
        binding.endMonitor.close.setOnClickListener {
            vm.monitorMotion.value = 0
        }
        // Runs when a download URL arrives; an empty string is the reset value and is skipped.
        mainViewModel.downloadUrl.observe(this) { downloadUrlResult ->
            if (downloadUrlResult != "") {
                // Only when areVersionNumbersEqual accepts the ring firmware and the stored ring
                // version does the code compare them; compareVersions below 0 means the stored
                // version is newer.
                if (VersionUtil.areVersionNumbersEqual(vm.fwVersion.value, shp.ringVersion)) {
                    val isUpdate: Int = VersionUtil.compareVersions(
                        vm.fwVersion.value ?: "",
                        shp.ringVersion ?: ""
                    )
                    if (isUpdate < 0) {//新版本高，本地版本小，更新
                        // The updateRing folder is emptied first, so the zip written below is the
                        // only package there.
                        DataCleanManagerKotlin.cleanCustomCache(
                            this.getExternalFilesDir("updateRing").toString()
                        )
                        DownLoadVersionFile(
                            downloadUrlResult.trim(), this.getExternalFilesDir("updateRing")
                                .toString() + "/" + "戒指版本更新.zip"
                        )
                        // The URL is reset right after the download starts, so a re-delivered
                        // value does not start a second download.
                        mainViewModel.downloadUrl.value = ""
                        showUpdate()
                    } else if (isUpdate >= 0) {//新版本低，本地版本高，不更新
                        hideUpdate()
                    }
                }
            }
        }
        //更新
        binding.update.setOnClickListener {
            // Updating is refused while monitoring. If the zip exists, DFU starts; if not, a wait
            // message is shown and the newest version is requested again under the same non-empty
            // checks as on connect.
            if (vm.ringState.value != 2) {
                if (FileUtil.fileIsExists(
                        this.getExternalFilesDir("updateRing")
                            .toString() + "/" + "戒指版本更新.zip"
                    )
                ) {
                    ToastUtil.showToast(this, "请稍后...")
                    vm.startDfu()
                } else {
                    ToastUtil.showToast(this, "更新包尚未下载完成，请稍后")
                    if (vm.sn.value != null && vm.sn.value!!.isNotEmpty() && vm.fwVersion.value != null && vm.fwVersion.value!!.isNotEmpty() && vm.name.value != null && vm.name.value!!.isNotEmpty()) {
                        mainViewModel.getNewestVersion(
                            vm.sn.value!!,
                            vm.fwVersion.value!!,
                            vm.name.value!!
                        )//获取最新版本和升级包url
                    }
                }
            } else {
                ToastUtil.showToast(this, "戒指正在监测中，请先结束监测")
            }
        }
        //充电
        vm.charging.observe(this) {
            // Charging 1 replaces the battery icon with the charging icon; whichever of this and
            // the electric observer fires last decides the icon.
            if (it != null && it == 1) {
                binding.electric.visibility = View.VISIBLE
                binding.electric.setImageResource(R.mipmap.charging)
            }
        }
        //低电量弹窗
        vm.lowPower.observe(this) {
            // Codes 1 and 2 show the reminder only in ring state 2 or 3; code 0 dismisses it and
            // clears the field, and other values are ignored.
            when (it) {
                1 -> {
                    if (vm.ringState.value != 2 && (vm.ringState.value != 3)) {
                        return@observe
                    }
                    // One dialog instance is reused until code 0 (set when it is closed) clears it.
                    if (lowPowerDialog == null) {
                        lowPowerDialog =
                            LowPowerDialog("电量过低，请及时充电", this, R.style.CustomDialog)
                    }
                    lowPowerDialog?.show()
                    lowPowerDialog?.setCanceledOnTouchOutside(false)
                    lowPowerDialog?.setCancel(Spo2LowPowerCloseAction(this))
                }

                2 -> {
                    if (vm.ringState.value != 2 && (vm.ringState.value != 3)) {
                        return@observe
                    }
                    if (lowPowerDialog == null) {
                        lowPowerDialog = LowPowerDialog(
                            "电量低于50%，请及时充电",
                            this,
                            R.style.CustomDialog
                        )
                    }
                    lowPowerDialog?.show()
                    lowPowerDialog?.setCanceledOnTouchOutside(false)
                    // Code 2 gets a different cancel action from code 1.
                    lowPowerDialog?.setCancel(Spo2LowPowerDismissAction(this))
                }

                0 -> {
                    if (lowPowerDialog != null) {
                        lowPowerDialog!!.dismiss()
                        lowPowerDialog = null
                    }
                }
            }
        }
        //更新弹窗显示
        vm.showUpdate.observe(this) {
            // Only 1 builds and shows a new update dialog given both this activity and vm; every
            // other value, including null, dismisses it.
            if (it == null || it != 1) {
                spo2VersionUpdateDialog?.dismiss()
                spo2VersionUpdateDialog = null
            } else {
                spo2VersionUpdateDialog = Spo2VersionUpdateDialog(this, vm, this)
                spo2VersionUpdateDialog!!.show()
                spo2VersionUpdateDialog!!.setCanceledOnTouchOutside(false)
            }
        }
        //数据同步弹窗显示
        vm.showSyncingData.observe(this) {
            // Same rule as the update dialog: only 1 shows the sync dialog, any other value
            // dismisses it.
            if (it == null || it != 1) {
                spo2SyncingDialog?.dismiss()
                spo2SyncingDialog = null
            } else {
                spo2SyncingDialog = Spo2SyncingDialog(this, vm, this)
                spo2SyncingDialog!!.show()
                spo2SyncingDialog!!.setCanceledOnTouchOutside(false)
            }
        }
        // Reply to saveErrorLog: 1 and any failure other than 11 drop the held log; 11 keeps it
        // and shows the token dialog.
        deviceViewModel.errorLogCode.observe(this) {
            when (it) {
                0 -> {}
                1 -> {//成功
                    bodyErrorLog = null
                }

                11 -> {
                    //token失效显示弹窗
                    tokenDialogUtil?.showTokenDialog()
                }

                else -> {//失败
                    bodyErrorLog = null
                    ToastUtil.showToast(this, deviceViewModel.errorLogMsg.value)
                }
            }
        }
        vm.errorLog.observe(this) {
            // A positive count builds the log from the ring error message, the user id in Shp, the
            // raw data and the SN, and sends it to the server.
            if (it!! > 0) {
                bodyErrorLog = BodyErrorLog(
                    vm.errorMsg.value,
                    shp.uid,//id
                    vm.rawData.value,
                    vm.sn.value,
                )
                deviceViewModel.saveErrorLog(bodyErrorLog!!)
            }
        }
        // 0 is the value this observer writes back after handling and 2 is also skipped; every
        // other code counts as one finished file. Before the when, parseFileCount drops by one,
        // clamped at 0; e.g. 1 becomes 0 and clears isStartParseSpoPrAndUploadData, and 0 becomes
        // -1 and is clamped back to 0.
        vm.spo2RingReportCode.observe(this) { code ->
            if (code == 0 || code == 2) return@observe
            vm.parseFileCount.value = vm.parseFileCount.value!! - 1
            if (vm.parseFileCount.value!! < 0) {
                vm.parseFileCount.value = 0
            }
            if (vm.parseFileCount.value == 0) {
                vm.isStartParseSpoPrAndUploadData.value = false

            }
            when (code) {
                1 -> {//成功
                    //删除原始数据文件
                    vm.isUploadingData.value = false
                    // Seconds since the epoch, turned into a day string that names the log file
                    // for this upload.
                    val currentDateStr = System.currentTimeMillis() / 1000
                    val dateStr = currentDateStr.toString().timestamp2Date("yyyy-MM-dd")
                    // Raw-data file for an older ring, kept under filesDir and named after the SN.
                    val RAWDATA_FILE_NAME =
                        this.filesDir.toString() + "/" + vm.sn.value + "原始数据.txt"//原始数据路径
                    //数据回调json文件路径,用于传入解析方法里
                    var filePath: String? = null
                    //收到解析方法reportCode,onSucceed回调时回调文件路径filePath，去filePath删除文件
                    if (vm.newRingUploadReportInfo.value != null) {
                        // For a newer ring the file to delete is the path carried in the report
                        // info; it stays null when there is none.
                        filePath = vm.newRingUploadReportInfo.value!!.filePath
                    }
                    var ringSn =
                        "${vm.sn.value}--数据上传--解析数据上传成功--tid:${vm.spo2Tid.value}"
                    LogUtil.recordOperateLog(
                        this.getExternalFilesDir("log").toString() + "/" + dateStr,
                        ringSn
                    )

                    // Newer ring: the sync dialog closes only when no files remain; after the
                    // uploaded file is deleted, a report that came from a saved file triggers
                    // syncData again.
                    if (vm.isNewRing) {//新款戒指
                        if (vm.parseFileCount.value != null && vm.parseFileCount.value == 0) {
                            vm.showSyncingData.value = 0
                        }
                        if (FileUtil.deleteFiles(filePath)) {//删除已上传的数据文件
                            ringSn = "${vm.sn.value}--数据上传--新款指环--解析数据上传成功后删除原始数据成--文件路径$filePath"
                            LogUtil.recordOperateLog(
                                this.getExternalFilesDir("log").toString() + "/" + dateStr,
                                ringSn
                            )
                            if (vm.newRingUploadReportInfo.value != null && vm.newRingUploadReportInfo.value!!.isFromSaveFile) {
                                vm.syncData()
                            } else if (vm.isStartParseSpoPrAndUploadData.value == false) {
                                if (vm.isZG29NoData.value == true) {
                                }
                            }
                        }
                    } else {//旧款戒指
                        // Older ring: the sync dialog always closes, and syncData runs again only
                        // when the raw file existed and was deleted.
                        vm.showSyncingData.value = 0
                        if (FileUtil.fileIsExists(RAWDATA_FILE_NAME)) {
                            if (FileUtil.deleteFiles(RAWDATA_FILE_NAME)) {//判断原始数据是否删除成功
                                val ringSn =
                                    "${vm.sn.value}--数据上传--解析数据上传成功后删除原始数据成功"
                                LogUtil.recordOperateLog(
                                    this.getExternalFilesDir("log").toString() + "/" + dateStr,
                                    ringSn
                                )
                                vm.syncData()
                            }
                        }
                    }
                    ringSn = "${vm.sn.value}--数据上传--改变reportCode=0"
                    LogUtil.recordOperateLog(
                        this.getExternalFilesDir("log").toString() + "/" + dateStr,
                        ringSn
                    )
                    // The reset to 0 is skipped by this observer's first check, so it does not
                    // loop; the screen then closes with result 300.
                    vm.spo2RingReportCode.value = 0
                    setResult(300)
                    finish()
                }

                11 -> {//token失效
                    tokenDialogUtil?.showTokenDialog()
                }

                else -> {
                    //其他失败显示弹窗

                    vm.isUploadingData.value = false
                    ToastUtil.showToast(this, vm.spo2RingReportMsg.value)
                    val currentDateStr = System.currentTimeMillis() / 1000
                    val dateStr = currentDateStr.toString().timestamp2Date("yyyy-MM-dd")
                    var ringSn =
                        "${vm.sn.value}--数据上传--解析数据上传失败--代码：${vm.spo2RingReportCode.value} --报错信息：${vm.spo2RingReportMsg.value}--tid:${vm.spo2Tid.value}"
                    LogUtil.recordOperateLog(
                        this.getExternalFilesDir("log").toString() + "/" + dateStr,
                        ringSn
                    )
                    //保存日志信息
                    vm.showSyncingData.value = 0
                    vm.spo2RingReportMsg.value = ""
                    vm.spo2RingReportCode.value = 0
                }
            }
        }
        // Opens the help screen.
        binding.help.setOnClickListener {
            startActivity(Intent(this, HelpActivity::class.java))
        }
        // The SDK log is also uploaded each time the screen is created, after every observer is
        // registered.
        LogUploadUtil.uploadZhaoGuanSDKLog(BloodOxygenDeviceLogTypeEnum.ZhaoGuanLog)

    }

    /**
     * Same ring-versus-server comparison as the getPeriod observer, with a different order:
     * nothing is done when the strings match, otherwise openState 1 closes the period and any
     * other value pushes the parsed times. It has no initiativeCloseMonitor step, and it resets
     * getPeriod to 0 whenever getPeriod was 1.
     */
    private fun period() {
        if (vm.getPeriod.value != null && vm.getPeriod.value == 1) {
            Log.d(
                TAG,
                "getPeriod: ${vm.monitorStartTime.value} - ${vm.monitorEndTime.value} "
            )
            Log.d(
                TAG,
                "getPeriod: ${deviceViewModel.startTime.value} - ${deviceViewModel.endTime.value} "
            )
            if ("${vm.monitorStartTime.value} - ${vm.monitorEndTime.value}" != ("${deviceViewModel.startTime.value} - ${deviceViewModel.endTime.value}")
            ) {
                if (deviceViewModel.openState.value == null || deviceViewModel.openState.value != 1) {

                    //获取定时监测的响应体
                    var startHour: Int =
                        deviceViewModel.startTime.value!!.substring(0, 2).toInt()
                    var startMinute: Int =
                        deviceViewModel.startTime.value!!.substring(3, 5).toInt()

                    var endHour: Int =
                        deviceViewModel.endTime.value!!.substring(0, 2).toInt()
                    var endMinute: Int =
                        deviceViewModel.endTime.value!!.substring(3, 5).toInt()

                    var period: Int = deviceViewModel.openState.value!!
                    vm.periodTime(startHour, startMinute, endHour, endMinute, period)
                } else {
                    vm.closePeriodTime()
                }
            }
            vm.getPeriod.value = 0
        }
    }


    /**
     * Builds a FileDownloader task writing to localPath and starts it; the listener only logs
     * progress and completion and shows a toast on error, so nothing here reacts when the file is
     * done.
     */
    private fun DownLoadVersionFile(downLoadUrl: String, localPath: String) {
        val downLoadFile: BaseDownloadTask =
            FileDownloader.getImpl().create(downLoadUrl).setPath(localPath)
                .setListener(object : FileDownloadListener() {
                    override fun pending(p0: BaseDownloadTask?, p1: Int, p2: Int) {

                    }

                    override fun progress(p0: BaseDownloadTask?, p1: Int, p2: Int) {
                        //主线程执行
                        Log.d("downloadNewUrl", "progress: " + p1)

                    }

                    override fun paused(p0: BaseDownloadTask?, p1: Int, p2: Int) {

                    }

                    override fun completed(p0: BaseDownloadTask?) {
                        //主线程执行
                        Log.d("downloadNewUrl", "progress: completed")

                    }

                    // A failed download only shows a toast; no retry is made here, and the update
                    // button later asks for the version again if the zip is missing.
                    override fun error(p0: BaseDownloadTask?, p1: Throwable?) {
                        //主线程执行
                        ToastUtil.showToast(
                            this@Spo2DetailActivity,
                            "戒指版本更新下载失败"
                        )
                    }

                    override fun warn(p0: BaseDownloadTask?) {
                    }
                })
        downLoadFile.start()
    }

    /**
     * When MonitorActivity returns RESULT_OK for request 21, result 20 is set for this screen's
     * caller and the schedule is fetched again from the server.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_MONITOR && resultCode == RESULT_OK) {
            setResult(20)
            ToastUtil.showToast(this, "定时监测设置成功")
            deviceViewModel.getMonitorTime()
        }
    }

    /**
     * Unbound layout: a 28 dp status icon, the start button and both vital signs hidden, the
     * battery icon hidden, and the two hint texts shown.
     */
    private fun ringUnbound() {
        val layoutParams = binding.ringStateImg.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.height = SizeUtil.dip2px(this, 28f)
        layoutParams.width = SizeUtil.dip2px(this, 28f)
        layoutParams.topMargin = SizeUtil.dip2px(this, 9f)
        layoutParams.marginStart = SizeUtil.dip2px(this, 19f)
        binding.ringStateImg.layoutParams = layoutParams
        binding.ringStateGif.visibility = View.GONE
        binding.electric.visibility = View.GONE
        binding.ringStateImg.visibility = View.VISIBLE
        binding.ringStateImg.setImageResource(R.mipmap.icon_unbounded)
        binding.ring.setImageResource(R.mipmap.icon_ring_unbounded)
        binding.ringStateBg.setImageResource(R.mipmap.icon_device_bg_offline)
        binding.ringStartEnd.visibility = View.GONE
        binding.ringBloodOxygen.visibility = View.GONE
        binding.ringBloodOxygenText.visibility = View.GONE
        binding.ringHeart.visibility = View.GONE
        binding.ringHeartText.visibility = View.GONE
        binding.ringState.text = "未绑定"
        binding.ringText1.visibility = View.VISIBLE
        binding.ringText2.visibility = View.VISIBLE
    }

    /**
     * Connected and idle: a 24 × 22 dp icon, vital signs shown, hints hidden, and the button
     * enabled with the start image, start background and start label.
     */
    private fun ringConnected() {
        val layoutParams = binding.ringStateImg.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.height = SizeUtil.dip2px(this, 22f)
        layoutParams.width = SizeUtil.dip2px(this, 24f)
        layoutParams.topMargin = SizeUtil.dip2px(this, 10f)
        layoutParams.marginStart = SizeUtil.dip2px(this, 19f)
        binding.ringStateImg.layoutParams = layoutParams
        binding.ringStateGif.visibility = View.GONE
        binding.ringStateImg.visibility = View.VISIBLE
        binding.ringStateImg.setImageResource(R.mipmap.icon_ring_connected)
        binding.ring.setImageResource(R.mipmap.icon_ring_bound)
        binding.ringStateBg.setImageResource(R.mipmap.icon_ventilator_bg_treatment)
        binding.ringStartEnd.visibility = View.VISIBLE
        binding.ringBloodOxygen.visibility = View.VISIBLE
        binding.ringBloodOxygenText.visibility = View.VISIBLE
        binding.ringHeart.visibility = View.VISIBLE
        binding.ringHeartText.visibility = View.VISIBLE
        binding.ringState.text = "已连接"
        binding.ringText1.visibility = View.GONE
        binding.ringText2.visibility = View.GONE
        binding.startImg.visibility = View.VISIBLE
        binding.endImg.visibility = View.GONE
        binding.ringStartEnd.setBackgroundResource(R.drawable.ring_monitor_start)
        binding.ringStartEnd.isClickable = true
        binding.ringStartEnd.isEnabled = true
        binding.startImg.setImageResource(R.mipmap.ring_monitor_start_true)
        binding.monitorText.setTextColor(Color.parseColor("#FFFFFF"))
        binding.monitorText.text = "开始监测"
    }

    /**
     * Monitoring: same geometry as connected, but the end image and end background are shown with
     * the end label; the button stays enabled because tapping it opens the end-monitor panel.
     */
    private fun ringConnectedMonitor() {
        val layoutParams = binding.ringStateImg.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.height = SizeUtil.dip2px(this, 22f)
        layoutParams.width = SizeUtil.dip2px(this, 24f)
        layoutParams.topMargin = SizeUtil.dip2px(this, 10f)
        layoutParams.marginStart = SizeUtil.dip2px(this, 19f)
        binding.ringStateImg.layoutParams = layoutParams
        binding.ringStateGif.visibility = View.GONE
        binding.ringStateImg.visibility = View.VISIBLE
        binding.ringStateImg.setImageResource(R.mipmap.icon_ring_connected)
        binding.ring.setImageResource(R.mipmap.icon_ring_bound)
        binding.ringStateBg.setImageResource(R.mipmap.breath)
        binding.ringStartEnd.visibility = View.VISIBLE
        binding.ringBloodOxygen.visibility = View.VISIBLE
        binding.ringBloodOxygenText.visibility = View.VISIBLE
        binding.ringHeart.visibility = View.VISIBLE
        binding.ringHeartText.visibility = View.VISIBLE
        binding.ringState.text = "已连接"
        binding.ringText1.visibility = View.GONE
        binding.ringText2.visibility = View.GONE
        binding.startImg.visibility = View.GONE
        binding.endImg.visibility = View.VISIBLE
        binding.ringStartEnd.setBackgroundResource(R.drawable.ring_monitor_end_bg)
        binding.ringStartEnd.isClickable = true
        binding.ringStartEnd.isEnabled = true
        binding.startImg.setImageResource(R.mipmap.ring_monitor_start_true)
        binding.monitorText.setTextColor(Color.parseColor("#FFFFFF"))
        binding.monitorText.text = "结束监测"
    }

    /**
     * Connecting: the animated status image replaces the static one, the battery icon is hidden,
     * and the start button is disabled and shown in grey.
     */
    private fun ringConnecting() {
        val layoutParams = binding.ringStateImg.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.height = SizeUtil.dip2px(this, 22f)
        layoutParams.width = SizeUtil.dip2px(this, 24f)
        layoutParams.topMargin = SizeUtil.dip2px(this, 10f)
        layoutParams.marginStart = SizeUtil.dip2px(this, 19f)
        binding.ringStateImg.layoutParams = layoutParams
        binding.ringStateGif.visibility = View.VISIBLE
        binding.ringStateImg.visibility = View.GONE
        binding.ringStateImg.setImageResource(R.mipmap.icon_unbounded)
        binding.ring.setImageResource(R.mipmap.icon_ring_bound)
        binding.ringStateBg.setImageResource(R.mipmap.icon_ring_state_connect_bg)
        binding.ringStartEnd.visibility = View.VISIBLE
        binding.ringBloodOxygen.visibility = View.VISIBLE
        binding.ringBloodOxygenText.visibility = View.VISIBLE
        binding.ringHeart.visibility = View.VISIBLE
        binding.ringHeartText.visibility = View.VISIBLE
        binding.ringState.text = "连接中"
        binding.electric.visibility = View.GONE
        binding.ringText1.visibility = View.GONE
        binding.ringText2.visibility = View.GONE
        binding.startImg.visibility = View.VISIBLE
        binding.endImg.visibility = View.GONE
        binding.ringStartEnd.setBackgroundResource(R.drawable.ring_monitor_false)
        binding.ringStartEnd.isClickable = false
        binding.ringStartEnd.isEnabled = false
        binding.startImg.setImageResource(R.mipmap.ring_monitor_start_false)
        binding.monitorText.setTextColor(Color.parseColor("#BCC5D3"))
        binding.monitorText.text = "开始监测"
    }

    /**
     * Hides the backdrop behind the end-monitor panel and sets the bar back to the page background
     * color; onCreate calls it so the screen opens without the backdrop.
     */
    fun hideBackView() {
        binding.backView.visibility = View.GONE
        BarColor.setBarColor(this, "#f7f7f7")
    }

    /**
     * Shows the backdrop and changes the bar color to go with it; the start button calls it just
     * before opening the end-monitor panel.
     */
    private fun backView() {
        BarColor.setBarColor(this, "#701e1f20")
        binding.backView.visibility = View.VISIBLE
    }

    /**
     * Hides the update button and narrows the version text's end margin to 21 dp, since the button
     * no longer needs space beside it.
     */
    private fun hideUpdate() {
        val layoutParams = binding.version.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topMargin = SizeUtil.dip2px(this, 21f)
        layoutParams.marginEnd = SizeUtil.dip2px(this, 21f)
        binding.version.layoutParams = layoutParams
        binding.update.visibility = View.GONE
    }

    /**
     * Shows the update button and widens the version text's end margin to 57 dp so the text does
     * not run under the button.
     */
    private fun showUpdate() {
        val layoutParams = binding.version.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topMargin = SizeUtil.dip2px(this, 21f)
        layoutParams.marginEnd = SizeUtil.dip2px(this, 57f)
        binding.version.layoutParams = layoutParams
        binding.update.visibility = View.VISIBLE
    }
}
