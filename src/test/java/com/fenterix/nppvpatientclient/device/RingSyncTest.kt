package com.fenterix.nppvpatientclient.device

import com.fenterix.nppvpatientclient.hostRingPhone
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelProvider
import com.fenterix.nppvpatientclient.BackendTest
import com.fenterix.nppvpatientclient.R
import com.fenterix.nppvpatientclient.awaitMain
import com.fenterix.nppvpatientclient.databinding.ActivitySearchSpo2Binding
import com.fenterix.nppvpatientclient.device.dialog.LowPowerDialog
import com.fenterix.nppvpatientclient.device.dialog.OpenBleDialog
import com.fenterix.nppvpatientclient.device.dialog.Spo2SyncingDialog
import com.fenterix.nppvpatientclient.retrofit.URLCollection
import com.fenterix.nppvpatientclient.signIn
import com.fenterix.viewmodelshare.VMStore
import com.fenterix.viewmodelshare.vMStores
import io.mega.megablelib.MegaBleClient
import java.io.File
import java.net.URL
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.util.DataSource
import ringstub.MRingV2Stub

/** Sync and report, daily data, battery and low power, Bluetooth off/on: through the ring's screens and BleViewModel, against the stand-in ring and backend. */
class RingSyncTest : BackendTest() {
    lateinit var vm: BleViewModel
    lateinit var ring: MRingV2Stub
    private val main = object : LifecycleOwner { override val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED } }
    private val adapter get() = BluetoothAdapter.getDefaultAdapter()

    @Before
    fun host() {
        // what MainActivity does, which stays while the ring's screens come and go: the shared view model under
        // "sinory", given the application, and the Bluetooth receiver
        vMStores.clear()
        vm = ViewModelProvider(VMStore().also { it.register(main); vMStores["sinory"] = it }, ViewModelProvider.NewInstanceFactory())[BleViewModel::class.java]
        vm.registerActivityLifecycleCallbacks(app)
        app.registerReceiver(vm.bluetoothReceiver, vm.makeFilter())
        hostRingPhone(app)
        server.signIn(app, "13800000011")
        ring = MRingV2Stub("C0:11:22:33:44:55")
    }

    @After
    fun unhost() {
        vm.countTime.cancel()
        vm.disConnectDevice()
        idle()
    }

    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    private fun opLog() = File(vm.OPERATION_LOG_PATH + ".log").let { if (it.exists()) it.readText() else "" }

    /** The app's commands to the ring have gone out and been answered: the SDK's queue stays empty and idle for half a second. */
    private fun awaitRingQuiet() {
        val commands = MegaBleClient::class.java.getDeclaredField("mCmdApiManager").apply { isAccessible = true }.get(vm.megaBleClient)
        fun field(name: String) = commands.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(commands)
        var since = System.currentTimeMillis()
        awaitMain {
            idle()
            if ((field("commandQueue") as Collection<*>).isNotEmpty() || field("bleProcessing") as Boolean) since = System.currentTimeMillis()
            System.currentTimeMillis() - since > 500
        }
    }

    /** Bluetooth switched in the system settings: the adapter's state, then the system's broadcast. */
    private fun bluetooth(on: Boolean) {
        shadowOf(adapter).setEnabled(on)
        app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
            .putExtra(BluetoothAdapter.EXTRA_STATE, if (on) BluetoothAdapter.STATE_ON else BluetoothAdapter.STATE_OFF))
        idle()
    }

    /** The search screen after Bluetooth is granted, one scan round heard with the ring in reach (or not). */
    private fun search(heard: Boolean = true): ActivityController<SearchSpo2Activity> {
        val c = Robolectric.buildActivity(SearchSpo2Activity::class.java).setup()
        val a = c.get()
        shadowOf(a).receiveResult(shadowOf(a).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        idle(1000)
        if (heard) ring.advertise(-60) else bluetooth(false)
        repeat(10) { idle(1000) }
        return c
    }

    /** Scan, knock and bind, as in RingScreensTest; back on the device tab, the ring's detail screen opens. */
    private fun bind(): Spo2DetailActivity {
        val c = search()
        val a = c.get()
        awaitMain { vm.onKnockDevice.value == 1 }
        ring.knock()
        awaitMain { shadowOf(a).peekNextStartedActivityForResult() != null }
        shadowOf(a).receiveResult(shadowOf(a).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        awaitMain { vm.ringState.value == 3 }
        return detail().also { c.pause().stop().destroy() }
    }

    private fun detail() = Robolectric.buildActivity(Spo2DetailActivity::class.java,
        Intent(app, Spo2DetailActivity::class.java).putExtra("ringSn", ring.sn).putExtra("openState", 1)
            .putExtra("startTime", "21:00").putExtra("endTime", "06:00")).setup().get()

    @Test
    fun syncAndReport() {
        val d = bind()
        // nothing recorded yet: the sync at connect finds no data and live values go on
        awaitMain { opLog().contains("收取数据--未收取到原始数据") && ring.mode == MRingV2Stub.MODE_LIVE }
        d.binding.ringStartEnd.performClick()
        awaitMain { vm.ringState.value == 2 }
        repeat(300) { ring.live(95, 68) }
        // back to daily mode: the record is synced with progress, written, uploaded; its parse is refused
        vm.closeMonitor()
        val dvm = ViewModelProvider(d)[DeviceViewModel::class.java]
        // the ring takes the app's last block report on its own thread, which may come after the upload
        awaitMain { vm.isUploadFile.value == 1 && dvm.errorLogCode.value == 1 && ring.recordCount == 0 }
        val dialog = ShadowDialog.getShownDialogs().filterIsInstance<Spo2SyncingDialog>().last()
        assertEquals("100%", dialog.findViewById<TextView>(R.id.dialog_spo2_version_update_percent).text)
        assertEquals(false, dialog.isShowing)
        val raw = File(app.filesDir, "${ring.sn}原始数据.txt").readBytes()
        assertEquals(1, raw[0].toInt()) // the SDK's prefix, then 4 bytes of start time and 2 per second
        assertTrue(raw.size > 600)
        val url = Regex("上传原始数据--1--(\\S+)").find(opLog())!!.groupValues[1]
        assertArrayEquals(raw, URL(url).readBytes())
        assertEquals(listOf("Auth Failed.", false, 0, 0), listOf(vm.errorMsg.value, vm.isUploadingData.value, vm.spo2RingReportCode.value, ring.recordCount))
        assertTrue(opLog().contains("数据解析--数据解析失败：Auth Failed."))
        assertTrue(vm.rawData.value!!.isNotEmpty())
    }

    @Test
    fun dailyData() {
        bind()
        ring.wearDaily(5, intArrayOf(120, 0, 35), intArrayOf(70, 66, 72))
        vm.megaBleClient!!.syncDailyData() // nothing in the app asks for daily data: the SDK's own request
        awaitMain { ShadowLog.getLogsForTag(BleViewModel.TAG).any { it.msg.startsWith("MegaDailyParsedResult") } }
        val parsed = ShadowLog.getLogsForTag(BleViewModel.TAG).first { it.msg.startsWith("MegaDailyParsedResult") }.msg
        assertTrue(parsed, parsed.contains("baseStep=155, type=1, samplePeriod=5, daySteps=3"))
        assertEquals(listOf("120, hr=70", "0, hr=66", "35, hr=72"), Regex("stepsDiff=(\\d+, hr=\\d+)").findAll(parsed).map { it.groupValues[1] }.toList())
        // the SDK asks again: none left
        awaitMain { ShadowLog.getLogsForTag(BleViewModel.TAG).any { it.msg == "no daily data" } }
    }

    @Test
    fun batteryChargingAndLowPower() {
        // a ring too low to bind: the search screen drops it and shows the charging prompt
        ring.setBattery(5, MRingV2Stub.BATTERY_LOW)
        val c = search()
        val a = c.get()
        awaitMain { vm.lowPower.value == 1 }
        val sb = a.javaClass.getDeclaredField("binding").apply { isAccessible = true }.get(a) as ActivitySearchSpo2Binding
        assertEquals(listOf(4, View.VISIBLE, View.VISIBLE), listOf(vm.connectState.value, sb.searchNoneTxt.visibility, sb.retry.visibility))
        assertEquals(DataSource.toDataSource(URLCollection.RING_CHARGING_URL), shadowOf(a.mediaPlayer).dataSource)
        // charged and bound: charging shows its icon on the detail screen
        c.pause().stop().destroy()
        ring.setBattery(60, MRingV2Stub.BATTERY_NORMAL)
        val b = bind().binding
        ring.setBattery(40, MRingV2Stub.BATTERY_CHARGING)
        awaitMain { vm.charging.value == 1 }
        assertEquals(R.mipmap.charging, shadowOf(b.electric.drawable).createdFromResId)
        // off the charger at 10 %, low: the app lets monitoring start, the ring refuses it (status 161)
        ring.setBattery(10, MRingV2Stub.BATTERY_LOW)
        awaitMain { vm.electric.value == 10 }
        assertEquals(R.mipmap.low_power, shadowOf(b.electric.drawable).createdFromResId)
        b.ringStartEnd.performClick()
        awaitMain { vm.lowPower.value == 1 }
        assertEquals("电量过低，请及时充电", (ShadowDialog.getLatestDialog() as LowPowerDialog).content)
        assertEquals(listOf(MRingV2Stub.MODE_LIVE, 3), listOf(ring.mode, vm.ringState.value))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_low_power_close)!!.performClick()
        assertEquals(listOf(0, false), listOf(vm.lowPower.value, ShadowDialog.getLatestDialog().isShowing))
        // charged again, the schedule's time comes: the ring starts monitoring itself, the next heartbeat (every 15 s) tells the app
        ring.setBattery(60, MRingV2Stub.BATTERY_NORMAL)
        vm.periodTime(22, 0, 6, 0, 0)
        awaitRingQuiet() // the time comes after the app's commands (the live mode it asks for after an empty sync) are answered
        ring.periodStarts()
        val end = System.currentTimeMillis() + 20_000
        while (vm.ringState.value != 2 && System.currentTimeMillis() < end) { idle(); Thread.sleep(20) }
        assertEquals(R.mipmap.breath, shadowOf(b.ringStateBg.drawable).createdFromResId)
    }

    @Test
    fun bluetoothOffAndOn() {
        // switched off during a search: the round ends with the prompt to switch it on
        val c = search(heard = false)
        val a = c.get()
        val prompt = ShadowDialog.getLatestDialog() as OpenBleDialog
        assertEquals(listOf(true, prompt), listOf(prompt.isShowing, a.openBleDialog))
        prompt.findViewById<View>(R.id.dialog_open_ble_close)!!.performClick()
        assertEquals(listOf(false, null), listOf(prompt.isShowing, a.openBleDialog))
        // off while the detail screen shows the bound ring: the link drops; on again: it connects anew
        c.pause().stop().destroy()
        bluetooth(true)
        val b = bind().binding
        shadowOf(adapter).setEnabled(false)
        ring.dropLink()
        bluetooth(false)
        awaitMain { vm.ringState.value == 1 }
        assertEquals(listOf(0, "close"), listOf(vm.connectState.value, vm.openBle.value))
        bluetooth(true)
        awaitMain { vm.connectState.value == 2 && vm.ringState.value == 3 }
        assertEquals(listOf("open", "已连接"), listOf(vm.openBle.value, b.ringState.text.toString()))
    }
}
