/*
 * Runs the app as a console program under Robolectric. Start.main runs StartHost's single test
 * through JUnitCore and exits with its result. StartHost keeps its own stack of activity
 * controllers, because Robolectric only records the activities the app starts. settle moves the
 * main looper's clock along with the wall clock, draws a frame about every 16 ms, answers
 * permission and Bluetooth requests, and opens the app's own started screens. Every command acts
 * on the front screen, or on its dialog while one shows. Each is followed by settle(1) and then
 * show, which prints what frame and the views hold.
 */
package com.fenterix.nppvpatientclient

import android.app.Activity
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.hardware.Camera
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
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
import com.super_rabbit.wheel_picker.WheelPicker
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
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowMediaPlayer
import ringstub.MRingV2Stub
import ringstub.Zg29Ring

/**
 * The README's start command: does the host's part. Starts the stand-in backend, lets Robolectric create
 * MyApplication and launch the manifest's launcher activity, and prints what the screen shows. With
 * -Dstart.phone=NUMBER it first makes that account on the backend (SMS code, register, profile) and stores its
 * session as a login would, so the program starts logged in. -Dstart.input="CMD; CMD; …" then acts as a user, each
 * command followed by what the screen shows (texts, `[ID: TEXT]` fields, `web: URL` pages, `toast: TEXT`): `click TEXT`,
 * `tap ID`, `type ID TEXT`, `hold ID SECONDS`, `pick ID VALUE`, `back`, `wait SECONDS` (permission requests are allowed); and what
 * happens around the phone: `ring MAC` / `zg29 MAC` (a stand-in ring of that kind starts advertising), `knock`,
 * `live SPO PR`, `battery LEVEL` (the wearer and the rings), `bluetooth off|on`, `offline` / `online` (the backend can't be / can be
 * reached), `firmware VERSION` (newer ring firmware on the backend), `push TEXT` / `open push` (a push arrives / is tapped),
 * `sms ID` (the last SMS code typed), `js METHOD JSON` (the page's script calls its bridge), `scan TEXT` (the camera sees a code).
 * -Dstart.update=VERSION puts a newer app on the backend.
 */
object Start {
    @JvmStatic
    fun main(args: Array<String>) {
        // JUnitCore runs StartHost under its RobolectricTestRunner, which gives the app a full
        // Robolectric environment outside Gradle's test task.
        val result = JUnitCore.runClasses(StartHost::class.java)
        result.failures.forEach { println(it.trace) }
        // Failures are printed as stack traces first. The exit code is 0 only when the run
        // succeeded.
        System.exit(if (result.wasSuccessful()) 0 else 1)
    }
}

/**
 * Declared as a test only so that Robolectric's runner can host the app. The single run method is
 * the whole session.
 */
