package com.fenterix.nppvpatientclient.device

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.fenterix.nppvpatientclient.BackendTest
import com.fenterix.nppvpatientclient.awaitMain
import com.fenterix.nppvpatientclient.retrofit.URLCollection
import com.fenterix.nppvpatientclient.signIn
import com.fenterix.viewmodelshare.VMStore
import com.fenterix.viewmodelshare.vMStores
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import ringstub.MRingV2Stub

/** The ring's jobs through its screens and BleViewModel, as the device tab starts them, against the stand-in ring and backend. */
class RingScreensTest : BackendTest() {
    lateinit var vm: BleViewModel
    lateinit var ring: MRingV2Stub

    @Before
    fun host() {
        // what MainActivity does: the shared view model under "sinory", given the application
        vMStores.clear()
        vm = ViewModelProvider(VMStore().also { vMStores["sinory"] = it }, ViewModelProvider.NewInstanceFactory())[BleViewModel::class.java]
        vm.registerActivityLifecycleCallbacks(app)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        for (url in listOf(URLCollection.RING_CHARGING_URL, URLCollection.RING_SHAKING_URL, URLCollection.RING_WEAR_URL))
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(1000, 0))
        server.signIn(app, "13800000010")
        ring = MRingV2Stub("C0:11:22:33:44:55")
    }

    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** The search screen: Bluetooth granted, one scan round of about 10 s with [rssi]s heard. */
    private fun search(vararg rings: Pair<MRingV2Stub, Int>): ActivityController<SearchSpo2Activity> {
        val c = Robolectric.buildActivity(SearchSpo2Activity::class.java).setup()
        val enable = shadowOf(c.get()).nextStartedActivityForResult
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.intent.action)
        shadowOf(c.get()).receiveResult(enable.intent, Activity.RESULT_OK, null)
        idle(1000)
        rings.forEach { (r, rssi) -> r.advertise(rssi) }
        repeat(10) { idle(1000) }
        return c
    }

    @Test
    fun scanAndBind() {
        val c = search(ring to -60)
        val a = c.get()
        // one ring: its user id from ring/loadLinkId, connect, then "shake the ring"
        awaitMain { vm.onKnockDevice.value == 1 }
        assertEquals(View.VISIBLE, a.findViewById<View>(com.fenterix.nppvpatientclient.R.id.knock_error)!!.visibility)
        ring.knock()
        awaitMain { shadowOf(a).peekNextStartedActivityForResult() != null }
        val done = shadowOf(a).nextStartedActivityForResult
        assertEquals(KnockCompleteActivity::class.java.name, done.intent.component!!.className)
        assertEquals(listOf(ring.token, ring.sn), listOf(shp.ringToken, vm.sn.value))
        shadowOf(a).receiveResult(done.intent, Activity.RESULT_OK, null)
        assertEquals(-1, shadowOf(a).resultCode)
        assertEquals(true, a.isFinishing)
    }
}
