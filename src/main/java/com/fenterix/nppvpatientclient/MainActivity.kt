/*
 * Runs the app's main screen: a bottom bar of four tabs (device, data, message, mine) whose
 * fragments are added once and then switched by hiding all but one, plus overlay sheets for
 * logout, ending a monitoring session and network errors. onCreate registers two broadcast
 * receivers and obtains the view models first. Then, only with a stored token and a perfectInfo
 * other than 1, it starts push, checks for an app update and wires every click listener and
 * LiveData observer; otherwise it opens LoginActivity and finishes. The tab helpers write the
 * previous and current tab names into MainViewModel and ChatViewModel, and the status-bar colour
 * logic reads them back. A newer version is downloaded, its package name and signing certificates
 * are checked against the installed app, and only then is it handed to the system installer.
 */
package com.fenterix.nppvpatientclient

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.huawei.hms.aaid.HmsInstanceId
import com.huawei.hms.common.ApiException
import com.huawei.hms.push.HmsMessaging
import com.fenterix.nppvpatientclient.bodyclass.BodyReadAllMsg
import com.fenterix.nppvpatientclient.bodyclass.BodyVersion
import com.fenterix.nppvpatientclient.chat.ChatViewModel
import com.fenterix.nppvpatientclient.data.H5DetailActivity
import com.fenterix.nppvpatientclient.databinding.ActivityMainBinding
import com.fenterix.nppvpatientclient.device.BleViewModel
import com.fenterix.nppvpatientclient.device.DeviceViewModel
import com.fenterix.nppvpatientclient.device.dialog.MonitorDialog
import com.fenterix.nppvpatientclient.enum_.BloodOxygenDeviceLogTypeEnum
import com.fenterix.nppvpatientclient.fragment.DataFragment
import com.fenterix.nppvpatientclient.fragment.DeviceFragment
import com.fenterix.nppvpatientclient.fragment.MessageFragment
import com.fenterix.nppvpatientclient.fragment.MineFragment
import com.fenterix.nppvpatientclient.login.LoginActivity
import com.fenterix.nppvpatientclient.mine.MineViewModel
import com.fenterix.nppvpatientclient.mine.ModifyPasswordActivity
import com.fenterix.nppvpatientclient.mine.dialog.SafeDialog
import com.fenterix.nppvpatientclient.mine.dialog.UpdateDialog
import com.fenterix.nppvpatientclient.mine.dialog.VersionUpdateDialog
import com.fenterix.nppvpatientclient.util.ActivityCollector
import com.fenterix.nppvpatientclient.util.BarColor
import com.fenterix.nppvpatientclient.util.DataCleanManagerKotlin
import com.fenterix.nppvpatientclient.util.EPSoftKeyBoardListener
import com.fenterix.nppvpatientclient.util.FileSizeUtil
import com.fenterix.nppvpatientclient.util.FileUtil
import com.fenterix.nppvpatientclient.util.LogUploadUtil
import com.fenterix.nppvpatientclient.util.MyAnimation
import com.fenterix.nppvpatientclient.util.Shp
import com.fenterix.nppvpatientclient.util.SystemUtil
import com.fenterix.nppvpatientclient.util.timestamp2Date
import com.fenterix.nppvpatientclient.util.ToastUtil
import com.fenterix.nppvpatientclient.util.TokenDialogUtil
import com.fenterix.viewmodelshare.shareViewModels
import com.igexin.sdk.PushManager
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader

import java.io.File
import java.util.ArrayList
import java.util.Timer

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * onCreate must assign shp and the lateinit view models before any listener, observer or later
 * lifecycle callback runs, because onStart and onDestroy read shp directly.
 */
class MainActivity : AppCompatActivity() {
    /**
     * Assigned by DataBindingUtil in onCreate; the included layouts deviceIcon, dataIcon,
     * messageIcon, mineIcon, louOut, endMonitor and networkTimeout are all reached through it.
     */
    lateinit var binding: ActivityMainBinding
    /**
     * Drives the version check: versionCode, version, downLoadAddress and versionMsg are read by
     * the update observer, and updateProgress is written by the download listener.
     */
    internal lateinit var mineViewModel: MineViewModel
    private lateinit var deviceViewModel: DeviceViewModel
    /**
     * Carries the tab names (currentFragment, beforeFragment), the logout sheet state, unread
     * counts and the network error code that the retry button dispatches on.
     */
    internal lateinit var mainViewModel: MainViewModel
    private lateinit var chatViewModel: ChatViewModel
    private lateinit var shp: Shp
    private var tokenDialogUtil: TokenDialogUtil? = null
    /**
     * Set by the first back press and cleared 2000 ms later by exitBy2Click; a second press while
     * it is true finishes the activity.
     */
    private var isExit = false
    // 已添加的fragment集合
    private val fragmentList: MutableList<Fragment> = ArrayList()
    /**
     * These four start as fresh instances. After a restore they are replaced by the instances the
     * FragmentManager kept, so later code must go through these fields and not create new
     * fragments.
     */
    private var deviceFragment: Fragment = DeviceFragment()
    private var dataFragment: Fragment = DataFragment()
    private var mineFragment: Fragment = MineFragment()
    private var messageFragment: Fragment = MessageFragment()
    /**
     * Set only by createChannel; until then every cancelAll call made through ?. does nothing.
     */
    internal var notificationManager: NotificationManager? = null
    /**
     * Built in onCreate after the fragments are in place. The tab helpers set each icon's progress
     * to 0 before animating the chosen one, so only one icon ends up in its selected state.
     */
    private var destinationMap: Map<Fragment, MotionLayout>? = null
    internal var monitorDialog: MonitorDialog? = null

    // Timer for ending monitor
    // 结束监测定时器
    var timer: Timer? = null

    // End monitor circle progress percentage
    // 结束监测圆形进度百分比
    internal var perCent = 0

    /**
     * The dismiss listener set in onCreate resets this to null, so onDestroy only dismisses a
     * dialog that still exists.
     */
    private var safeDialog: SafeDialog? = null

    private var bodyReadAllMsg: BodyReadAllMsg? = null
    /**
     * Checked for null before creation and never reset in this class, so repeated versionCode
     * emissions create at most one update dialog per activity.
     */
    internal var updateDialog: UpdateDialog? = null
    private var versionUpdateDialog: VersionUpdateDialog? = null
    /**
     * Holds the BLE monitoring state shown in the end-monitor sheet (duration, start time, heart
     * rate, blood oxygen, monitorMotion); this activity registers its bluetoothReceiver and
     * disconnects the device in onDestroy.
     */
    internal val vm: BleViewModel by shareViewModels("sinory")

