/*
 * Runs a ZG29 ring's firmware update end to end under Robolectric. tapUpdate binds the ring
 * through the search screen and opens its detail screen once the backend has published a package
 * and the app has downloaded it. It then taps update and returns the DfuService intent that the
 * tap started, and each test runs that service itself. The passing case checks the progress text,
 * the image the ring received and the later reconnection. The failing case swaps the package's
 * application image and expects a reported failure with nothing written. host must run before each
 * test because it clears the shared stores and installs the ring, and unhost disconnects so no
 * link survives into the next test.
 */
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
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream
import no.nordicsemi.android.dfu.DfuBaseService
import org.junit.After
import org.junit.Assert.assertArrayEquals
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

/** The ZG29 ring's firmware update from its detail screen: its SDK's DFU entry, DfuRingHelp and Nordic's DfuService. */
class Zg29DfuTest : BackendTest() {
    /**
     * Rebuilt in every host call from a fresh store kept in vMStores under "sinory"; the tests
     * read the screens' outcome through its LiveData fields.
     */
    lateinit var vm: BleViewModel
    val ring = Zg29Ring(mac = "C0:11:22:33:44:88")

    @Before
    fun host() {
        // Without this clear, a store and view model from the previous test could stay registered
        // under the same key.
        vMStores.clear()
        vm = ViewModelProvider(VMStore().also { vMStores["sinory"] = it }, ViewModelProvider.NewInstanceFactory())[BleViewModel::class.java]
        // Registered before any screen is built, so the view model sees the search and detail
        // activities that Robolectric creates later.
        vm.registerActivityLifecycleCallbacks(app)
        hostRingPhone(app)
        hostDownloads(app)
        server.signIn(app, "13800000020")
        ring.install()
    }

    @After
    fun unhost() {
        // Stops the countdown timer and drops the ring's link; the idle then runs whatever the
        // disconnect posted to the main looper.
        vm.countTime.cancel()
        vm.disConnectDevice()
        idle()
    }

