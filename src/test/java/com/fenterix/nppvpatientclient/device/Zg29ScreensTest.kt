/*
 * Drives a ZG29 ring through BleViewModel and the search, detail, monitor and main screens: live
 * readings, starting and stopping monitoring, reading and setting the schedule, syncing and
 * uploading reports, battery icons and unbinding. Each test sets the ring's fields (mode, spo, pr,
 * battery, period, reports) and then waits with awaitMain until the view model or a screen shows
 * the change. Backend results are read through the server, the API client and shp. bind must come
 * before detail, because detail takes the ring's serial from vm.sn, which binding fills.
 */
package com.fenterix.nppvpatientclient.device

import com.fenterix.nppvpatientclient.hostRingPhone
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.fenterix.nppvpatientclient.BackendTest
import com.fenterix.nppvpatientclient.MainActivity
import com.fenterix.nppvpatientclient.R
import com.fenterix.nppvpatientclient.awaitMain
import com.fenterix.nppvpatientclient.bodyclass.BodyUpdateInfo
import com.fenterix.nppvpatientclient.databinding.FragmentDeviceBinding
import com.fenterix.nppvpatientclient.fragment.DeviceFragment
import com.fenterix.nppvpatientclient.retrofit.RetrofitSingleton
import com.fenterix.nppvpatientclient.signIn
import com.fenterix.nppvpatientclient.util.timestamp2Date
import com.fenterix.viewmodelshare.VMStore
import com.fenterix.viewmodelshare.vMStores
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ringstub.Zg29Ring

/** The ZG29 ring's jobs through BleViewModel and the screens, against the stand-in ZG29 ring and backend. */
class Zg29ScreensTest : BackendTest() {
    /**
     * Made fresh in each host call from a new store put in vMStores under "sinory"; every screen
     * check goes through its LiveData.
     */
    lateinit var vm: BleViewModel
    val ring = Zg29Ring(mac = "C0:11:22:33:44:88")

    @Before
    fun host() {
        // Clears stores left by the previous test so vm below is the only shared view model.
        vMStores.clear()
        vm = ViewModelProvider(VMStore().also { vMStores["sinory"] = it }, ViewModelProvider.NewInstanceFactory())[BleViewModel::class.java]
        // Must be registered before bind and detail build their activities, or the view model
        // would not follow them.
        vm.registerActivityLifecycleCallbacks(app)
        hostRingPhone(app)
        server.signIn(app, "13800000020")
        ring.install()
    }

    @After
    fun unhost() {
        // Stops the countdown and disconnects, then runs what that posted, so the next test starts
        // with no link or timer.
        vm.countTime.cancel()
        vm.disConnectDevice()
        idle()
    }

