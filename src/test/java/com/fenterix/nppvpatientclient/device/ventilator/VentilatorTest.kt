/*
 * Drives the ventilator bind and settings screens under Robolectric against a backend server,
 * checking each user action by reading state back through the same Retrofit api the app uses. Bind
 * tests supply an SN either by typing it or by posting a zxing decode result. They then run the
 * confirm screen and hand its result back to the bind screen. Settings tests bind through the api,
 * open the settings screen with the ventilator's fields as extras, pick list entries, and poll the
 * backend's parameters until the change lands. Network failures come from pointing the
 * nppv.api.host property at an address that gives no answer; setting it back to server.url() ends
 * them.
 */
package com.fenterix.nppvpatientclient.device.ventilator

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Canvas
import android.hardware.Camera
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import backend.BackendServer
import com.fenterix.nppvpatientclient.BackendTest
import com.fenterix.nppvpatientclient.R
import com.fenterix.nppvpatientclient.TokenDialog
import com.fenterix.nppvpatientclient.awaitMain
import com.fenterix.nppvpatientclient.bodyclass.BodyBindVentilator
import com.fenterix.nppvpatientclient.databinding.LayoutSettingRecyclerviewBinding
import com.fenterix.nppvpatientclient.databinding.LayoutVentilatorSettingBinding
import com.fenterix.nppvpatientclient.dataclass.DataVentilator
import com.fenterix.nppvpatientclient.retrofit.RetrofitSingleton
import com.fenterix.nppvpatientclient.signIn
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.google.zxing.client.android.Intents
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.BarcodeView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class VentilatorTest : BackendTest() {
    private val api get() = RetrofitSingleton.getInstance(app).api()
    private val sn = "NV2023000002"

    @Before fun logIn() { server.signIn(app, "13900000001") }

    /**
     * With no toast shown, the ?. chain yields null and toString turns it into the text "null", so
     * asserts compare against that string instead of throwing.
     */
    private fun toast() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.tv_toast)?.text.toString()

    /**
     * A typed SN only takes effect through the confirm tap, so every typed case goes through here.
     */
    private fun typed(a: BindVentilatorActivity, text: String) {
        a.binding.bindDeviceEdit.setText(text)
        a.binding.confirm.performClick()
    }

    /**
     * nextStartedActivityForResult removes the entry it returns, so the intent is captured inside
     * the poll and returned from there.
     */
    private fun started(a: Activity): Intent {
        var i: Intent? = null
        awaitMain { i = shadowOf(a).nextStartedActivityForResult?.intent; i != null }
        return i!!
    }

    /** The confirm screen the bind screen started binds; its RESULT_OK goes back and on up. */
    private fun confirm(a: BindVentilatorActivity, request: Intent) {
        assertEquals(sn, request.getStringExtra("sn"))
        assertEquals("NPPV-S25", request.getStringExtra("model"))
        val c = Robolectric.buildActivity(BindVentilatorConfirmActivity::class.java, request).setup().get()
        c.findViewById<View>(R.id.confirm)!!.performClick()
        awaitMain { c.isFinishing }
        shadowOf(a).receiveResult(request, shadowOf(c).resultCode, null)
        assertTrue(a.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
        assertEquals(sn, api.getVentilator().execute().body()!!.data!!.sn)
    }

    @Test fun typedSnBinds() {
        val a = Robolectric.buildActivity(BindVentilatorActivity::class.java).setup().get()
        // The request is asserted to carry the upper-case SN, so a lower-case entry must reach the
        // confirm screen converted.
        typed(a, sn.lowercase())
        confirm(a, started(a))
    }

    @Test fun scannedCodeBinds() {
        // The scanner needs the camera permission and at least one camera registered before the
        // scan layout can open.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo())
        // no beep: its sound file can't be closed under this JVM's module rules
        val a = Robolectric.buildActivity(BindVentilatorActivity::class.java, Intent().putExtra(Intents.Scan.BEEP_ENABLED, false)).setup().get()
        a.binding.scanOrInput.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, a.binding.scanLayout.visibility)
        // what zxing's decoder thread sends its BarcodeView when a frame decodes
        val view = a.barcodeScannerView!!.barcodeView
        // resultHandler is private, so it is read by reflection; the message carries only the
        // decoded text, with no raw bytes or result points.
        val handler = BarcodeView::class.java.getDeclaredField("resultHandler").apply { isAccessible = true }.get(view) as Handler
        handler.obtainMessage(com.google.zxing.client.android.R.id.zxing_decode_succeeded,
            BarcodeResult(Result(sn, null, null, BarcodeFormat.QR_CODE), null)).sendToTarget()
        confirm(a, started(a))
    }

    @Test fun refusedSnsAndFailures() {
        // NV2023000001 is bound to another account first, so the current user's attempt at it is
        // refused with the bind error dialog.
        server.signIn(app, "13800000000")
        api.postBindDevice(BodyBindVentilator("NV2023000001")).execute()
        server.signIn(app, "13900000001")
        val a = Robolectric.buildActivity(BindVentilatorActivity::class.java).setup().get()
        typed(a, "NV2023000001")
        awaitMain { a.bindErrorDialog?.isShowing == true }
        // Closing the dialog must also clear the activity's field, not just hide the dialog.
        a.bindErrorDialog!!.findViewById<View>(R.id.dialog_bind_error_close)!!.performClick()
        assertNull(a.bindErrorDialog)
        typed(a, "NV2023000009")
        awaitMain { a.bindInactiveDialog?.isShowing == true }
        // An empty SN still reaches the server, which answers 400, and its message is shown as the
        // toast.
        typed(a, "")
        awaitMain { a.deviceViewModel.loadBySnCode.value == 400 }
        assertEquals("缺少参数 sn", toast())
        // no answer: the overlay, and its retry sends the same SN again
        System.setProperty("nppv.api.host", "http://127.0.0.1:1/")
        typed(a, sn)
        awaitMain { a.binding.networkTimeout.layout.visibility == View.VISIBLE }
        // The retry button resends the SN from the failed attempt; nothing is typed again before
        // it.
        System.setProperty("nppv.api.host", server.url())
        a.binding.networkTimeout.button.performClick()
        assertEquals(sn, started(a).getStringExtra("sn"))
        // With an expired token, the bind attempt shows the token dialog and starts no confirm
        // screen.
        shp.saveToSp("token", "expired")
        typed(a, sn)
        awaitMain { ShadowDialog.getLatestDialog() is TokenDialog }
        assertTrue(shadowOf(a).nextStartedActivityForResult == null)
    }

    private fun bound(): DataVentilator {
        api.postBindDevice(BodyBindVentilator(sn)).execute()
        return api.getVentilator().execute().body()!!.data!!
    }

    /**
     * id, onLine and cureState are asserted non-null here, so a ventilator missing any of them
     * fails in setup. The wait holds the test until the screen's first parameter load has set a
     * message.
     */
    private fun settings(v: DataVentilator): SettingVentilatorActivity {
        val i = Intent(app, SettingVentilatorActivity::class.java).putExtra("ventilatorId", v.id!!)
            .putExtra("ventilatorSn", v.sn).putExtra("ventilatorModel", v.model).putExtra("mask", v.mask)
            .putExtra("treatmentMode", v.treatmentMode).putExtra("onLine", v.onLine!!).putExtra("cureState", v.cureState!!)
        val s = Robolectric.buildActivity(SettingVentilatorActivity::class.java, i).setup().get()
        awaitMain { s.deviceViewModel.parameterMsg.value != "" }
        return s
    }

    /**
     * associate keeps the last value when a paramName appears twice.
     */
    private fun params(v: DataVentilator) = api.getParameter(v.id!!).execute().body()!!.data!!.associate { it!!.paramName to it.paramValue }

    /** Opens [list] from its row, picks [position] and taps [close] (beside it), drawing the frames the transitions step on. */
    private fun choose(s: SettingVentilatorActivity, row: LayoutVentilatorSettingBinding, list: LayoutSettingRecyclerviewBinding, position: Int,
                       close: View = s.binding.constraintLayout) {
        // Drawing the decor view on each poll is what lets the MotionLayout transition advance;
        // progress 1f means the list is fully open.
        row.motion.performClick()
        awaitMain { s.window.decorView.draw(Canvas()); list.motion.progress == 1f }
        list.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.item_setting_content)!!.performClick()
        close.performClick()
        // Closing animates too, so each poll draws and advances the main clock by 16 ms until the
        // list is GONE.
        awaitMain { s.window.decorView.draw(Canvas()); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); list.root.visibility == View.GONE }
    }

    @Test fun settingChangesReachTheBackend() {
        val v = bound()
        val s = settings(v)
        val b = s.binding
        // Positions map to stored values per list. Mask 2 gives "2" and wet 5 gives "5", while
        // delay 9 gives "45" (five minutes per step) and leak 2 gives "2", shown as 30 seconds.
        choose(s, b.mask, b.maskList, 2)
        awaitMain { params(v)["面罩类型"] == "2" && b.mask.content.text == "鼻枕" }
        choose(s, b.wet, b.wetList, 5)
        awaitMain { params(v)["湿化等级"] == "5" && b.wet.content.text == "5级" }
        choose(s, b.delay, b.delayList, 9)
        awaitMain { params(v)["延迟时间"] == "45" && b.delay.content.text == "45分钟" }
        choose(s, b.leak, b.leakList, 2)
        awaitMain { params(v)["漏气提示时间"] == "2" && b.leak.content.text == "30秒" }
        b.switch1.performClick()
        awaitMain { params(v)["智能启动"] == "0" }
        // read back by a new screen: the server's values land on the same positions
        val again = settings(v).deviceViewModel
        // The last two are the start switch, now 0 after switch1's tap, and the stop switch, left
        // at 1.
        assertEquals(listOf(2, 5, 9, 2, 0, 1), listOf(again.oldMaskPosition.value, again.oldWetPosition.value,
            again.oldDelayPosition.value, again.oldLeakPosition.value, again.oldStartPosition.value, again.oldStopPosition.value))
        // the open list closed by another row's tap sends the list's choice
        choose(s, b.mask, b.maskList, 1, b.leak.motion)
        awaitMain { params(v)["面罩类型"] == "1" && b.mask.content.text == "全面罩" }
        // a change that fails, or is refused (no longer bound), rolls back to what the server holds
        System.setProperty("nppv.api.host", "http://127.0.0.1:1/")
        // The failed change must leave wetPosition at the server's 5 and show the error code 404
        // with its toast.
        choose(s, b.wet, b.wetList, 1)
        awaitMain { s.deviceViewModel.updateCode.value == 404 && s.deviceViewModel.wetPosition.value == 5 }
        assertEquals("修改设备参数网络请求失败", toast())
        System.setProperty("nppv.api.host", server.url())
        assertEquals("5", params(v)["湿化等级"])
        api.postUnBind(BodyBindVentilator(sn)).execute()
        // After unbinding through the api, the server refuses the change with code 2. The row
        // keeps showing the value the server holds.
        choose(s, b.wet, b.wetList, 1)
        awaitMain { s.deviceViewModel.updateCode.value == 2 && s.deviceViewModel.wetPosition.value == 5 }
        assertEquals("您未绑定该设备" to "5级", toast() to b.wet.content.text)
    }

    @Test fun delayPositionsMapToMinutes() {
        val v = bound()
        val s = settings(v)
        // For each position i the server must store i*5 (for example 3 gives "15"). Reloading then
        // restores position i and its label from delayList1.
        for (i in 0..9) {
            choose(s, s.binding.delay, s.binding.delayList, i)
            awaitMain { params(v)["延迟时间"] == "${i * 5}" }
            s.deviceViewModel.getParameter()
            awaitMain { s.deviceViewModel.delayPosition.value == i && s.binding.delay.content.text == s.deviceViewModel.delayList1[i] }
        }
    }

    @Test fun unbindReturns20() {
        val s = settings(bound())
        s.binding.unbind.performClick()
        val d = s.unbindDeviceDialog!!
        // Cancel must dismiss the dialog and clear its field, so a second unbind tap builds a new
        // one.
        d.findViewById<View>(R.id.dialog_unbind_cancel)!!.performClick()
        assertTrue(!d.isShowing && s.unbindDeviceDialog == null)
        s.binding.unbind.performClick()
        System.setProperty("nppv.api.host", "http://127.0.0.1:1/")
        s.unbindDeviceDialog!!.findViewById<View>(R.id.dialog_unbind_confirm)!!.performClick()
        awaitMain { s.binding.networkTimeout.layout.visibility == View.VISIBLE }
        assertEquals("解绑设备网络请求失败", toast())
        System.setProperty("nppv.api.host", server.url())
        // The retry after the host is restored completes the unbind. The screen finishes with
        // result code 20, and the backend then lists no ventilator.
        s.binding.networkTimeout.button.performClick()
        awaitMain { s.isFinishing }
        assertEquals(20, shadowOf(s).resultCode)
        assertNull(api.getVentilator().execute().body()!!.data)
    }
}