    /**
     * Advances the main looper's clock by ms and runs every task that is due, so the scan and
     * reconnect delays pass without real waiting; with no argument it runs only what is already
     * due.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Polls done for up to 30 s of wall time. Between checks it moves the looper 20 ms and also
     * sleeps 20 ms, so work on other threads (the service, the ring) can progress. check throws
     * "not in time" only when done is still false after the deadline.
     */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "not in time" }
            idle(20); Thread.sleep(20)
        }
    }

    /**
     * Kept in a field so firmwareUpdate can pause and resume the detail screen while the update
     * runs.
     */
    lateinit var screen: ActivityController<Spo2DetailActivity>
    /**
     * Gets one entry for each dfuError value of 1 seen by the observer in tapUpdate; an empty list
     * means no failure was reported.
     */
    val failures = mutableListOf<Int>()

    /** Binds the ring, opens its detail screen with [pkg] published and downloaded, and taps update: the DfuService's start. */
    private fun tapUpdate(pkg: ByteArray): Intent {
        // This version string is the one firmwarePackage embeds and the one firmwareUpdate expects
        // fwVersion to show after reconnecting.
        server.publishRingFirmware("5.0.11901", pkg)
        val search = Robolectric.buildActivity(SearchSpo2Activity::class.java).setup().get()
        // The search screen starts with a request for a result; answering RESULT_OK lets its scan
        // begin.
        shadowOf(search).receiveResult(shadowOf(search).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        // One second for the scan to start, then the ring advertises at -55 and ten one-second
        // steps give a scan round time to hear it.
        idle(1000); ring.advertise(-55)
        repeat(10) { idle(1000) }
        awaitMain { vm.onKnockDevice.value == 1 }
        ring.knock()
        // Binding opens one more screen for a result; after the OK answer, ringState 3 is the
        // connected, not-monitoring state the other waits use.
        awaitMain { shadowOf(search).peekNextStartedActivityForResult() != null }
        shadowOf(search).receiveResult(shadowOf(search).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        awaitMain { vm.ringState.value == 3 }
        screen = Robolectric.buildActivity(Spo2DetailActivity::class.java, Intent(app, Spo2DetailActivity::class.java)
            .putExtra("ringSn", vm.sn.value).putExtra("startTime", "21:00").putExtra("endTime", "06:00")).setup()
        val d = screen.get()
        // observeForever has no lifecycle owner, so it keeps counting through the screen's pause
        // and resume, and it is never removed.
        vm.dfuError.observeForever { if (it == 1) failures += it } // the screen's 固件升级失败
        // The update button is checked only after the screen's MainViewModel holds a newest
        // version other than 0.
        awaitMain { ViewModelProvider(d)[MainViewModel::class.java].newestVersionCode.value != 0 }
        assertEquals(View.VISIBLE, d.binding.update.visibility)
        val zip = File(app.getExternalFilesDir("updateRing"), "戒指版本更新.zip")
        // Waits for the whole download, so the tap below never works from a partial zip.
        await { zip.length() == pkg.size.toLong() }
        // 0x01 0x04 on the ring's 1531 control point: it reboots into its bootloader at mac+1, where the SDK finds it
        d.binding.update.performClick()
        var started: Intent? = null
        // nextStartedService consumes each entry, so the elvis keeps a DfuService intent found in
        // an earlier poll while the update dialog has not yet appeared.
        await { started = shadowOf(app).nextStartedService?.takeIf { it.component?.className == DfuService::class.java.name } ?: started; started != null && ShadowDialog.getLatestDialog() is Spo2VersionUpdateDialog }
        // The service must target the ring's bootloader address from dfuMac(), not the MAC the
        // ring was bound with.
        assertEquals(ring.dfuMac(), started!!.getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS))
        return started!!
    }

    @Test
    fun firmwareUpdate() {
        // Byte i holds i*5 truncated to a byte, for example 52*5 = 260 becomes 4, so the image is
        // not symmetric and a reversed copy differs from it.
        val image = ByteArray(4096) { (it * 5).toByte() }
        val started = tapUpdate(MRingV2Stub.firmwarePackage(image, "5.0.11901"))
        val dialog = ShadowDialog.getLatestDialog() as Spo2VersionUpdateDialog
        val percent = dialog.findViewById<TextView>(R.id.dialog_spo2_version_update_percent)!!
        val shown = mutableListOf<String>()
        vm.updateProgress.observeForever { shown += percent.text.toString() }
        // the screen comes back during the update: the update still ends through the ZG29 SDK's handler
        screen.pause().resume()
        // Robolectric does not run a started service by itself; building it from the tapped intent
        // and calling startCommand runs the transfer here.
        Robolectric.buildService(DfuService::class.java, started).create().startCommand(0, 1)
        await { ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.tv_toast)?.text?.toString() == "戒指升级完成" }
        // The last two texts the percent view showed when progress changed: full at the end, then
        // reset.
        assertEquals(listOf("100%", "0%"), shown.takeLast(2))
        assertEquals(false, dialog.isShowing)
        assertArrayEquals(image, ring.firmware)
        // 10 s later the app connects to the ring again, running its new application, up to idle
        idle(10_000)
        // Right after the 10 s pass, connectState must not be 4; the await then waits for the link
        // (2) and the idle ring (3).
        assertNotEquals(4, vm.connectState.value)
        await { vm.connectState.value == 2 && vm.ringState.value == 3 }
        assertEquals("5.0.11901", vm.fwVersion.value)
        assertEquals(listOf<Int>(), failures) // the ring's reset after the update is no failure
    }

    @Test
    fun updateWithAnImageOtherThanItsInitPacketsFails() {
        val image = ByteArray(4096) { (it * 5).toByte() }
        // Rebuilds the package entry by entry under the same names. Only application.bin is
        // replaced, by the reversed image, so the copied init packet no longer matches its image.
        val pkg = ByteArrayOutputStream().also { out ->
            ZipOutputStream(out).use { zip ->
                ZipInputStream(MRingV2Stub.firmwarePackage(image, "5.0.11901").inputStream()).use { from ->
                    generateSequence { from.nextEntry }.forEach {
                        zip.putNextEntry(ZipEntry(it.name))
                        // readBytes on the ZipInputStream reads only the current entry;
                        // generateSequence stops when nextEntry returns null.
                        zip.write(if (it.name == "application.bin") image.reversedArray() else from.readBytes())
                    }
                }
            }
        }.toByteArray()
        Robolectric.buildService(DfuService::class.java, tapUpdate(pkg)).create().startCommand(0, 1)
        await { failures.isNotEmpty() }
        // A failed transfer must leave the ring with no new firmware at all.
        assertEquals(null, ring.firmware)
    }
}