    /**
     * Moves Robolectric's main-looper clock by ms and runs all tasks due by then; the default 0
     * runs only what is pending now.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Scan and bind through the search screen, up to idle with the ring's mode taken. */
    private fun bind() {
        // Answers the search screen's first request for a result with RESULT_OK so its scan can
        // start.
        val a = Robolectric.buildActivity(SearchSpo2Activity::class.java).setup().get()
        shadowOf(a).receiveResult(shadowOf(a).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        // One second for the scan to begin, then the ring advertises at -55 and ten one-second
        // steps let a scan round hear it.
        idle(1000)
        ring.advertise(-55)
        repeat(10) { idle(1000) }
        awaitMain { vm.onKnockDevice.value == 1 }
        ring.knock()
        awaitMain { shadowOf(a).peekNextStartedActivityForResult() != null }
        shadowOf(a).receiveResult(shadowOf(a).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        // The expected ringState follows the ring's mode: with mode 4 (monitoring, as liveValues
        // sets it) bind waits for 2, and with any other mode it waits for 3.
        awaitMain { vm.connectState.value == 2 && vm.ringState.value == (if (ring.mode == 4) 2 else 3) }
    }

    /**
     * The defaults give openState 1 and 21:00 to 06:00 as extras; scheduleReadAndSet passes 0 and
     * the times the ring reported.
     */
    private fun detail(openState: Int = 1, start: String = "21:00", end: String = "06:00") = Robolectric.buildActivity(Spo2DetailActivity::class.java,
        Intent(app, Spo2DetailActivity::class.java).putExtra("ringSn", vm.sn.value).putExtra("openState", openState)
            .putExtra("startTime", start).putExtra("endTime", end)).setup().get()

    private fun texts(vararg v: TextView) = v.map { it.text.toString() }

    @Test
    fun liveValues() {
        // the ring is monitoring (its schedule) as it connects: no sync follows, live values run from idle on
        ring.mode = 4
        bind()
        val b = detail().binding
        // The first live values are 97 % and 68 before the test changes spo and pr.
        awaitMain { b.ringBloodOxygen.text == "97%" }
        assertEquals(listOf("68", "97%", "68", "已连接"), texts(b.ringHeart, b.endMonitor.bloodOxygen, b.endMonitor.heartRate, b.ringState))
        ring.spo = 95; ring.pr = 72
        awaitMain { b.ringBloodOxygen.text == "95%" && b.ringHeart.text == "72" }
        // sport: its mode is taken; daily: the values go
        ring.mode = 3
        awaitMain { vm.modeType.value == 3 }
        ring.mode = 7
        awaitMain { vm.ringState.value == 3 }
        assertEquals(listOf("—", "—", "开始监测"), texts(b.ringBloodOxygen, b.ringHeart, b.monitorText))
    }

    @Test
    fun startAndStopMonitoring() {
        bind()
        val d = detail()
        d.binding.ringStartEnd.performClick()
        awaitMain { vm.ringState.value == 2 }
        assertEquals(listOf(4, "结束监测"), listOf(ring.mode, d.binding.monitorText.text))
        Thread.sleep(1000) // one tap a second
        // The second tap does not stop anything by itself; the press on the end control opens
        // monitorDialog, and its confirm sets the ring to mode 7.
        d.binding.ringStartEnd.performClick()
        d.binding.endMonitor.end.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        awaitMain { d.monitorDialog != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.end_monitor_confirm)!!.performClick()
        awaitMain { vm.ringState.value == 3 }
        assertEquals(listOf(7, "开始监测"), listOf(ring.mode, d.binding.monitorText.text))
    }

    @Test
    fun scheduleReadAndSet() {
        // The assertions read the start time from bytes 1 and 2 and the end time from bytes 5 and
        // 6, so 22 and 30 give "22:30" and 6 and 15 give "06:15".
        ring.period = byteArrayOf(1, 22, 30, 0, 0x7F, 6, 15)
        bind()
        // read (0xD1) once the ring is in daily mode
        awaitMain { vm.monitorStartTime.value == "22:30" }
        assertEquals(listOf("06:15", true), listOf(vm.monitorEndTime.value, vm.isAutoSleep.value))
        val d = detail(0, "22:30", "06:15")
        d.binding.periodicMonitor.performClick()
        // The detail screen opens MonitorActivity for a result; building it from that same intent
        // stands in for the system starting it.
        val open = shadowOf(d).nextStartedActivityForResult
        val m = Robolectric.buildActivity(MonitorActivity::class.java, open.intent).setup().get()
        val dvm = ViewModelProvider(m)[DeviceViewModel::class.java]
        // 23:00 to 07:05 is written into the monitor screen's DeviceViewModel before confirm,
        // which then writes the new times to the ring.
        dvm.startHour.value = 23; dvm.startMinute.value = 0; dvm.endHour.value = 7; dvm.endMinute.value = 5
        m.findViewById<View>(R.id.confirm).performClick()
        awaitMain { m.isFinishing }
        // set (0xD9) on the ring and ring/timing/setUp; back on the detail screen ring/timing/load and the ring read again
        assertEquals(listOf<Byte>(1, 23, 0, 0, 0x7F, 7, 5), ring.period.toList())
        // Cleared so the wait below can only pass on a fresh read from the ring, not on the value
        // just set.
        vm.monitorStartTime.value = ""
        shadowOf(d).receiveResult(open.intent, Activity.RESULT_OK, null)
        // Result code 200 is what the detail screen sets after the monitor screen returns OK.
        awaitMain { shadowOf(d).resultCode == 200 && vm.monitorStartTime.value == "23:00" }
        assertEquals(listOf("23:00", "07:05", 0), listOf(shadowOf(d).resultIntent.getStringExtra("startTime"),
            shadowOf(d).resultIntent.getStringExtra("endTime"), shadowOf(d).resultIntent.getIntExtra("openState", -1)))
        assertEquals("开启", d.binding.periodicState.text)
    }

    @Suppress("UNCHECKED_CAST")
    private fun reports() = server.javaClass.getDeclaredField("reports").apply { isAccessible = true }.get(server) as List<Map<String, Any>>

    /**
     * Matches by suffix, so the "_left_" file in the next test is counted too.
     */
    private fun rawFiles() = app.filesDir.listFiles()!!.filter { it.name.endsWith("zg29原始数据.bin") }

    @Test
    fun reportSync() {
        bind()
        // nothing stored on the ring: the sync ends with no data
        awaitMain { vm.isZG29NoData.value == true }
        // With no data there is no upload, no syncing indicator and no report on the server.
        assertEquals(listOf(false, 0, 0), listOf(vm.isUploadingData.value, vm.showSyncingData.value, reports().size))
        val d = detail()
        // a night's report (0x10 … 0x15), collected once the ring is back in daily mode
        ring.mode = 4
        awaitMain { vm.ringState.value == 2 }
        // 600 alternating samples: even indexes give 94 + i % 4 and odd ones give 66, so i = 0
        // gives 94, i = 1 gives 66 and i = 2 gives 96.
        ring.addReport(5, 0, 1_700_000_000L, IntArray(600) { if (it % 2 == 0) 94 + it % 4 else 66 })
        // Back in daily mode the report is collected and uploaded, and the detail screen then
        // finishes with result 300.
        ring.mode = 7
        awaitMain { d.isFinishing }
        assertEquals(300, shadowOf(d).resultCode)
        val r = reports().single()
        // The parsed body holds isNewVersion as the Double 1.0.
        assertEquals(listOf(vm.sn.value, 1.0), listOf(r["sn"], r["isNewVersion"]))
        // monitorTime is the report's start second, 1700000000, formatted as local date and time.
        assertEquals(timestamp2Date("1700000000", "yyyy-MM-dd HH:mm:ss"), vm.newRingUploadReportInfo.value!!.monitorTime)
        // After the upload the ring holds no reports and no raw file is left in filesDir.
        assertEquals(listOf(true, 0), listOf(ring.reports.isEmpty(), rawFiles().size))
        // opened again, the detail screen stays: the upload's result was taken
        assertEquals(false, detail().isFinishing)
    }

    @Test
    fun rawFileLeftByAnEarlierSyncIsPostedAtDailyMode() {
        ring.mode = 4
        bind()
        val d = detail()
        ring.addReport(6, 0, 1_700_000_000L, IntArray(100) { 90 })
        // Removing report 6 from the ring means the only source of these bytes is the file, so the
        // upload must come from it.
        val file = File(app.filesDir, "${vm.sn.value}_left_zg29原始数据.bin").apply { writeBytes(ring.reports.remove(6)!!) }
        ring.mode = 7
        awaitMain { d.isFinishing }
        // The file is deleted once it has been posted, and the upload info marks it as coming from
        // a saved file.
        assertEquals(listOf(1, true, false), listOf(reports().size, vm.newRingUploadReportInfo.value!!.isFromSaveFile, file.exists()))
    }

    /** The ring's card on the device tab, as MainActivity shows it for the stored session. */
    private fun deviceCard(): FragmentDeviceBinding {
        // The profile is stored on the backend and perfectInfo is set to 0 before MainActivity is
        // built; the binding of its single DeviceFragment is returned.
        RetrofitSingleton.getInstance(app).api().postUpdateInfo(BodyUpdateInfo("", 110101, "22:00", "1990-01-01", 1,
            "09:00", "170", "", "患者", "", 1, "07:00", "65")).execute()
        shp.saveToSpInt("perfectInfo", 0)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        return main.supportFragmentManager.fragments.filterIsInstance<DeviceFragment>().single().binding
    }

    @Test
    fun batteryAndCharging() {
        bind()
        val icons = listOf(detail().binding.electric, deviceCard().electric)
        // distinct().single() throws unless both the detail screen and the device card show the
        // same drawable.
        fun shown() = icons.map { shadowOf(it.drawable).createdFromResId }.distinct().single()
        // 20 % should show the low-power icon and 60 % the third level.
        for ((level, icon) in listOf(20 to R.mipmap.low_power, 60 to R.mipmap.electric_3)) {
            ring.battery = level
            awaitMain { vm.electric.value == level }
            assertEquals(icon, shown())
        }
        // on the charger
        ring.batteryStatus = 1; ring.mode = 2
        awaitMain { vm.charging.value == 1 }
        assertEquals(R.mipmap.charging, shown())
        ring.battery = 100
        awaitMain { vm.electric.value == 100 }
        // At 100 % charging reads 0 again and the full icon replaces the charging one.
        assertEquals(listOf(0, R.mipmap.electric_4), listOf(vm.charging.value, shown()))
    }

    @Test
    fun unbind() {
        bind()
        val d = detail()
        d.binding.unbind.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.end_monitor_confirm)!!.performClick()
        awaitMain { d.isFinishing }
        // -1 is RESULT_OK; the ring token goes back to all zeros, the link serial is emptied and
        // connectState becomes 4.
        assertEquals(listOf(-1, "0,0,0,0,0,0", "", 4), listOf(shadowOf(d).resultCode, shp.ringToken, shp.ringLinkSn, vm.connectState.value))
        // After unbinding, the backend reports no bound ring.
        assertEquals(null, RetrofitSingleton.getInstance(app).api().getBindRing().execute().body()!!.data)
        // bound again in the same session: the ring's mode is taken anew, up to idle
        bind()
    }
}
