package com.fenterix.nppvpatientclient

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.hardware.Camera
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import backend.BackendServer
import com.fenterix.nppvpatientclient.bodyclass.BodyUpdateInfo
import com.fenterix.nppvpatientclient.retrofit.RetrofitSingleton
import com.fenterix.nppvpatientclient.util.Shp
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.igexin.sdk.PushManager
import com.igexin.sdk.message.GTNotificationMessage
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.BarcodeView
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import io.mega.zg29.megablelib.dfu.DfuService
import java.io.File
import java.lang.reflect.InvocationTargetException
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import ringstub.MRingV2Stub
import ringstub.Zg29Ring

/**
 * The README's start command: does the host's part. Starts the stand-in backend, lets Robolectric create
 * MyApplication and launch the manifest's launcher activity, and prints what the screen shows. With
 * -Dstart.phone=NUMBER it first makes that account on the backend (SMS code, register, profile) and stores its
 * session as a login would, so the program starts logged in. -Dstart.input="CMD; CMD; …" then acts as a user, each
 * command followed by what the screen shows: `click TEXT`, `tap ID`, `type ID TEXT`, `back`, `wait SECONDS`; and what
 * happens around the phone: `ring MAC` / `zg29 MAC` (a stand-in ring of that kind starts advertising), `knock`,
 * `live SPO PR`, `battery LEVEL` (the wearer and the rings), `offline` / `online` (the backend can't be / can be
 * reached), `firmware VERSION` (newer ring firmware on the backend), `push TEXT` / `open push` (a push arrives / is tapped). -Dstart.update=VERSION puts a newer app on the backend.
 * Also `bluetooth off|on`, `sms ID` (the last SMS code typed), `js METHOD JSON` (the page's script calls its bridge), `scan TEXT` (the camera sees a code).
 */
object Start {
    @JvmStatic
    fun main(args: Array<String>) {
        val result = JUnitCore.runClasses(StartHost::class.java)
        result.failures.forEach { println(it.trace) }
        System.exit(if (result.wasSuccessful()) 0 else 1)
    }
}

@RunWith(RobolectricTestRunner::class)
class StartHost {
    private val screens = mutableListOf<Pair<ActivityController<out Activity>, Intent>>()
    private val front: Activity? get() = screens.lastOrNull()?.first?.get()
    private val rings = mutableListOf<Any>()
    private var pushed: GTNotificationMessage? = null

