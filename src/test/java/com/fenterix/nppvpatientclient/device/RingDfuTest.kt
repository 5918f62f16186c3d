package com.fenterix.nppvpatientclient.device

import com.fenterix.nppvpatientclient.hostRingPhone
import com.fenterix.nppvpatientclient.hostDownloads
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.fenterix.nppvpatientclient.BackendTest
import com.fenterix.nppvpatientclient.MainViewModel
import com.fenterix.nppvpatientclient.R
import com.fenterix.nppvpatientclient.awaitMain
import com.fenterix.nppvpatientclient.device.dialog.Spo2VersionUpdateDialog
import com.fenterix.nppvpatientclient.signIn
import com.fenterix.viewmodelshare.VMStore
import com.fenterix.viewmodelshare.vMStores
import io.mega.zg29.megablelib.dfu.DfuService
import java.io.File
import java.time.Duration
import no.nordicsemi.android.dfu.DfuBaseService
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ringstub.MRingV2Stub

/** The ring's firmware update from its detail screen, against the stand-in backend and ring (and its bootloader). */
class RingDfuTest : BackendTest() {
    lateinit var vm: BleViewModel
    lateinit var ring: MRingV2Stub

    @Before
    fun host() {
        vMStores.clear()
        vm = ViewModelProvider(VMStore().also { vMStores["sinory"] = it }, ViewModelProvider.NewInstanceFactory())[BleViewModel::class.java]
        vm.registerActivityLifecycleCallbacks(app)
        hostRingPhone(app)
        hostDownloads(app)
        server.signIn(app, "13800000020")
        ring = MRingV2Stub("C0:11:22:33:44:55")
    }

    @After
    fun unhost() {
        vm.countTime.cancel()
        vm.disConnectDevice()
        idle()
    }

    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Runs the main looper, its clock with it, until [done] holds. */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "not in time" }
            idle(20); Thread.sleep(20)
        }
    }

    /** Binds the ring through the search screen and opens its detail screen, which asks the backend for newer firmware. */
    private fun detail(): Spo2DetailActivity {
        val search = Robolectric.buildActivity(SearchSpo2Activity::class.java).setup().get()
        shadowOf(search).receiveResult(shadowOf(search).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        idle(1000); ring.advertise(-60)
        repeat(10) { idle(1000) }
        awaitMain { vm.onKnockDevice.value == 1 }
        ring.knock()
        awaitMain { shadowOf(search).peekNextStartedActivityForResult() != null }
        shadowOf(search).receiveResult(shadowOf(search).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        awaitMain { vm.ringState.value == 3 }
        val d = Robolectric.buildActivity(Spo2DetailActivity::class.java, Intent(app, Spo2DetailActivity::class.java)
            .putExtra("ringSn", ring.sn).putExtra("startTime", "21:00").putExtra("endTime", "06:00")).setup().get()
        awaitMain { ViewModelProvider(d)[MainViewModel::class.java].newestVersionCode.value != 0 }
        return d
    }

    private fun toast() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.tv_toast)?.text?.toString()

    @Test
    fun firmwareUpdate() {
        val image = ByteArray(4096) { (it * 7).toByte() }
        val pkg = MRingV2Stub.firmwarePackage(image)
        server.publishRingFirmware("5.0.11001", pkg)
        val d = detail()
        assertEquals(View.VISIBLE, d.binding.update.visibility)
        val zip = File(app.getExternalFilesDir("updateRing"), "戒指版本更新.zip")
        await { zip.length() == pkg.size.toLong() }
        // the ring reboots into its bootloader at mac+1; the SDK finds it there, the dialog opens and DfuService is started
        d.binding.update.performClick()
        var started: Intent? = null
        await { started = shadowOf(app).nextStartedService?.takeIf { it.component?.className == DfuService::class.java.name } ?: started; started != null && ShadowDialog.getLatestDialog() is Spo2VersionUpdateDialog }
        assertEquals(ring.dfuMac, started!!.getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS))
        val dialog = ShadowDialog.getLatestDialog() as Spo2VersionUpdateDialog
        val percent = dialog.findViewById<TextView>(R.id.dialog_spo2_version_update_percent)!!
        val shown = mutableListOf<String>()
        vm.updateProgress.observeForever { shown += percent.text.toString() }
        // the host's part: Android runs the started service (an IntentService: on its own thread)
        Robolectric.buildService(DfuService::class.java, started!!).create().startCommand(0, 1)
        await { toast() == "戒指升级完成" }
        assertEquals(listOf("100%", "0%"), shown.takeLast(2))
        assertEquals(false, dialog.isShowing)
        assertArrayEquals(image, ring.firmware)
        // 15 s later the app connects to the ring again, running its application
        idle(15_000)
        await { vm.ringState.value == 3 }
    }

    @Test
    fun onlyNewerFirmwareOfTheSameLineIsOffered() {
        server.publishRingFirmware("5.0.10999", MRingV2Stub.firmwarePackage(ByteArray(4)))
        server.publishRingFirmware("5.1.0", MRingV2Stub.firmwarePackage(ByteArray(4)))
        assertEquals(View.GONE, detail().binding.update.visibility)
    }

    @Test
    fun theRingInDfuModeIsFoundByItsNameWhenNoAddressMatches() {
        detail()
        // neither mac+1 of the address given nor an advertised address: after 4 s the SDK scans for a name with "dfu"
        vm.megaBleClient!!.startDfu("C0:11:22:33:44:00")
        await { vm.megaBleDevice?.mac == ring.dfuMac }
        assertEquals("DfuTarg", vm.megaBleDevice!!.name)
        // the SDK takes a DFU link dropped within 2 s for a flaky one and reconnects without end: past that, unhost drops it
        Thread.sleep(2000)
    }
}
