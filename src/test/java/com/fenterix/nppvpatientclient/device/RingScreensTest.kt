/*
 * Exercises the ring screens end to end under Robolectric: search and bind, the detail screen's
 * live values, battery checks and monitoring, the periodic schedule editor, unbinding and the ZG29
 * path. Each test builds one BleViewModel kept under the "sinory" store key, where the screens
 * look it up, and signs in to the backend from BackendTest. The helpers build on each other.
 * search runs one scan round, bind adds the knock and the result hand-off until the ring is idle
 * (ringState 3), and detail opens the detail screen with the extras the device tab passes. Time
 * moves by idling the main looper, and asynchronous steps are waited for with awaitMain.
 */
package com.fenterix.nppvpatientclient.device

import com.fenterix.nppvpatientclient.hostRingPhone
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.fenterix.nppvpatientclient.R
import com.fenterix.nppvpatientclient.databinding.ActivityMonitorBinding
import com.fenterix.nppvpatientclient.databinding.ActivitySearchSpo2Binding
import com.fenterix.nppvpatientclient.device.adapter.SearchSpo2Adapter
import com.fenterix.nppvpatientclient.device.dialog.LowPowerDialog
import com.fenterix.nppvpatientclient.view.CircleProgressView
import androidx.lifecycle.ViewModelProvider
import com.fenterix.nppvpatientclient.BackendTest
import com.fenterix.nppvpatientclient.awaitMain
import com.fenterix.nppvpatientclient.signIn
import com.fenterix.viewmodelshare.VMStore
import com.fenterix.viewmodelshare.vMStores
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ringstub.MRingV2Stub
import ringstub.Zg29Ring

/** The ring's jobs through its screens and BleViewModel, as the device tab starts them, against the stand-in ring and backend. */
class RingScreensTest : BackendTest() {
    /**
     * Set fresh in host before every test, since vMStores is cleared there.
     */
    lateinit var vm: BleViewModel
    lateinit var ring: MRingV2Stub

    @Before
    fun host() {
        // what MainActivity does: the shared view model under "sinory", given the application
        vMStores.clear()
        // NewInstanceFactory builds the view model through its no-argument constructor; storing
        // the VMStore under "sinory" lets any screen that looks up that key get this same
        // instance.
        vm = ViewModelProvider(VMStore().also { vMStores["sinory"] = it }, ViewModelProvider.NewInstanceFactory())[BleViewModel::class.java]
        // The application is registered with the view model before any screen is built, as host
        // mirrors the app's own start.
        vm.registerActivityLifecycleCallbacks(app)
        hostRingPhone(app)
        server.signIn(app, "13800000010")
        // Every test gets its own ring at this address; scanAndBind adds a second, weaker one.
        ring = MRingV2Stub("C0:11:22:33:44:55")
    }

    /** Nothing of the ring's keeps running into the next test: the links drop, the scan round ends. */
    @After
    fun unhost() {
        // The timer is cancelled and the ring disconnected so that no countdown or link callback
        // fires into the next test; idle then runs what the disconnect posted.
        vm.countTime.cancel()
        vm.disConnectDevice()
        idle()
    }