@RunWith(RobolectricTestRunner::class)
class StartHost {
    /**
     * Bottom to top. Each controller is paired with the intent that opened it, and that intent is
     * handed to receiveResult when the screen above it finishes.
     */
    private val screens = mutableListOf<Pair<ActivityController<out Activity>, Intent>>()
    /**
     * Null until the first open.
     */
    private val front: Activity? get() = screens.lastOrNull()?.first?.get()
    /**
     * Holds only MRingV2Stub and Zg29Ring objects. The commands treat anything that is not an
     * MRingV2Stub as a Zg29Ring.
     */
    private val rings = mutableListOf<Any>()
    /**
     * The latest notification from `push`, kept for `open push`. It stays null until one arrives.
     */
    private var pushed: GTNotificationMessage? = null
    private val toasts = mutableListOf<String>()
    /**
     * shownToasts only grows, so this counts how many of them frame has already read.
     */
    private var toastsSeen = 0
    /**
     * A display-sized bitmap canvas that frame draws into. It is created on first use, after
     * Robolectric has set the display metrics.
     */
    private val screen by lazy { RuntimeEnvironment.getApplication().resources.displayMetrics.let { Canvas(Bitmap.createBitmap(it.widthPixels, it.heightPixels, Bitmap.Config.ARGB_8888)) } }
    /** The dialog the screen in front shows: a dialog belongs to the activity it was made with. */
    private val dialog: Dialog? get() = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && owner(it.context) === front }

    @Test
    fun run() {
        // start.port defaults to 0.
        val server = BackendServer.start(Integer.getInteger("start.port", 0))
        System.setProperty("nppv.api.host", server.url())
        println("backend: ${server.url()}")
        val app = RuntimeEnvironment.getApplication()
        // All of this host setup happens before any activity is launched, so the app finds the
        // phone ready from its first screen.
        hostDownloads(app)
        hostRingPhone(app)
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo()) // its back camera
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(200, 0) } // and the app's own sounds (the scanner's beep)
        // An empty property is ignored, just like a missing one.
        System.getProperty("start.phone")?.takeIf { it.isNotEmpty() }?.let { phone -> logIn(server, phone) }
        System.getProperty("start.update")?.takeIf { it.isNotEmpty() }?.let { version -> publishUpdate(server, version) }
        // The manifest's launcher activity. The !! fails the run if there is none.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        open(launch)
        // Two seconds of clock let the launch work and any screens it starts settle before the
        // first print.
        settle(2)
        show()
        // Split on ";", trimmed, with empties dropped. For example, "tap a;  ; back" gives the two
        // commands "tap a" and "back".
        for (line in System.getProperty("start.input", "").split(";").map { it.trim() }.filter { it.isNotEmpty() }) {
            println("> $line")
            // Appending "" guarantees a second element. So "back" gives cmd "back" with rest "",
            // and "type edit hello world" gives cmd "type" with rest "edit hello world".
            val (cmd, rest) = (line.split(" ", limit = 2) + "").let { it[0] to it[1] }
            // `click` needs the exact text of a shown TextView and presses the view, or its parent
            // if the view is not clickable. `tap` presses the first shown clickable view in the
            // id's subtree, which is the view itself when it is clickable. `pick` takes the first
            // WheelPicker there whose adapter offers the value.
            when (cmd) {
                "back" -> dialog?.onBackPressed() ?: front?.onBackPressed()
                "wait" -> settle(rest.toIntOrNull() ?: 1)
                "click" -> views().firstOrNull { it is TextView && it.text.toString() == rest && it.isShown }
                    ?.let { press(if (it.isClickable) it else it.parent as View, rest) } ?: println("no view shows \"$rest\"")
                "tap" -> find(rest)?.let { v -> press(tree(v).firstOrNull { it.isClickable && it.isShown } ?: v, rest) } ?: println("no view $rest")
                "type" -> rest.split(" ", limit = 2).let { (name, text) -> type(name, text) }
                "hold" -> rest.split(" ").let { (name, seconds) -> // a finger presses, stays, lifts
                    find(name)?.let { v -> press(v, name) { touch(v, MotionEvent.ACTION_DOWN); settle(seconds.toInt()); touch(v, MotionEvent.ACTION_UP) } } ?: println("no view $name")
                }
                "pick" -> rest.split(" ", limit = 2).let { (name, value) ->
                    find(name)?.let { tree(it) }.orEmpty().filterIsInstance<WheelPicker>()
                        .firstOrNull { p -> p.adapter?.let { a -> (a.minIndex..a.maxIndex).any { a.getValue(it) == value } } == true }
                        ?.let { turn(it, value) } ?: println("no picker $name with $value")
                }
                "ring", "zg29" -> rings += if (cmd == "ring") MRingV2Stub(rest) else Zg29Ring(mac = rest).install()
                "knock" -> rings.forEach { if (it is MRingV2Stub) it.knock() else (it as Zg29Ring).knock() }
                "live" -> rest.split(" ").map { it.toInt() }.let { (spo, pr) ->
                    rings.forEach { if (it is MRingV2Stub) it.live(spo, pr) else (it as Zg29Ring).apply { this.spo = spo; this.pr = pr } }
                }
                "battery" -> rings.forEach { if (it is MRingV2Stub) it.setBattery(rest.toInt(), 0) else (it as Zg29Ring).battery = rest.toInt() }
                "offline" -> System.setProperty("nppv.api.host", server.url().replace(Regex(":\\d+/$"), ":9/")) // nothing listens there
                "online" -> System.setProperty("nppv.api.host", server.url())
                "firmware" -> server.publishRingFirmware(rest, MRingV2Stub.firmwarePackage(ByteArray(4096) { it.toByte() }, rest))
                "push" -> {
                    // The message is posted on the backend only when Shp holds a non-empty mobile,
                    // as logIn stores. Otherwise only the notification arrives.
                    Shp.getInstance(app).mobile?.takeIf { it.isNotEmpty() }?.let { server.postMessage(it, rest) } // the care team's message, then its push
                    // The returned message is kept so that `open push` can report it as clicked.
                    pushed = PushManager.getInstance().notificationArrived("新消息", rest)
                }
                "open" -> pushed?.let { PushManager.getInstance().notificationClicked(it) } ?: println("no push arrived")
                "bluetooth" -> bluetooth(rest == "on")
                "sms" -> type(rest, server.lastSmsCode())
                "js" -> (rest.split(" ", limit = 2) + "").let { (method, json) -> js(method, json) }
                "scan" -> views().filterIsInstance<DecoratedBarcodeView>().firstOrNull { it.isShown }?.barcodeView?.let { v ->
                    // the decoder thread hands what it read to the scanner's handler, which calls the app's BarcodeCallback
                    val results = BarcodeView::class.java.getDeclaredField("resultHandler").apply { isAccessible = true }.get(v) as Handler
                    // Posts a zxing_decode_succeeded message, carrying a QR-format Result with the
                    // text and no raw bytes or points, to BarcodeView's own result handler. It is
                    // delivered only when the looper runs, in the settle that follows.
                    results.obtainMessage(com.google.zxing.client.android.R.id.zxing_decode_succeeded, BarcodeResult(Result(rest, null, null, BarcodeFormat.QR_CODE), null)).sendToTarget()
                } ?: println("no scanner shows")
                else -> println("commands: click TEXT; tap ID; type ID TEXT; hold ID SECONDS; pick ID VALUE; back; wait SECONDS; ring MAC; zg29 MAC; knock; live SPO PR; battery LEVEL; offline; online; firmware VERSION; push TEXT; open push; bluetooth off|on; sms ID; js METHOD JSON; scan TEXT")
            }
            // Every command, known or not, gets one second of clock before the screen is printed.
            settle(1)
            show()
        }
        // Reached only after the last command. An exception thrown earlier ends the test and is
        // printed by main instead.
        server.stop()
    }

    private fun logIn(server: BackendServer, phone: String) {
        val app = RuntimeEnvironment.getApplication()
        server.signIn(app, phone)
        val shp = Shp.getInstance(app)
        // The phone is stored with the session, and `push` reads it back to post the backend
        // message.
        shp.saveToSp("mobile", phone)
        shp.saveToSpBoolean("firstLogin", false)
        // Fills in the account's profile on the backend through the app's Api, synchronously.
        RetrofitSingleton.getInstance(app).api().postUpdateInfo(BodyUpdateInfo("", 110101, "22:00", "1990-01-01", 1, "09:00", "170", "", "患者$phone", "", 1, "07:00", "65")).execute()
        shp.saveToSpInt("perfectInfo", 0)
        println("logged in as $phone")
    }

    /** A newer app on the backend; Android's package manager knows the installed app's signer, and reads the same one from the downloaded archive. */
    private fun publishUpdate(server: BackendServer, version: String) {
        // The archive's content is 4096 generated bytes.
        server.publishAppVersion(version, ByteArray(4096) { it.toByte() })
        val app = RuntimeEnvironment.getApplication()
        // Each call builds a new SigningInfo with the same signature, so the installed package and
        // the archive compare as signed alike.
        fun signed() = SigningInfo().also { shadowOf(it).setSignatures(arrayOf(Signature("30820122"))) }
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signingInfo = signed()
        // Keyed by this exact path: getPackageArchiveInfo answers only for nppvpatient.apk in the
        // app's external files directory.
        shadowOf(app.packageManager).setPackageArchiveInfo(File(app.getExternalFilesDir(""), "nppvpatient.apk").path,
            PackageInfo().apply { packageName = app.packageName; signingInfo = signed() })
    }

    private fun open(intent: Intent) {
        // The current top is paused and stopped before the new screen is created, in the order
        // Android uses when one activity covers another.
        screens.lastOrNull()?.first?.pause()?.stop()
        val screen = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        // setup runs create, start, postCreate, resume and visible.
        screens += Robolectric.buildActivity(screen, intent).setup() to intent
    }

    private fun settle(seconds: Int) {
        var last = System.currentTimeMillis()
        // For example, with seconds = 1 the loop ends 1000 ms after it began.
        val end = last + seconds * 1000L
        while (last < end) {
            Thread.sleep(16)
            // Capped at end, so the steps add up to exactly seconds × 1000 ms of clock. A 20 ms
            // sleep moves the looper 20 ms and draws one frame.
            val now = minOf(System.currentTimeMillis(), end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last)) // the phone's clock moves by the wall time that has passed
            last = now
            frame()
            // Rings advertise only when the wall clock's millisecond part is under 16, which is
            // about once a second, and only while Bluetooth is on.
            if (System.currentTimeMillis() % 1000 < 16 && BluetoothAdapter.getDefaultAdapter().isEnabled) rings.forEach { if (it is MRingV2Stub) it.advertise(-55) else (it as Zg29Ring).advertise() }
            // Android runs a started DfuService (an IntentService: on its own thread)
            generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedService }
                .filter { it.component?.className == DfuService::class.java.name }
                .forEach { Robolectric.buildService(DfuService::class.java, it).create().startCommand(0, 1) }
        }
        // Only one started activity is taken per settle. nextStartedActivity removes it from the
        // queue.
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // An enable request is answered by switching Bluetooth on and returning RESULT_OK to the
        // front screen.
        if (next?.action == BluetoothAdapter.ACTION_REQUEST_ENABLE) { bluetooth(true); shadowOf(front).receiveResult(next, Activity.RESULT_OK, null) } // the user allows
        else if (next?.action == PackageManager.ACTION_REQUEST_PERMISSIONS) shadowOf(front).lastRequestedPermission.let { ask -> // the user taps allow
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*ask.requestedPermissions)
            // The grant results are all 0, which is PackageManager.PERMISSION_GRANTED, one for
            // each requested permission.
            front!!.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, IntArray(ask.requestedPermissions.size))
            println("   allowed: ${ask.requestedPermissions.joinToString { it.substringAfterLast('.') }}")
            settle(1) // the screen goes on with what it was allowed
        }
        else if (next != null && next.component?.className?.startsWith("com.fenterix") != true) println("   started: ${next.action} ${next.data ?: ""}")
        // One of the app's own screens is pushed and settled again. This recursion follows a chain
        // of screens starting screens until none is left.
        if (next?.component?.className?.startsWith("com.fenterix") == true) {
            open(next)
            return settle(1)
        }
        // A finished screen hands its result back to the one below it, which comes to the front again.
        val (top, intent) = screens.lastOrNull() ?: return
        // A finishing bottom screen is never removed. show then prints it as "(finishing)".
        if (top.get().isFinishing && screens.size > 1) {
            screens.removeAt(screens.lastIndex)
            // The shadow is kept so the result code and intent can still be read after destroy.
            val shadow = shadowOf(top.get())
            top.pause().stop().destroy()
            // Passes the intent that opened the finished screen, so the request code recorded when
            // it was started matches.
            shadowOf(front).receiveResult(intent, shadow.resultCode, shadow.resultIntent)
            // The screen below comes back through restart and resume, then gets another second to
            // react to the result.
            screens.last().first.restart().resume()
            settle(1)
        }
    }

    /** One frame, as a phone's screen draws: the front window and its dialog are laid out and drawn (MotionLayout moves as it draws); the toasts it shows are read. */
    private fun frame() {
        // Windows of 0 size have not been laid out yet and are skipped.
        listOfNotNull(front?.window?.decorView, dialog?.window?.decorView).filter { it.width > 0 && it.height > 0 }.forEach {
            // Measured exactly to the window's current size, and only when a layout was requested,
            // so the window keeps its size.
            if (it.isLayoutRequested) it.measure(View.MeasureSpec.makeMeasureSpec(it.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(it.height, View.MeasureSpec.EXACTLY))
            it.layout(it.left, it.top, it.right, it.bottom)
            it.draw(screen)
        }
        val shown = shadowOf(RuntimeEnvironment.getApplication()).shownToasts
        // A new toast is read as the texts of its view's TextViews, joined by spaces. A toast with
        // no view falls back to the text of the latest toast.
        shown.drop(toastsSeen).forEach { t -> toasts += t.view?.let { v -> tree(v).filterIsInstance<TextView>().joinToString(" ") { it.text } } ?: ShadowToast.getTextOfLatestToast() }
        toastsSeen = shown.size
    }

    /**
     * Unwraps ContextWrappers until it reaches an Activity or a plain context. For example, a
     * dialog's ContextThemeWrapper around an activity yields that activity.
     */
    private fun owner(context: Context): Context = if (context is ContextWrapper && context !is Activity) owner(context.baseContext) else context

    /** The shown view of that id; `INCLUDE/ID` is the one inside that include. */
    private fun find(name: String, within: List<View> = views()): View? = (name.split("/", limit = 2) + "").let { (first, inner) ->
        within.firstOrNull { it.id == id(first) && it.isShown }?.let { if (inner.isEmpty()) it else find(inner, tree(it)) }
    }

    /**
     * Sets the first EditText in the id's subtree, which is the view itself when it is one. A null
     * text, which `sms` can pass, goes to setText as is.
     */
    private fun type(name: String, text: String?) = find(name)?.let { tree(it).filterIsInstance<EditText>().firstOrNull() }?.setText(text) ?: println("no text field $name")

    /**
     * A disabled view is reported and left untouched. The default action is performClick.
     */
    private fun press(view: View, name: String, act: () -> Unit = { view.performClick() }) { if (view.isEnabled) act() else println("$name is disabled") }

    /**
     * The coordinates are local to the view: its horizontal centre and y, which defaults to its
     * middle. The event is dispatched to the view itself, not the window.
     */
    private fun touch(view: View, action: Int, y: Float = view.height / 2f) =
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, view.width / 2f, y, 0))

    /** A finger turns the wheel: down, dragged a pixel at a time until VALUE is selected, up. */
    private fun turn(picker: WheelPicker, value: String) {
        // When the target's position is at or after the current item, the finger moves up (y
        // falls). Otherwise it moves down.
        val step = if (picker.adapter.getPosition(value) >= picker.adapter.getPosition(picker.currentItem)) -1f else 1f
        var y = picker.height / 2f
        touch(picker, MotionEvent.ACTION_DOWN, y)
        // At most 100000 one-pixel moves. Once currentItem equals the value, the remaining
        // iterations do nothing.
        repeat(100_000) { if (picker.currentItem != value) { y += step; touch(picker, MotionEvent.ACTION_MOVE, y) } }
        touch(picker, MotionEvent.ACTION_UP, y)
    }

    private fun name(id: Int) = RuntimeEnvironment.getApplication().resources.getResourceEntryName(id)
    /** Bluetooth switched on the phone: the adapter, the rings' links, the system's broadcast. */
    private fun bluetooth(on: Boolean) {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(on)
        // Only MRingV2Stub links are dropped. Zg29Ring objects are left as they are.
        if (!on) rings.forEach { (it as? MRingV2Stub)?.dropLink() }
        // The broadcast lets the app's receivers hear the change, just as the adapter's own state
        // change would reach them.
        RuntimeEnvironment.getApplication().sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
            .putExtra(BluetoothAdapter.EXTRA_STATE, if (on) BluetoothAdapter.STATE_ON else BluetoothAdapter.STATE_OFF))
    }

    /** The page in front calls its bridge ("Android") as its script would: on the WebView's bridge thread, not the main one. */
    private fun js(method: String, json: String) {
        val web = views().filterIsInstance<WebView>().lastOrNull { it.isShown }
        // Prints and returns when no shown WebView has an interface named "Android".
        val bridge = web?.let { shadowOf(it).getJavascriptInterface("Android") } ?: return println("no page with a bridge shows")
        // the page whose script runs has loaded: the WebView told its client so once, as it does on a phone
        if (pages.put(web, web.url) != web.url) shadowOf(web).webViewClient?.run { onPageStarted(web, web.url, null); onPageFinished(web, web.url) }
        // Only methods marked @JavascriptInterface can be called, as on a phone. The first with a
        // matching name is used, whatever its overloads.
        val call = bridge.javaClass.methods.firstOrNull { it.name == method && it.isAnnotationPresent(JavascriptInterface::class.java) }
            ?: return println("the page's bridge has no $method")
        val done = CountDownLatch(1)
        // The call runs on the JavaBridge thread. The main looper keeps idling every 20 ms until
        // it ends, so work it posts to the main thread runs meanwhile.
        Handler(javaBridge.looper).post {
            // The JSON string is the only argument, and is passed only when the method takes a
            // parameter. take(0) gives a method with none an empty argument list.
            try { call.invoke(bridge, *listOf(json).take(call.parameterCount).toTypedArray()) }
            catch (e: Exception) { println("   bridge $method threw ${(e as? InvocationTargetException)?.cause ?: e}") }
            finally { done.countDown() }
        }
        while (!done.await(20, TimeUnit.MILLISECONDS)) shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The last URL each WebView was reported loaded at. put returns the previous one, so page
     * callbacks fire only the first time a URL is seen.
     */
    private val pages = mutableMapOf<WebView, String?>()
    /**
     * Started on the first js call and reused for every later one.
     */
    private val javaBridge by lazy { HandlerThread("JavaBridge").apply { start() } }

    /**
     * Returns 0 when the app has no id of that name.
     */
    private fun id(name: String) = RuntimeEnvironment.getApplication().resources.getIdentifier(name, "id", "com.fenterix.nppvpatientclient")

    /** What a finger reaches: the front screen's dialog while it shows, else the front screen. */
    private fun views(): List<View> = (dialog?.window?.decorView ?: front?.window?.decorView)?.let { tree(it) } ?: emptyList()

    /**
     * Prints the front screen, its dialog and the toasts gathered since the last show, then every
     * shown text, field, page and picker in tree order.
     */
    private fun show() {
        println("== ${front?.javaClass?.simpleName}${if (front?.isFinishing == true) " (finishing)" else ""}")
        dialog?.let { println("   dialog: ${it.javaClass.simpleName}") }
        toasts.forEach { println("   toast: $it") }
        toasts.clear()
        // A text field goes by its id, or by the id of the include around it (`layout_phone`, not `edit`)
        val shown = views().filter { it.isShown }
        // Walks up from the field to the first view with an id, skipping the field itself when
        // another shown view shares its id. For example, two includes that each hold an EditText
        // with the same id print under the includes' ids.
        fun field(e: View) = generateSequence(e) { it.parent as? View }.first { it.id != View.NO_ID && (it !== e || shown.count { v -> v.id == e.id } == 1) }
        // EditText is a TextView, so it must be tested first to print as a field.
        for (v in shown) when {
            v is EditText -> println("   [${name(field(v).id)}: ${v.text}]")
            v is TextView && v.text.isNotBlank() -> println("   ${v.text}")
            v is WebView && shadowOf(v).lastLoadedUrl != null -> println("   web: ${shadowOf(v).lastLoadedUrl}")
            v is WheelPicker -> println("   ${name(v.id)}: ${v.currentItem}")
        }
    }
}