    @Test
    fun run() {
        val server = BackendServer.start(Integer.getInteger("start.port", 0))
        System.setProperty("nppv.api.host", server.url())
        println("backend: ${server.url()}")
        val app = RuntimeEnvironment.getApplication()
        hostDownloads(app)
        hostRingPhone(app)
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo()) // its back camera
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(200, 0) } // and the app's own sounds (the scanner's beep)
        System.getProperty("start.phone")?.takeIf { it.isNotEmpty() }?.let { phone -> logIn(server, phone) }
        System.getProperty("start.update")?.takeIf { it.isNotEmpty() }?.let { version -> publishUpdate(server, version) }
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        open(launch)
        settle(2)
        show()
        for (line in System.getProperty("start.input", "").split(";").map { it.trim() }.filter { it.isNotEmpty() }) {
            println("> $line")
            val (cmd, rest) = (line.split(" ", limit = 2) + "").let { it[0] to it[1] }
            when (cmd) {
                "back" -> front?.onBackPressed()
                "wait" -> settle(rest.toIntOrNull() ?: 1)
                "click" -> views().firstOrNull { it is TextView && it.text.toString() == rest && it.isShown }
                    ?.let { (if (it.isClickable) it else it.parent as View).performClick() } ?: println("no view shows \"$rest\"")
                "tap" -> views().firstOrNull { it.id == id(rest) && it.isShown }?.performClick() ?: println("no view $rest")
                "type" -> rest.split(" ", limit = 2).let { (name, text) ->
                    (views().firstOrNull { it.id == id(name) && it.isShown } as? EditText)?.setText(text) ?: println("no text field $name")
                }
                "ring", "zg29" -> rings += if (cmd == "ring") MRingV2Stub(rest) else Zg29Ring(mac = rest).install()
                "knock" -> rings.forEach { if (it is MRingV2Stub) it.knock() else (it as Zg29Ring).knock() }
                "live" -> rest.split(" ").map { it.toInt() }.let { (spo, pr) ->
                    rings.forEach { if (it is MRingV2Stub) it.live(spo, pr) else (it as Zg29Ring).apply { this.spo = spo; this.pr = pr } }
                }
                "battery" -> rings.forEach { if (it is MRingV2Stub) it.setBattery(rest.toInt(), 0) else (it as Zg29Ring).battery = rest.toInt() }
                "offline" -> System.setProperty("nppv.api.host", server.url().replace(Regex(":\\d+/$"), ":9/")) // nothing listens there
                "online" -> System.setProperty("nppv.api.host", server.url())
                "firmware" -> server.publishRingFirmware(rest, MRingV2Stub.firmwarePackage(ByteArray(4096) { it.toByte() }))
                "push" -> {
                    Shp.getInstance(app).mobile?.takeIf { it.isNotEmpty() }?.let { server.postMessage(it, rest) } // the care team's message, then its push
                    pushed = PushManager.getInstance().notificationArrived("新消息", rest)
                }
                "open" -> pushed?.let { PushManager.getInstance().notificationClicked(it) } ?: println("no push arrived")
                "bluetooth" -> bluetooth(rest == "on")
                "sms" -> (views().firstOrNull { it.id == id(rest) && it.isShown } as? EditText)?.setText(server.lastSmsCode()) ?: println("no text field $rest")
                "js" -> (rest.split(" ", limit = 2) + "").let { (method, json) -> js(method, json) }
                "scan" -> views().filterIsInstance<DecoratedBarcodeView>().firstOrNull { it.isShown }?.barcodeView?.let { v ->
                    // the decoder thread hands what it read to the scanner's handler, which calls the app's BarcodeCallback
                    val results = BarcodeView::class.java.getDeclaredField("resultHandler").apply { isAccessible = true }.get(v) as Handler
                    results.obtainMessage(com.google.zxing.client.android.R.id.zxing_decode_succeeded, BarcodeResult(Result(rest, null, null, BarcodeFormat.QR_CODE), null)).sendToTarget()
                } ?: println("no scanner shows")
                else -> println("commands: click TEXT; tap ID; type ID TEXT; back; wait SECONDS; ring MAC; zg29 MAC; knock; live SPO PR; battery LEVEL; offline; online; firmware VERSION; push TEXT; open push; bluetooth off|on; sms ID; js METHOD JSON; scan TEXT")
            }
            settle(1)
            show()
        }
        server.stop()
    }

    private fun logIn(server: BackendServer, phone: String) {
        val app = RuntimeEnvironment.getApplication()
        server.signIn(app, phone)
        val shp = Shp.getInstance(app)
        shp.saveToSp("mobile", phone)
        shp.saveToSpBoolean("firstLogin", false)
        RetrofitSingleton.getInstance(app).api().postUpdateInfo(BodyUpdateInfo("", 110101, "22:00", "1990-01-01", 1, "09:00", "170", "", "患者$phone", "", 1, "07:00", "65")).execute()
        shp.saveToSpInt("perfectInfo", 0)
        println("logged in as $phone")
    }

    /** A newer app on the backend; Android's package manager knows the installed app's signer, and reads the same one from the downloaded archive. */
    private fun publishUpdate(server: BackendServer, version: String) {
        server.publishAppVersion(version, ByteArray(4096) { it.toByte() })
        val app = RuntimeEnvironment.getApplication()
        fun signed() = SigningInfo().also { shadowOf(it).setSignatures(arrayOf(Signature("30820122"))) }
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signingInfo = signed()
        shadowOf(app.packageManager).setPackageArchiveInfo(File(app.getExternalFilesDir(""), "nppvpatient.apk").path,
            PackageInfo().apply { packageName = app.packageName; signingInfo = signed() })
    }

    private fun open(intent: Intent) {
        screens.lastOrNull()?.first?.pause()?.stop()
        val screen = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        screens += Robolectric.buildActivity(screen, intent).setup() to intent
    }

    private fun settle(seconds: Int) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) // the clock runs as the wait does
            Thread.sleep(50)
            if (System.currentTimeMillis() % 1000 < 50) rings.forEach { if (it is MRingV2Stub) it.advertise(-55) else (it as Zg29Ring).advertise() }
            // Android runs a started DfuService (an IntentService: on its own thread)
            generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedService }
                .filter { it.component?.className == DfuService::class.java.name }
                .forEach { Robolectric.buildService(DfuService::class.java, it).create().startCommand(0, 1) }
        }
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        if (next?.action == BluetoothAdapter.ACTION_REQUEST_ENABLE) { bluetooth(true); shadowOf(front).receiveResult(next, Activity.RESULT_OK, null) } // the user allows
        else if (next != null && next.component?.className?.startsWith("com.fenterix") != true) println("   started: ${next.action} ${next.data ?: ""}")
        if (next?.component?.className?.startsWith("com.fenterix") == true) {
            open(next)
            return settle(1)
        }
        // A finished screen hands its result back to the one below it, which comes to the front again.
        val (top, intent) = screens.lastOrNull() ?: return
        if (top.get().isFinishing && screens.size > 1) {
            screens.removeAt(screens.lastIndex)
            val shadow = shadowOf(top.get())
            top.pause().stop().destroy()
            shadowOf(front).receiveResult(intent, shadow.resultCode, shadow.resultIntent)
            screens.last().first.restart().resume()
            settle(1)
        }
    }

    /** Bluetooth switched on the phone: the adapter, the rings' links, the system's broadcast. */
    private fun bluetooth(on: Boolean) {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(on)
        if (!on) rings.forEach { (it as? MRingV2Stub)?.dropLink() }
        RuntimeEnvironment.getApplication().sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
            .putExtra(BluetoothAdapter.EXTRA_STATE, if (on) BluetoothAdapter.STATE_ON else BluetoothAdapter.STATE_OFF))
    }

    /** The page in front calls its bridge ("Android") as its script would: on the WebView's bridge thread, not the main one. */
    private fun js(method: String, json: String) {
        val web = views().filterIsInstance<WebView>().lastOrNull { it.isShown }
        val bridge = web?.let { shadowOf(it).getJavascriptInterface("Android") } ?: return println("no page with a bridge shows")
        // the page whose script runs has loaded: the WebView told its client so once, as it does on a phone
        if (pages.put(web, web.url) != web.url) shadowOf(web).webViewClient?.run { onPageStarted(web, web.url, null); onPageFinished(web, web.url) }
        val call = bridge.javaClass.methods.firstOrNull { it.name == method && it.isAnnotationPresent(JavascriptInterface::class.java) }
            ?: return println("the page's bridge has no $method")
        val done = CountDownLatch(1)
        Handler(javaBridge.looper).post {
            try { call.invoke(bridge, *listOf(json).take(call.parameterCount).toTypedArray()) }
            catch (e: Exception) { println("   bridge $method threw ${(e as? InvocationTargetException)?.cause ?: e}") }
            finally { done.countDown() }
        }
        while (!done.await(20, TimeUnit.MILLISECONDS)) shadowOf(Looper.getMainLooper()).idle()
    }

    private val pages = mutableMapOf<WebView, String?>()
    private val javaBridge by lazy { HandlerThread("JavaBridge").apply { start() } }

    private fun id(name: String) = RuntimeEnvironment.getApplication().resources.getIdentifier(name, "id", "com.fenterix.nppvpatientclient")

    private fun views(): List<View> {
        val roots = listOfNotNull(ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView, front?.window?.decorView)
        val out = mutableListOf<View>()
        fun walk(v: View) { out += v; if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i)) }
        roots.forEach { walk(it) }
        return out
    }

    private fun show() {
        println("== ${front?.javaClass?.simpleName}${if (front?.isFinishing == true) " (finishing)" else ""}")
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { println("   dialog: ${it.javaClass.simpleName}") }
        views().filterIsInstance<TextView>().filter { it.isShown && it.text.isNotBlank() }
            .forEach { println("   ${if (it is EditText) "[${it.text}]" else it.text}") }
    }
}