    /**
     * Supplies isForeground, which decides whether an incoming push broadcast clears the
     * notification tray.
     */
    private val vmChat: ChatCommonViewModel by shareViewModels("sinory_chat")

    /**
     * Reads shp, which onCreate assigns before it returns, so this getter call needs onCreate to
     * have run first.
     */
    override fun onStart() {
        shp.firstLoginIm
        super.onStart()
    }

    override fun onDestroy() {
        // Both receivers are registered near the start of onCreate, before the login check, so
        // they are registered even when the activity immediately redirects to login.
        myReceiver?.let { unregisterReceiver(it) }
        // Unregisters the time-change listener only with a token and perfectInfo 0; onCreate's
        // main branch runs for any perfectInfo other than 1.
        if (shp!!.token != "") {
            if (shp!!.perfectInfo == 0) {
                vmChat!!.unregisterTimeChange()
            }
        }
        val firstLoginIm = shp!!.firstLoginIm
        if (safeDialog != null) {
            safeDialog!!.dismiss()
        }
        // Clears the app's internal cache every time this activity is destroyed.
        DataCleanManagerKotlin.cleanInternalCache(applicationContext)
        // Matches the registration of vm.bluetoothReceiver with vm.makeFilter() in onCreate.
        unregisterReceiver(vm.bluetoothReceiver)
        updateDialog?.dismiss()
        tokenDialogUtil?.disMissTokenDialog()
        versionUpdateDialog?.dismiss()
        // The BLE device is disconnected before the activity is removed from ActivityCollector.
        vm.disConnectDevice()
        ActivityCollector.removeActivity(this)
        super.onDestroy()
    }