    /**
     * idleFor moves the main looper's clock on by ms and runs everything due by then; with 0 it
     * runs only what is already due.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** The search screen: Bluetooth granted, one scan round of about 10 s with these rings heard at their RSSI. */
    private fun search(vararg rings: Pair<MRingV2Stub, Int>, heard: () -> Unit = {}): ActivityController<SearchSpo2Activity> {
        val c = Robolectric.buildActivity(SearchSpo2Activity::class.java).setup()
        // The screen asks for Bluetooth to be enabled on start; the scan begins only after this
        // request is answered with RESULT_OK.
        val enable = shadowOf(c.get()).nextStartedActivityForResult
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.intent.action)
        shadowOf(c.get()).receiveResult(enable.intent, Activity.RESULT_OK, null)
        // One second in, so the scan is already running before any ring advertises.
        idle(1000)
        rings.forEach { (r, rssi) -> r.advertise(rssi) }
        // heard lets a caller advertise rings that are not MRingV2Stub pairs, as the ZG29 test
        // does.
        heard()
        // Ten one-second steps cover the scan round, so the result list is settled on return.
        repeat(10) { idle(1000) }
        return c
    }

    /** The text of the app's toast (ToastUtil's own view). */
    private fun toast() = ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.tv_toast)!!.text.toString()

    @Suppress("UNCHECKED_CAST")
    private fun <T> Activity.binding() = javaClass.getDeclaredField("binding").apply { isAccessible = true }.get(this) as T

    /** Scan and bind the stand-in ring through the search screen; the ring stays connected. */
    private fun bind() {
        // With a single ring heard, the screen goes on to connect and asks for the knock without a
        // tap on the list, unlike the two-ring case in scanAndBind.
        val a = search(ring to -60).get()
        awaitMain { vm.onKnockDevice.value == 1 }
        ring.knock()
        awaitMain { shadowOf(a).peekNextStartedActivityForResult() != null }
        // Robolectric does not run the started knock-complete screen, so its result is fed back by
        // hand.
        shadowOf(a).receiveResult(shadowOf(a).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        // Binding counts as done only once the ring reports the idle state 3.
        awaitMain { vm.ringState.value == 3 }
    }

    /** The detail screen as the device tab opens it for the bound ring (schedule from ring/loadByUid). */
    private fun detail(openState: Int = 1) = Robolectric.buildActivity(Spo2DetailActivity::class.java,
        Intent(app, Spo2DetailActivity::class.java).putExtra("ringSn", ring.sn).putExtra("openState", openState)
            .putExtra("startTime", "21:00").putExtra("endTime", "06:00")).setup()

    @Test
    fun scanAndBind() {
        // none heard: the empty state with Retry
        val a = search().get()
        val sb = a.binding<ActivitySearchSpo2Binding>()
        // With no ring heard, the empty text and Retry are shown and the list is hidden.
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE), listOf(sb.searchNoneTxt, sb.retry, sb.recyclerView).map { it.visibility })
        // Retry with two rings heard: a list, the strongest first
        val far = MRingV2Stub("C0:11:22:33:44:66")
        sb.retry.performClick()
        // The weaker ring advertises first, so the order checked below comes from RSSI and not
        // from arrival.
        idle(1000); far.advertise(-80); ring.advertise(-50)
        repeat(10) { idle(1000) }
        assertEquals(listOf(ring.mac, far.mac), (sb.recyclerView.adapter as SearchSpo2Adapter).currentList.map { it.address })
        // pick one: its user id from ring/loadLinkId, connect, then "shake the ring"
        sb.recyclerView.measure(0, 0); sb.recyclerView.layout(0, 0, 1000, 2000)
        // The RecyclerView is measured and laid out by hand first, because no view holder exists
        // until a layout pass has run.
        sb.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        awaitMain { vm.onKnockDevice.value == 1 }
        assertEquals(listOf(View.VISIBLE, "请晃动智能指环完成绑定！"), listOf(sb.knockError.visibility, sb.knockError.text))
        ring.knock()
        awaitMain { shadowOf(a).peekNextStartedActivityForResult() != null }
        val done = shadowOf(a).nextStartedActivityForResult
        assertEquals(KnockCompleteActivity::class.java.name, done.intent.component!!.className)
        // By this point the token from the knock is saved in Shp and the view model holds the
        // ring's serial.
        assertEquals(listOf(ring.token, ring.sn), listOf(shp.ringToken, vm.sn.value))
        shadowOf(a).receiveResult(done.intent, Activity.RESULT_OK, null)
        // -1 is Activity.RESULT_OK: the search screen passes success on to its caller and closes.
        assertEquals(-1, shadowOf(a).resultCode)
        assertEquals(true, a.isFinishing)
    }

    @Test
    fun bindFailsWhenTheRingIsNotAdded() {
        val a = search(ring to -60).get()
        awaitMain { vm.onKnockDevice.value == 1 }
        // Stopping the server before the knock makes the backend step after the knock fail, which
        // is the path under test.
        server.stop()
        ring.knock()
        awaitMain { vm.onKnockDevice.value == 2 }
        val sb = a.binding<ActivitySearchSpo2Binding>()
        assertEquals(listOf("智能指环绑定失败！请重新搜索", View.VISIBLE, View.VISIBLE),
            listOf(sb.knockError.text, sb.retry.visibility, sb.networkTimeout.layout.visibility))
        // connectState 4 is the state left by a requested disconnect, so a failed bind also closes
        // the link.
        assertEquals(4, vm.connectState.value)
    }

    @Test
    fun detailLiveValuesBatteryAndMonitoring() {
        bind()
        val a = detail().get()
        val b = a.binding
        awaitMain { b.version.text.isNotEmpty() }
        // The version text is awaited as the sign that the device info has been read and shown.
        assertEquals(listOf("S", "1.2", "5.0.11000", ring.sn), listOf(b.size, b.hwVersion, b.version, b.sn).map { it.text.toString() })
        // battery bands of the icon: 1-25, 26-50, 51-75, 76-100; 0 hides it
        for ((level, icon) in listOf(20 to R.mipmap.low_power, 50 to R.mipmap.electric_2, 75 to R.mipmap.electric_3, 76 to R.mipmap.electric_4)) {
            // Levels 50, 75 and 76 sit on band edges, so an off-by-one in the band limits changes
            // the icon; 20 checks the lowest band.
            ring.setBattery(level, MRingV2Stub.BATTERY_NORMAL)
            awaitMain { vm.electric.value == level }
            // createdFromResId gives the drawable resource the icon was last set from.
            assertEquals(icon, shadowOf(b.electric.drawable).createdFromResId)
        }
        // under 10 % monitoring is refused, from 11 to 49 % it starts with a warning
        ring.setBattery(8, MRingV2Stub.BATTERY_NORMAL); awaitMain { vm.electric.value == 8 }
        // At 8 % the tap only opens the low-power dialog, and the ring is never switched into
        // monitoring.
        b.ringStartEnd.performClick()
        assertEquals("电量低于10%，无法开启监测", (ShadowDialog.getLatestDialog() as LowPowerDialog).content)
        assertNotEquals(MRingV2Stub.MODE_MONITOR, ring.mode)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_low_power_close)!!.performClick()
        ring.setBattery(30, MRingV2Stub.BATTERY_NORMAL); awaitMain { vm.electric.value == 30 }
        Thread.sleep(1000) // the start button takes one tap a second
        b.ringStartEnd.performClick()
        // At 30 % monitoring starts (ringState 2), and the charging warning still shows.
        awaitMain { vm.ringState.value == 2 }
        assertEquals("电量低于50%，请及时充电", (ShadowDialog.getLatestDialog() as LowPowerDialog).content)
        // live values while monitoring
        ring.live(96, 70)
        awaitMain { b.ringBloodOxygen.text == "96%" }
        // The same heart rate and oxygen values reach both the detail cards and the end-monitor
        // panel.
        assertEquals(listOf("70", "96%", "70"), listOf(b.ringHeart, b.endMonitor.bloodOxygen, b.endMonitor.heartRate).map { it.text.toString() })
        // press and hold End: the ring fills, under 30 minutes the dialog asks, confirm stops monitoring
        Thread.sleep(1000)
        b.ringStartEnd.performClick()
        // A tap while monitoring opens the end panel (monitorMotion 1) instead of stopping at
        // once.
        assertEquals(1, vm.monitorMotion.value)
        // Only ACTION_DOWN is sent, never an up, so the press counts as held; awaitMain keeps the
        // looper running while the ring fills and the dialog opens.
        b.endMonitor.end.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        awaitMain { a.monitorDialog != null }
        // The private progress is read by reflection; 100 shows the hold ran to the end before the
        // dialog opened.
        assertEquals(100, CircleProgressView::class.java.getDeclaredField("mCurPercent").apply { isAccessible = true }.getFloat(b.endMonitor.circleProgressView).toInt())
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.end_monitor_confirm)!!.performClick()
        awaitMain { vm.ringState.value == 3 }
        // Confirming puts the ring back in daily mode and clears the panel state to 0.
        assertEquals(listOf(MRingV2Stub.MODE_DAILY, 0), listOf(ring.mode, vm.monitorMotion.value))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)) // the panel slides out, then leaves the screen
        assertEquals(listOf(View.GONE, View.GONE), listOf(b.backView.visibility, b.endMonitor.motion.visibility))
    }

    @Test
    fun scheduleFromTheDetailScreen() {
        bind()
        val d = detail().get()
        d.binding.periodicMonitor.performClick()
        val open = shadowOf(d).nextStartedActivityForResult
        // The monitor screen is built from the intent the detail screen started, since Robolectric
        // does not launch it.
        val m = Robolectric.buildActivity(MonitorActivity::class.java, open.intent).setup().get()
        val mb = m.binding<ActivityMonitorBinding>()
        // DeviceViewModel is scoped to the monitor activity and holds the hours and minutes that
        // the pickers would set.
        val dvm = ViewModelProvider(m)[DeviceViewModel::class.java]
        // Tapping monitor switches the schedule on, which the state text then shows.
        mb.monitor.performClick()
        assertEquals("开启", mb.state.text)
        // the window is 3 to 12 hours, across midnight
        for ((end, toast) in listOf(1 to "监测时长不可低于3个小时", 11 to "监测时长不可超过12个小时")) {
            // From 22:10, an end of 01:00 gives 2 h 50 min, under the 3-hour floor, and an end of
            // 11:00 gives 12 h 50 min, over the 12-hour cap.
            dvm.startHour.value = 22; dvm.startMinute.value = 10; dvm.endHour.value = end; dvm.endMinute.value = 0
            mb.confirm.performClick()
            assertEquals(toast, toast())
        }
        // An end of 06:00 gives 7 h 50 min, inside the window, so confirm writes the times to the
        // shared view model and closes the screen.
        dvm.endHour.value = 6
        mb.confirm.performClick()
        assertEquals(listOf("22:10", "06:00"), listOf(vm.monitorStartTime.value, vm.monitorEndTime.value))
        awaitMain { m.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(m).resultCode)
        // back on the detail screen: the schedule is read again from ring/timing/load and from the ring
        shadowOf(d).receiveResult(open.intent, Activity.RESULT_OK, null)
        // 200 is the result code the detail screen hands its caller; the wait also covers
        // getPeriod back at 0 and a positive maxTime, which mark the reload as finished.
        awaitMain { shadowOf(d).resultCode == 200 && vm.getPeriod.value == 0 && vm.maxTime.value!! > 0 }
        assertEquals(listOf("22:10", "06:00", 0), listOf(shadowOf(d).resultIntent.getStringExtra("startTime"),
            shadowOf(d).resultIntent.getStringExtra("endTime"), shadowOf(d).resultIntent.getIntExtra("openState", -1)))
        assertEquals(listOf("22:10", "06:00", "开启"), listOf(vm.monitorStartTime.value, vm.monitorEndTime.value, d.binding.periodicState.text))
    }

    @Test
    fun unbind() {
        bind()
        val d = detail().get()
        d.binding.ringStartEnd.performClick()
        awaitMain { vm.ringState.value == 2 }
        d.binding.unbind.performClick()
        // Unbinding is refused while the ring is monitoring.
        assertEquals("戒指正在监测中，请先结束监测", toast())
        // closeMonitor ends monitoring directly on the view model, without the hold-to-end panel.
        vm.closeMonitor()
        awaitMain { vm.ringState.value == 3 }
        d.binding.unbind.performClick()
        // The dialog that confirms unbinding carries the end_monitor_confirm button.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.end_monitor_confirm)!!.performClick()
        awaitMain { d.isFinishing }
        assertEquals(-1, shadowOf(d).resultCode)
        // After unbinding, the stored ring token is reset, the linked serial is emptied and the
        // link is closed on request (4).
        assertEquals(listOf("0,0,0,0,0,0", "", 4), listOf(shp.ringToken, shp.ringLinkSn, vm.connectState.value))
        assertEquals(false, ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun zg29ScanBindAndConnect() {
        val z = Zg29Ring(mac = "C0:11:22:33:44:77").install()
        // The ZG29 ring advertises through heard, because search takes only MRingV2Stub pairs.
        val a = search { z.advertise(-55) }.get()
        awaitMain { vm.onKnockDevice.value == 1 }
        // isNewRing is true on the ZG29 path.
        assertEquals(listOf(true, "P11G"), listOf(vm.isNewRing, vm.name.value))
        z.knock()
        awaitMain { shadowOf(a).peekNextStartedActivityForResult() != null }
        shadowOf(a).receiveResult(shadowOf(a).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        assertEquals(listOf(z.token, -1), listOf(shp.ringToken, shadowOf(a).resultCode))
        // The ZG29 reports being connected as connectState 2, and the test waits for this together
        // with the idle ring before opening the detail screen.
        awaitMain { vm.connectState.value == 2 && vm.ringState.value == 3 }
        val b = detail().get().binding
        // The detail screen shows the serial and the connected state that the ZG29 reports.
        assertEquals(listOf("P11G22304123456", "已连接"), listOf(b.sn.text.toString(), b.ringState.text.toString()))
    }
}