    /**
     * The order matters: receivers and view models come first, shp must be set before weakPassword
     * is read, and everything after the token check runs only for a logged-in user whose
     * perfectInfo isn't 1.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = this
        binding = DataBindingUtil.setContentView(activity, R.layout.activity_main)
        // Add the activity to the activity collector
        // 添加activity们
        ActivityCollector.addActivity(activity)
        // Monitor the system to broadcast
        // 监听系统广播
        val filter = IntentFilter()
        // Custom action whose broadcasts reach myReceiver, which refreshes the message flag and
        // the unread count on each one.
        filter.addAction("com.fenterix.nppvpatientclient_MY_ACTION")
        // The three-argument overload with an export flag exists from API 33 (TIRAMISU);
        // RECEIVER_EXPORTED lets broadcasts sent from outside the app reach the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(myReceiver, filter, RECEIVER_EXPORTED)
        } else {
            registerReceiver(myReceiver, filter)
        }
        vmChat.setContext(applicationContext)
        vmChat.registerActivityLifecycleCallbacks(application)
        vm.registerActivityLifecycleCallbacks(application)
        // Created before any observer can get code 11; every observer in this class answers that
        // code by showing the token dialog.
        tokenDialogUtil = TokenDialogUtil(this)
        registerReceiver(vm.bluetoothReceiver, vm.makeFilter())
        // ViewModelProvider(this) scopes all four to this activity, so they survive configuration
        // changes and the same instance is returned to anything that uses this activity as owner.
        mineViewModel = ViewModelProvider(this).get(MineViewModel::class.java)
        deviceViewModel = ViewModelProvider(this).get(DeviceViewModel::class.java)
        mainViewModel = ViewModelProvider(this).get(MainViewModel::class.java)
        chatViewModel = ViewModelProvider(this).get(ChatViewModel::class.java)

        shp = Shp.getInstance(this)
        // Storage housekeeping runs on every start; logFileCheck and dataFileCheck catch their own
        // exceptions, checkMegaLog does not.
        logFileCheck()
        dataFileCheck()
        checkMegaLog()

        // 获取Shp本地
        if (shp.weakPassword) {
            // The weak-password dialog is checked before the login branch. Its confirm action
            // opens ModifyPasswordActivity and finishes this activity.
            if (null == safeDialog) {
                safeDialog = SafeDialog(this, R.style.CustomDialog)
            }
            safeDialog?.setConfirm(object : SafeDialog.ConfirmAction {
                override fun onRightClick() {
                    startActivity(Intent(this@MainActivity, ModifyPasswordActivity::class.java))
                    finish()
                }
            })
            safeDialog?.show()
            safeDialog?.setCanceledOnTouchOutside(false)
        }
        // Set outside the if, so it only takes effect when the dialog exists; ?. makes it a no-op
        // otherwise.
        safeDialog?.setOnDismissListener(DialogInterface.OnDismissListener { dialog: DialogInterface? -> safeDialog = null })
        // Captures the stored imGroupId before the value is reset to 0 further down.
        bodyReadAllMsg = BodyReadAllMsg(shp.imGroupId)
        val firstLoginIm = shp.firstLoginIm
        // Both conditions gate the whole main screen. An empty token or a perfectInfo of 1 sends
        // the user to LoginActivity, and a successful logout stores perfectInfo 1, so the next
        // launch also takes that path.
        if (shp.token != "") {
            if (shp.perfectInfo != 1) {
                val mContext: Context = this
                // sdk初始化操作
                PushManager.getInstance().preInit(mContext)
                // 初始化推送服务
                PushManager.getInstance().initialize(mContext)
                // 开启推送
                PushManager.getInstance().turnOnPush(mContext)
                //添加前置提示
                requestNotificationPermission()
                // The channel is created whether or not the permission request above is granted.
                createChannel()

                if (SystemUtil.getDeviceBrand() == "HUAWEI" || SystemUtil.getDeviceBrand() == "HONOR") {
                } else if (SystemUtil.getDeviceBrand() == "vivo") {
                }
                // Resets the stored imGroupId now that bodyReadAllMsg holds the previous value.
                shp!!.saveToSpInt("imGroupId", 0)
                vm!!.showMsg.value = ""
                // One LayoutParams object is captured by both keyboard callbacks, and navHeight
                // keeps the original height so hiding the keyboard can restore it.
                val layoutParams =
                    binding.bottomNavigation.getLayoutParams() as ConstraintLayout.LayoutParams
                val navHeight: Int = layoutParams.height

                EPSoftKeyBoardListener.setListener(
                    activity,
                    object : EPSoftKeyBoardListener.OnSoftKeyBoardChangeListener {
                        // While the keyboard is up, the bottom bar collapses to 0 height and the
                        // AI entrance is hidden; keyBoardHide undoes both.
                        override fun keyBoardShow(height: Int) {
                            // 键盘弹出
                            chatViewModel.needScrollToTop.value = true
                            layoutParams.height = 0
                            binding.bottomNavigation.setLayoutParams(layoutParams)
                            binding.aiAssistantEntrance.visibility = View.GONE
                        }

                        override fun keyBoardHide(height: Int) {
                            // 键盘收起
                            chatViewModel.needScrollToTop.value = true
                            layoutParams.height = navHeight
                            binding.bottomNavigation.setLayoutParams(layoutParams)
                            binding.aiAssistantEntrance.visibility = View.VISIBLE
                        }
                    })
                // Report codes 1 and 2 both switch to the data tab by simulating a tap on its
                // icon, which runs the same listener as a user tap; any other code is ignored.
                vm.spo2RingReportCode.observe(this, Observer { code ->
                    if (code == 1)
                        binding.dataIcon.motion.performClick()
                    else if (code == 2)
                        binding.dataIcon.motion.performClick()
                })
                // 获取个人信息
                mainViewModel!!.getUserInfo()

                // 查看app是否需要更新
                val version =
                    BodyVersion(
                        5,
                        2,
                        1
                    )
                // Requests the latest version; the observer below reads version and
                // downLoadAddress once versionCode becomes 1.
                mineViewModel!!.postVersion(version)
                // Code 1 means a reply arrived, 11 shows the token dialog, 404 shows the network
                // overlay and a toast, and 0 does nothing. Writing 0 back after 404 makes the
                // observer fire once more with a value it ignores.
                mineViewModel!!.versionCode.observe(this, Observer { code ->
                    if (code == 0) {

                    } else if (code == 1) {
                        // An empty server version skips the comparison, and no dialog is shown.
                        if (mineViewModel!!.version.value!! != "") {
                            // Versions are compared part by part as integers, e.g. "5.10.0" is
                            // newer than "5.2.1". A missing or non-numeric part counts as 0.
                            if (mineViewModel!!.compareVersion(
                                    mineViewModel!!.version.value!!,
                                    mineViewModel!!.getVerName(this)
                                ) > 0
                            ) {
                                // Only the first newer version seen creates and shows the dialog;
                                // because updateDialog is not reset to null, later emissions don't
                                // open a second one.
                                if (updateDialog == null) {
                                    updateDialog = UpdateDialog(
                                        mineViewModel!!.version.value!!,
                                        this,
                                        R.style.CustomDialog
                                    )
                                    updateDialog!!.show()
                                    updateDialog!!.setCanceledOnTouchOutside(false)

                                    updateDialog!!.setConfirm(object :
                                        UpdateDialog.ConfirmAction {
                                        // Removes every double-quote character from the address,
                                        // so a value stored with surrounding quotes becomes the
                                        // bare address, then downloads it to nppvpatient.apk in
                                        // the app's external files directory.
                                        override fun onRightClick() {
                                            //新版本后台地址
                                            var fileurl =
                                                mineViewModel!!.downLoadAddress.value!!.replace("\"", "")
                                            var filepath =
                                                (applicationContext?.getExternalFilesDir("")!!
                                                    .toString() + "/nppvpatient.apk")
                                            DownLoadVersionAppFile(fileurl, filepath)
                                        }
                                    })
                                }
                            }
                        }
                    } else if (code == 11) {
                        tokenDialogUtil?.showTokenDialog()
                    } else if (code == 404) {
                        // The overlay's retry button re-posts this same version request through
                        // its last branch when mineViewModel.netWorkTimeOut is 1.
                        binding.networkTimeout.layout.visibility = View.VISIBLE
                        ToastUtil.showToast(
                            this@MainActivity,
                            mineViewModel!!.versionMsg.value
                        )
                        mineViewModel.versionCode.value = 0
                    }
                })

                // After the activity is recreated, the FragmentManager has already restored the
                // four fragments, and reusing them by tag keeps duplicates out of content_layout.
                // A bundle without one of the four keys throws at the !!. fragmentList is refilled
                // with addToList because addFragment skips fragments that are already added.
                if (savedInstanceState != null) {
                    // 系统内存不足，导致activity被回收时自动保存fragment
                    deviceFragment =
                        supportFragmentManager.getFragment(savedInstanceState, "DeviceFragment")!!
                    dataFragment =
                        supportFragmentManager.getFragment(savedInstanceState, "DataFragment")!!
                    mineFragment =
                        supportFragmentManager.getFragment(savedInstanceState, "MineFragment")!!
                    messageFragment = supportFragmentManager.getFragment(
                        savedInstanceState,
                        "MessageFragment"
                    )!!
                    addToList(deviceFragment)
                    addToList(messageFragment)
                    addToList(dataFragment)
                    addToList(mineFragment)
                } else {
                    // Fresh start: adds all four fragments and shows the device tab.
                    initFragment()
                }

                // A launching intent with type 1 opens straight on the message tab and clears both
                // the message counter and the launcher badge.
                if (getIntent().getIntExtra("type", 0) == 1) {
                    // initFragment has just animated the device icon as selected. destinationMap
                    // isn't built yet, so messageIcon can't reset the other icons, and this line
                    // resets the device icon by hand.
                    binding.deviceIcon.motion.setProgress(0f)
                    messageIcon()
                    mainViewModel!!.messageCount.value = 0
                    mainViewModel!!.currentFragment.value = "MessageFragment"
                    if (messageFragment == null) {
                        messageFragment = MessageFragment()
                        addFragment(messageFragment)
                    }
                    showFragment(messageFragment)
                    mainViewModel.messageCount.value = 0
                    PushManager.getInstance().setBadgeNum(this, 0)
                }

                // Built after the restore or init step, so the keys are the fragment instances
                // actually in use; before this point the tab helpers skip resetting the other
                // icons.
                destinationMap = mapOf(
                    deviceFragment to binding.deviceIcon.motion,
                    dataFragment to binding.dataIcon.motion,
                    messageFragment to binding.messageIcon.motion,
                    mineFragment to binding.mineIcon.motion
                )

                // Each tab listener stores the tab name in the chat view model, runs the matching
                // icon helper (which also records before and current in mainViewModel), and then
                // shows only that fragment.
                binding.deviceIcon.motion.setOnClickListener(
                    View.OnClickListener {
                        chatViewModel!!.currentFragment.value = "DeviceFragment"
                        deviceIcon()
                        if (deviceFragment == null) {
                            deviceFragment = DeviceFragment()
                            addFragment(deviceFragment)
                        }
                        showFragment(deviceFragment)
                    })

                binding.dataIcon.motion.setOnClickListener(
                    View.OnClickListener {
                        chatViewModel!!.currentFragment.value = "DataFragment"
                        dataIcon()
                        if (dataFragment == null) {
                            dataFragment = DataFragment()
                            addFragment(dataFragment)
                        }
                        showFragment(dataFragment)
                    })
                //咨询模块
                binding.messageIcon.motion.setOnClickListener(
                    View.OnClickListener {
                        // Entering the message tab clears the launcher badge count.
                        PushManager.getInstance().setBadgeNum(this@MainActivity, 0)
                        messageIcon()
                        chatViewModel!!.currentFragment.value = "MessageFragment"
                        if (messageFragment == null) {
                            messageFragment = MessageFragment()
                            addFragment(messageFragment)
                        }
                        showFragment(messageFragment)
                    })

                binding.mineIcon.motion.setOnClickListener(
                    View.OnClickListener {
                        // mineIcon sets beforeFragment the same way, and currentFragment still
                        // holds the previous tab at that point, so both assignments store the same
                        // name.
                        mainViewModel!!.beforeFragment.value =
                            mainViewModel!!.currentFragment.value
                        chatViewModel!!.currentFragment.value = "MineFragment"
                        mineIcon()
                        if (mineFragment == null) {
                            mineFragment = MineFragment()
                            addFragment(mineFragment)
                        }
                        showFragment(mineFragment)
                    })

                binding.aiAssistantEntrance.setOnClickListener {
                    openAiAssistant()
                }

                // 点击隐藏 退出登录弹窗
                binding.backView.setOnClickListener(View.OnClickListener {
                    // 延迟恢复状态栏颜色
                    lifecycleScope.launch {
                        // Waits 350 ms, the same delay motionGone and hideEndMonitor use, so the
                        // bar colour changes after the sheet's transition: the mine tab gets its
                        // own colour and every other tab gets the default.
                        delay(350)
                        if (mainViewModel.currentFragment.value == "MineFragment") {
                            BarColor.setBarColor(this@MainActivity, "#596afd")
                        } else {
                            BarColor.setBarColor(this@MainActivity, "#f7f7f7")
                        }
                    }
                    // The backdrop is shared by both sheets, so one tap closes the logout sheet
                    // and the end-monitor sheet together.
                    mainViewModel.logout.value = 0
                    vm.monitorMotion.value = 0
                })

                // 点击退出登录弹窗（取消退出登录）
                binding.louOut.cancel.setOnClickListener(View.OnClickListener {
                    // 延迟恢复状态栏颜色
                    lifecycleScope.launch {
                        delay(350)
                        if (mainViewModel.currentFragment.value == "MineFragment") {
                            BarColor.setBarColor(this@MainActivity, "#596afd")
                        } else {
                            BarColor.setBarColor(this@MainActivity, "#f7f7f7")
                        }
                    }
                    // Unlike the backdrop, cancel closes only the logout sheet and leaves
                    // monitorMotion unchanged.
                    mainViewModel.logout.value = 0
                })

                // 点击退出登录弹窗（确认退出登录）
                binding.louOut.confirm.setOnClickListener(View.OnClickListener {
                    // The outcome arrives through logOutCode, and the observer below handles it.
                    mainViewModel!!.logOut()
                })

                // Empty listeners make the sheet's views consume taps, so a tap inside the sheet
                // doesn't reach backView and close it.
                binding.louOut.view.setOnClickListener { }
                binding.louOut.constraintLayout6.setOnClickListener { }

                // Logout bottom sheet monitoring
                // 退出登录弹窗监听
                mainViewModel.logout.observe(this) {
                    if (it == 1) {
                        motionGo()
                    } else {
                        motionGone()
                    }
                }

                // 观察退出登录后台返回值
                mainViewModel.logOutCode.observe(this, Observer { code ->
                    if (code == 0) {
                    } else if (code == 1) {
                        // On success, push is turned off and perfectInfo is set to 1 so the login
                        // gate sends the next launch to LoginActivity. The stored session is then
                        // cleared, LoginActivity is started, and the collected activities are
                        // finished.
                        PushManager.getInstance().turnOffPush(this)
                        shp!!.saveToSpInt("perfectInfo", 1)
                        shp!!.logout()
                        ToastUtil.showToast(this, "已退出登录")
                        startActivity(Intent(this, LoginActivity::class.java))
                        ActivityCollector.finishAll()
                    } else if (code == 11) {
                        tokenDialogUtil?.showTokenDialog()
                    } else {
                        // Any code other than 0, 1 and 11 shows the server's logout message as a
                        // toast.
                        ToastUtil.showToast(this, mainViewModel.logOutMsg.value)
                    }
                })

                // Observe the number of unread sessions
                // 观察未读会话数量
                mainViewModel!!.unReadCountCode.observe(this) {
                    // A positive count shows the badge with the number itself, so 3 unread shows
                    // "3", while 0 or less hides it. unReadCountNum must already be set when the
                    // code is 1, or the !! throws.
                    if (it == 1) {
                        if (mainViewModel!!.unReadCountNum.value!! > 0) {
                            binding.messageIcon.messageCount.visibility = View.VISIBLE
                            binding.messageIcon.counter.text =
                                mainViewModel!!.unReadCountNum.value.toString()
                        } else {
                            binding.messageIcon.messageCount.visibility = View.GONE
                        }
                    } else if (it == 0) {

                    } else if (it == 11) {
                        tokenDialogUtil?.showTokenDialog()
                    } else {
                        ToastUtil.showToast(this@MainActivity, mainViewModel.unReadCountMsg.value)
                    }
                }

                // Initial fetch; after this, myReceiver triggers a refresh on every push
                // broadcast.
                mainViewModel!!.unreadCount()

                // Monitor network failures
                // 监听网络报错
                // The bottom monitoring is sufficient as long as the Network error display activity is placed on the top
                // 网络报错显示界面放到最顶层，底部监听一个配置即可
                mainViewModel!!.netWorkTimeOut.observe(this) {
                    // Any non-zero value shows the overlay. A value of 0 hides it and sets the
                    // default bar colour even on the mine tab, while the device view model's
                    // observer below picks the colour by tab.
                    if (it == 0) {
                        binding.networkTimeout.layout.visibility = View.GONE
                        BarColor.setBarColor(this, "#f7f7f7")
                    } else {
                        BarColor.setBarColor(this, "#ffffff")
                        binding.networkTimeout.layout.visibility = View.VISIBLE
                    }
                }

                // Only positive values show the overlay, negative values are ignored, and 0 hides
                // it and restores the current tab's bar colour.
                deviceViewModel!!.netWorkTimeOut.observe(this) {
                    if (it > 0) {
                        BarColor.setBarColor(this, "#ffffff")
                        binding.networkTimeout.layout.visibility = View.VISIBLE
                    } else if (it==0) {
                        if (mainViewModel!!.currentFragment.value == "MineFragment"){
                            BarColor.setBarColor(this, "#596afd")
                        }else{
                            BarColor.setBarColor(this, "#F7F7F7")
                        }
                        binding.networkTimeout.layout.visibility = View.GONE
                    }
                }

                // The empty listener consumes taps, so nothing behind the overlay reacts while it
                // is visible.
                binding.networkTimeout.layout.setOnClickListener{}
                // Retry button for network errors
                // 网络报错重试按钮
                binding.networkTimeout.button.setOnClickListener {
                    BarColor.setBarColor(this, "#f7f7f7")
                    binding.networkTimeout.layout.visibility = View.GONE
                    // The retry action depends on which request failed. The device view model's
                    // codes 10 and 7 are checked before the main view model's codes 5, 3, 2 and 1,
                    // then the version check's (mine view model, 1).
                    if (deviceViewModel.netWorkTimeOut.value==10){
                        // Neither deviceViewModel.netWorkTimeOut nor the version path is reset by
                        // the shared line at the end of this listener; only mainViewModel's code
                        // is.
                        vm.postSpo2RingReport()
                    }else if (deviceViewModel.netWorkTimeOut.value == 7) {
                        deviceViewModel.getUnbindRing()
                    } else if (mainViewModel.netWorkTimeOut.value == 5) {
                        mainViewModel!!.logOut()
                    } else if (mainViewModel.netWorkTimeOut.value == 3) {
                        mainViewModel!!.getUserInfo()
                    } else if (mainViewModel.netWorkTimeOut.value == 2) {
                        mainViewModel!!.getBindRing()
                    } else if (mainViewModel.netWorkTimeOut.value == 1) {
                        mainViewModel!!.getVentilator_2()
                    } else if (mineViewModel.netWorkTimeOut.value == 1) {
                        // Resets to 0 before re-posting, so a new failure can set it to 1 again.
                        mineViewModel.netWorkTimeOut.value = 0
                        mineViewModel.postVersion(version)
                    }
                    // Cleared once repeated (a new failure sets it again), so a later failure of another call is retried, not this one.
                    mainViewModel.netWorkTimeOut.value = 0
                }

                // The empty listener makes the sheet consume taps, so they don't fall through to
                // backView.
                binding.endMonitor.motion.setOnClickListener {
                }

                // 结束监测
                binding.endMonitor.close.setOnClickListener {
                    // Writing 0 makes the monitorMotion observer call hideEndMonitor.
                    vm.monitorMotion.value = 0
                }

                // 结束监测按钮 监听按住保护
                binding.endMonitor.end.setOnTouchListener(View.OnTouchListener { v, event ->
                    when (event?.action) {
                        // Each press creates a new Timer that runs the increase task at once and
                        // then every 29 ms, replacing whatever Timer the field held before.
                        MotionEvent.ACTION_DOWN->{
                            // 设置结束监测按钮背景颜色
                            binding.endMonitor.end.setBackgroundResource(R.drawable.ending_monitor_btn_bg_true)
                            // 显示左上角白色进度条
                            binding.endMonitor.circleProgressView.visibility = View.VISIBLE
                            timer = Timer()
                            timer!!.schedule(PerCentIncreaseTask(this), 0, 29)
                        }
                        // Release or cancel disables the button so another press can't start a
                        // second timer. When perCent is below 100, the decrease task is added to
                        // the same Timer and runs every 4 ms.
                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL->{
                            // 防止重复点击 结束按钮重置为不能点击
                            binding.endMonitor.end.setClickable(false);
                            binding.endMonitor.end.setEnabled(false)
                            if (perCent < 100) {
                                // 百分比泄力
                                timer?.schedule(PerCentDecreaseTask(this), 0, 4)
                            }
                        }
                    }
                    // Returning true consumes the whole gesture, so the button's own click
                    // handling never runs.
                    return@OnTouchListener true
                })

                // A value of 0 means no reading yet and shows a dash; any other value is formatted
                // by vm.secToTime.
                vm.monitorDuration.observe(this, Observer {
                    if (it != 0) {
                        binding.endMonitor.time.text = vm.secToTime(it)
                    } else {
                        binding.endMonitor.time.text = "-"
                    }
                })

                // The timestamp is passed as its decimal string to timestamp2Date with the given
                // pattern; 0 shows a dash.
                vm.startTime.observe(this, Observer {
                    if (it != 0) {
                        val timeStamp = it.toString()
                        val date = timestamp2Date(timeStamp, "yyyy-MM-dd HH:mm:ss")
                        binding.endMonitor.date.text = date
                    } else {
                        binding.endMonitor.date.text = "-"
                    }
                })

                // 用户无运动时刷新心率血氧的动画
                val animation: Animation = MyAnimation.AlphaAnimation()
                // Both readings share one animation object and one state flag, so while the fade
                // runs on one view the other view won't start it until it ends.
                var animationState = "end"
                animation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {
                        animationState = "start"
                    }

                    override fun onAnimationEnd(animation: Animation?) {
                        animationState = "end"
                    }

                    override fun onAnimationRepeat(animation: Animation?) {}
                })

                // A non-zero heart rate restarts the fade only after the previous run has ended; 0
                // shows a dash and clears the animation if it is marked as running.
                vm.heartRate.observe(this, Observer {
                    if (it != 0) {
                        binding.endMonitor.heartRate.text = it.toString()

                        if (animationState == "end") {
                            binding.endMonitor.heartRate.startAnimation(animation)
                        }
                    } else {
                        binding.endMonitor.heartRate.text = "—"

                        if (animationState == "start") {
                            binding.endMonitor.heartRate.clearAnimation()
                        }
                    }
                })
                // Same rules as the heart rate observer, with a percent sign appended, so 97 shows
                // "97%".
                vm.bloodOxygen.observe(this, Observer {
                    if (it != 0) {
                        binding.endMonitor.bloodOxygen.text = "$it%"

                        if (animationState == "end") {
                            binding.endMonitor.bloodOxygen.startAnimation(animation)
                        }
                    } else {
                        binding.endMonitor.bloodOxygen.text = "—"

                        if (animationState == "start") {
                            binding.endMonitor.bloodOxygen.clearAnimation()
                        }
                    }
                })

                // 1 shows the end-monitor sheet and every other value hides it, so the backdrop,
                // close button and retry paths all close it by writing 0.
                vm.monitorMotion.observe(this) {
                    if (it == 1) {
                        showEndMonitor()
                    } else {
                        hideEndMonitor()
                    }
                }
                // While the app is in the foreground, all of its posted notifications are
                // cancelled; notificationManager is null until createChannel has run.
                vmChat!!.isForeground.observe(this, Observer { isForeground ->
                    if (isForeground == true) {
                        //清空消息推送
                        notificationManager?.cancelAll()
                    }
                })
                Log.d("token", "uid:" + shp!!.uid + " ")
            } else {
                // Leaves with no transition animation; the receivers registered earlier in
                // onCreate stay registered until onDestroy.
                startActivity(Intent(this@MainActivity, LoginActivity::class.java))
                overridePendingTransition(0, 0)
                finish()
            }
        } else {
            startActivity(Intent(this@MainActivity, LoginActivity::class.java))
            overridePendingTransition(0, 0)
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Asks LogUploadUtil to upload the SDK log of the given type on every resume.
        LogUploadUtil.uploadZhaoGuanSDKLog(BloodOxygenDeviceLogTypeEnum.ZhaoGuanLog)
    }

    /**
     * Keeps the log folder small by deleting one file per call: with 8 or more entries, the entry
     * listFiles returns first is removed, so 10 files become 9. A missing folder makes listFiles
     * return null, and reading size on it throws inside the try.
     */
    private fun logFileCheck() {
        try {
            val fileRoot = File(getExternalFilesDir("log").toString()).listFiles()
            if (fileRoot.size > 7) {
                val path = getExternalFilesDir("log")
                val filename = fileRoot[0].name
                val nppvpClientPackageName =
                    path.toString()
                // Rebuilds the full path from the folder and the chosen name before checking that
                // it exists and deleting it.
                val filePath = "$nppvpClientPackageName/$filename"
                if (FileUtil.fileIsExists(filePath)) {
                    FileUtil.deleteFiles(filePath)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Same steps as logFileCheck for the data folder with a limit of 10: with 11 or more entries,
     * one file is deleted per call.
     */
    private fun dataFileCheck() {
        try {
            val fileRoot = File(getExternalFilesDir("data").toString()).listFiles()
            if (fileRoot.size > 10) {
                val path = getExternalFilesDir("data")
                val filename = fileRoot[0].name
                val nppvpClientPackageName =
                    path.toString()
                val filePath = "$nppvpClientPackageName/$filename"
                if (FileUtil.fileIsExists(filePath)) {
                    FileUtil.deleteFiles(filePath)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * When the size FileSizeUtil returns for megaBle/log/log.txt with the argument 3 exceeds 10,
     * the whole megaBle/log folder is cleared; unlike the two checks above, errors are not caught
     * here.
     */
    private fun checkMegaLog() {
        //给Sdk日志做限制
        val megaCacheFolderPath = getExternalFilesDir("").toString()+ "/megaBle/log/log.txt"
        //获取mega日志文件大小
        val fileSize =
            FileSizeUtil.getFileOrFilesSize(megaCacheFolderPath, 3)
        if (fileSize > 10) {
            //清除日志
            DataCleanManagerKotlin.cleanCustomCache(getExternalFilesDir("").toString()+ "/megaBle/log")
        }
    }

    // 隐藏结束监测弹窗
    private fun hideEndMonitor() {
        // Animates the sheet back to its start state first, and only after 350 ms hides the
        // backdrop and the sheet and restores the tab's bar colour; hiding them at once would cut
        // the transition off.
        binding.endMonitor.motion.transitionToStart()
        lifecycleScope.launch {
            delay(350)
            // 恢复点击
            binding.backView.visibility = View.GONE
            if (mainViewModel!!.currentFragment.value == "MineFragment") {
                BarColor.setBarColor(this@MainActivity, "#596afd")
            } else {
                BarColor.setBarColor(this@MainActivity, "#f7f7f7")
            }
            binding.endMonitor.motion.visibility = View.GONE
        }
    }

    // 显示结束监测弹窗
    private fun showEndMonitor() {
        // The views are made visible before transitionToEnd, because a GONE MotionLayout shows
        // nothing while it animates.
        BarColor.setBarColor(this, "#701e1f20");
        binding.backView.visibility = View.VISIBLE
        binding.endMonitor.motion.visibility = View.VISIBLE
        binding.endMonitor.motion.transitionToEnd()
    }

    // Version file download
    // 版本文件下载
    private fun DownLoadVersionFile(url: String?, path: String?) {
        FileDownloader.getImpl().create(url)
            .setPath(path)
            .setListener(VersionFileDownloadListener(url, this))
            .start()
    }

    // The version of APP is downloaded.
    // 版本app文件下载
    internal fun DownLoadVersionAppFile(url: String?, path: String?) {
        // Adjust the update dialog box
        // 调整更新弹窗
        versionUpdateDialog =
            VersionUpdateDialog(
                this,
                mineViewModel,
                this
            )
        versionUpdateDialog!!.show()
        versionUpdateDialog!!.setCanceledOnTouchOutside(false)

        FileDownloader.getImpl().create(url)
            .setPath(path)
            .setListener(object : FileDownloadListener() {
                override fun pending(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {}
                override fun progress(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                    // Computed in Double, because soFarBytes * 100 in Int would overflow for files
                    // above about 21 MB; for example, 2,500,000 of 10,000,000 bytes gives 25.
                    mineViewModel.updateProgress.value = (soFarBytes.toDouble() / totalBytes * 100).toInt()
                }

                override fun paused(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {}
                override fun completed(task: BaseDownloadTask) {
                    mineViewModel.updateProgress.value = 100
                    // If the task completes but no file exists at path, nothing further happens.
                    if (fileIsExists(path)) {
                        // Installs only an archive whose package name and signing certificates
                        // match the installed app; otherwise the failure toast is shown and
                        // nothing is installed.
                        if (!isSignedAsInstalledApp(path)) {
                            ToastUtil.showToast(this@MainActivity, "更新包下载失败")
                            return
                        }
                        // File exists open and install directly
                        // 文件存在直接打开进行安装
                        installApk(path)
                        // Every collected activity is finished right after the installer is
                        // started.
                        ActivityCollector.finishAll()
                    }
                }

                override fun error(task: BaseDownloadTask, e: Throwable) {
                    // Progress is set to 100 on error as well as on completion.
                    mineViewModel.updateProgress.value = 100
                    ToastUtil.showToast(this@MainActivity, "更新包下载失败")
                }

                override fun warn(task: BaseDownloadTask) {}
            }).start()
    }

    // Detect whether the file exists in the current path
    // 检测当前路径下文件是否存在
    private fun fileIsExists(filePath: String?): Boolean {
        try {
            val file = File(filePath)
            if (!file.exists()) {
                return false
            }
        } catch (e: Exception) {
            return false
        }
        return true
    }

    // Check that the archive is this app and is signed with the installed app's certificates
    // 检查安装包与当前应用包名及签名一致
    private fun isSignedAsInstalledApp(apkPath: String?): Boolean {
        if (apkPath == null) return false
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val archive = packageManager.getPackageArchiveInfo(
                    apkPath, PackageManager.GET_SIGNING_CERTIFICATES
                ) ?: return false
                // Certificates are compared only after the package name matches this app's.
                if (archive.packageName != packageName) return false
                val installed = packageManager.getPackageInfo(
                    packageName, PackageManager.GET_SIGNING_CERTIFICATES
                )
                val archiveInfo = archive.signingInfo ?: return false
                val installedInfo = installed.signingInfo ?: return false
                val archiveCerts = archiveInfo.apkContentsSigners.map { it.toCharsString() }.toMutableSet()
                // signingCertificateHistory applies only with a single signer; with multiple
                // signers, only apkContentsSigners is used.
                if (!archiveInfo.hasMultipleSigners()) {
                    archiveInfo.signingCertificateHistory?.forEach { archiveCerts.add(it.toCharsString()) }
                }
                val installedCerts = installedInfo.apkContentsSigners.map { it.toCharsString() }
                // An empty installed set returns false instead of passing containsAll trivially.
                installedCerts.isNotEmpty() && archiveCerts.containsAll(installedCerts)
            } else {
                @Suppress("DEPRECATION")
                val archive = packageManager.getPackageArchiveInfo(
                    apkPath, PackageManager.GET_SIGNATURES
                ) ?: return false
                if (archive.packageName != packageName) return false
                @Suppress("DEPRECATION")
                val installed = packageManager.getPackageInfo(
                    packageName, PackageManager.GET_SIGNATURES
                )
                @Suppress("DEPRECATION")
                val archiveCerts = archive.signatures?.map { it.toCharsString() }?.toSet() ?: return false
                @Suppress("DEPRECATION")
                val installedCerts = installed.signatures?.map { it.toCharsString() }?.toSet() ?: return false
                // Exact set equality: one signature more or one fewer fails.
                installedCerts.isNotEmpty() && archiveCerts == installedCerts
            }
        } catch (e: Exception) {
            false
        }
    }

    // Installation tool
    // 安装工具
    private fun installApk(fileSavePath: String?) {
        val appFile = File(fileSavePath)
        val install = Intent(Intent.ACTION_VIEW)
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val uri = FileProvider.getUriForFile(
            this,
            packageName + ".fileProvider",
            appFile
        )
        install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        install.setDataAndType(uri, "application/vnd.android.package-archive")
        startActivity(install)
    }

    // 显示退出登录界面
    private fun motionGo() {
        BarColor.setBarColor(this, "#3e499b");
        binding.backView.visibility = View.VISIBLE
        binding.louOut.motion.visibility = View.VISIBLE
        binding.louOut.motion.transitionToEnd()
    }

    // 隐藏退出登录界面
    private fun motionGone() {
        // Animates the sheet closed, then hides the sheet and the backdrop 350 ms later so the
        // transition can finish.
        binding.louOut.motion.transitionToStart()
        lifecycleScope.launch {
            delay(350)
            binding.louOut.motion.visibility = View.GONE
            binding.backView.visibility = View.GONE
        }
    }

    // 进入AI助手页面
    private fun openAiAssistant() {
        // The H5 page receives the session token as a query parameter appended to its address, and
        // H5DetailActivity gets the title and address as the extras "name" and "url".
        val intent = Intent(this, H5DetailActivity::class.java)
        intent.putExtra("name", "AI助手")
        intent.putExtra(
            "url",
            "https://pap-patient-h5.vendor.example/aiAssistant?token=" + shp.token
        )
        startActivity(intent)
    }

    // 判断Mine图标是否被选中
    private fun mineIcon() {
        // Every tab helper follows the same steps: move current to before, store the new name in
        // both view models, reset messageCount when leaving the message tab, set the bar colour,
        // set every icon's progress to 0 and animate the chosen one to its end state.
        mainViewModel!!.beforeFragment.value =
            mainViewModel!!.currentFragment.value
        mainViewModel!!.currentFragment.value = "MineFragment"
        chatViewModel!!.currentFragment.value = "MineFragment"

        if (mainViewModel!!.beforeFragment.value == "MessageFragment") {
            mainViewModel.messageCount.value = 0
        }

        BarColor.setBarColor(this, "#596afd");

        destinationMap?.values?.forEach { motionLayout ->
            motionLayout.progress = 0f
        }
        binding.mineIcon.motion.transitionToEnd()
    }

    // 判断Device图标是否被选中
    private fun deviceIcon() {
        // Same steps as mineIcon, with the default bar colour and the device icon as target.
        mainViewModel!!.beforeFragment.value =
            mainViewModel!!.currentFragment.value
        mainViewModel!!.currentFragment.value = "DeviceFragment"
        chatViewModel!!.currentFragment.value = "DeviceFragment"

        if (mainViewModel!!.beforeFragment.value == "MessageFragment") {
            mainViewModel.messageCount.value = 0
        }

        BarColor.setBarColor(this, "#F7F7F7");

        destinationMap?.values?.forEach { motionLayout ->
            motionLayout.progress = 0f
        }
        binding.deviceIcon.motion.transitionToEnd()
    }

    // 判断Data图标是否被选中
    private fun dataIcon() {
        // Same steps as mineIcon, with the default bar colour and the data icon as target.
        mainViewModel!!.beforeFragment.value =
            mainViewModel!!.currentFragment.value
        mainViewModel!!.currentFragment.value = "DataFragment"
        chatViewModel!!.currentFragment.value = "DataFragment"

        if (mainViewModel!!.beforeFragment.value == "MessageFragment") {
            mainViewModel.messageCount.value = 0
        }

        BarColor.setBarColor(this, "#F7F7F7");

        destinationMap?.values?.forEach { motionLayout ->
            motionLayout.progress = 0f
        }
        binding.dataIcon.motion.transitionToEnd()
    }

    // 判断Message图标是否被选中
    private fun messageIcon() {
        // Unlike the other helpers this one doesn't reset messageCount, since it enters the
        // message tab; its callers clear the counter or badge themselves.
        mainViewModel!!.beforeFragment.value =
            mainViewModel!!.currentFragment.value
        mainViewModel!!.currentFragment.value = "MessageFragment"
        chatViewModel!!.currentFragment.value = "MessageFragment"

        BarColor.setBarColor(this, "#F7F7F7");

        destinationMap?.values?.forEach { motionLayout ->
            motionLayout.progress = 0f
        }
        binding.messageIcon.motion.transitionToEnd()
    }

    // 初始化
    private fun initFragment() {
        // All four fragments are added up front, so later tab switches are only hide and show.
        // deviceIcon runs while destinationMap is still null, so only the device icon is animated.
        chatViewModel!!.currentFragment.value = "DeviceFragment"
        deviceIcon()
        addFragment(deviceFragment)
        addFragment(messageFragment)
        addFragment(dataFragment)
        addFragment(mineFragment)
        showFragment(deviceFragment)
    }

    /**
     * Used on restore, where the fragments are already added and addFragment would skip them
     * without listing them.
     */
    private fun addToList(fragment: Fragment?) {
        if (fragment != null) {
            fragmentList.add(fragment)
        }
    }

    /**
     * Compares by identity, so only the exact instance passed stays visible. Each hide and the
     * final show are separate transactions; commit schedules them and does not run them at once.
     */
    private fun showFragment(fragment: Fragment) {
        for (fg in fragmentList) {
            if (fg !== fragment) {
                supportFragmentManager.beginTransaction()
                    .hide(fg)
                    .commit()
            }
        }
        supportFragmentManager.beginTransaction()
            .show(fragment)
            .commit()
    }

    /**
     * Fragments that are already added are skipped, so through this path each one enters
     * fragmentList at most once.
     */
    private fun addFragment(fragment: Fragment) {
        if (!fragment.isAdded) {
            supportFragmentManager.beginTransaction()
                .add(
                    R.id.content_layout,
                    fragment
                ) // 一个Fragment实例只能同时在一个FragmentManager中添加
                .commit()
            fragmentList.add(fragment)
        }
    }

    /**
     * Stores each fragment under the key onCreate reads back. putFragment needs the fragment to be
     * in supportFragmentManager, and initFragment or the restore path puts it there.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        if (deviceFragment != null) {
            supportFragmentManager.putFragment(
                outState,
                "DeviceFragment",
                deviceFragment!!
            )
        }
        if (dataFragment != null) {
            supportFragmentManager.putFragment(
                outState,
                "DataFragment",
                dataFragment!!
            )
        }
        if (messageFragment != null) {
            supportFragmentManager.putFragment(
                outState,
                "MessageFragment",
                messageFragment!!
            )
        }
        if (mineFragment != null) {
            supportFragmentManager.putFragment(
                outState,
                "MineFragment",
                mineFragment!!
            )
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * Back never leaves directly; it always goes through the two-press exit.
     */
    override fun onBackPressed() {
        exitBy2Click()
    }

    /**
     * 双击退出函数
     */
    fun exitBy2Click() {
        val mHandler = Handler()
        if (!isExit) {
            isExit = true // 准备退出
            Toast.makeText(this, "再按一次退出APP", Toast.LENGTH_LONG).show()
            mHandler.postDelayed({ isExit = false }, 2000)
        } else {
            Shp.getInstance(this@MainActivity).saveToSp("userbarpostion", "1")
            finish()
        }
    }

    /**
     * 获取华为Push token
     *
     */
    private fun hwGetToken() {
        // getToken blocks, so it runs on a new Thread. The token is forwarded only when it isn't
        // empty, and an ApiException is only logged.
        object : Thread() {
            override fun run() {
                try {
                    val appId = "YOUR_HMS_APP_ID"
                    val token = HmsInstanceId.getInstance(this@MainActivity).getToken(appId, "HCM")
                    Log.i("HMS", "get token:$token")
                    if (!TextUtils.isEmpty(token)) {
                        hwSendRegTokenToServer(token)
                    }
                } catch (e: ApiException) {
                    Log.e("HMS", "get token failed, $e")
                }
            }
        }.start()
    }

    private fun hwSendRegTokenToServer(token: String) {
        // Only logs the token.
        Log.i("HMS", "sending token to server. token:$token")
    }

    /**
     * 设置华为Push自动初始化
     *
     * @param enable 初始化状态。true
     */
    private fun setHWPushAutoInitEnabled(enable: Boolean) {
        // Passes enable straight to HmsMessaging.setAutoInitEnabled.
        val instance = HmsMessaging.getInstance(this)
        instance.setAutoInitEnabled(enable)
    }

    private fun createChannel() {
        //创建NotificationChannel
        val channel = NotificationChannel("bajieHealth_message_channel_id", "消息推送", NotificationManager.IMPORTANCE_HIGH)
        channel.setDescription("设备报告及使用记录")
        //注册通道，注册后除非卸载再安装否则不改变
        notificationManager = getSystemService((Context.NOTIFICATION_SERVICE)) as NotificationManager
        notificationManager!!.createNotificationChannel(channel)
    }

    /**
     * Android 13 动态请求通知权限
     */
    private fun requestNotificationPermission() {
        // Returns early below API 33, where POST_NOTIFICATIONS doesn't exist, and also when the
        // permission is already granted; otherwise the request uses REQUEST_POST_NOTIFICATIONS.
        if (Build.VERSION.SDK_INT < 33) {
            return
        }
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.POST_NOTIFICATIONS),
            REQUEST_POST_NOTIFICATIONS
        )
    }

    private fun openNotificationSetting() {
        // Opens the system settings page for this app's message channel, identified by the same id
        // createChannel uses.
        val intent = Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
            .putExtra(Settings.EXTRA_CHANNEL_ID, "bajieHealth_message_channel_id")
        startActivity(intent)
    }

    // 消息推送监听，每次接受到个推后台的推送消息之后 发送的广播
    private val myReceiver: BroadcastReceiver? = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            //在广播接收器中更新页面UI
            if (vmChat.isForeground.value == true) {
                lifecycleScope.launch {
                    notificationManager?.cancelAll()
                }
            }
            // setValue notifies observers even when the value is already 1, so every broadcast
            // reaches them; the unread count refresh then updates the badge through
            // unReadCountCode.
            mainViewModel.getMessage.value = 1
            mainViewModel.unreadCount()
        }
    }

    companion object {
        /**
         * Request code passed to requestPermissions for POST_NOTIFICATIONS.
         */
        private const val REQUEST_POST_NOTIFICATIONS = 1001
    }
}
