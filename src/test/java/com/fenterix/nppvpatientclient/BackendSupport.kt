/*
 * Points the app's API calls at a BackendServer by putting the server's URL in the nppv.api.host
 * system property, and sets up the shadowed phone around the app. BackendTest gives each test a
 * fresh server and resets the app's process-wide singletons before and after it. awaitMain pumps
 * the main looper until an asynchronous answer lands. signIn drives the app's own Api through SMS
 * code and register-or-login, then stores the token in Shp. hostRingPhone and hostDownloads
 * prepare Bluetooth, permissions, ring videos and a bound FileDownloader service, and must run
 * before the app code that needs them.
 */
package com.fenterix.nppvpatientclient

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import backend.BackendServer
import com.fenterix.nppvpatientclient.bodyclass.BodyLoginVerificationCode
import com.fenterix.nppvpatientclient.bodyclass.BodySendMsg
import com.fenterix.nppvpatientclient.retrofit.RetrofitSingleton
import com.fenterix.nppvpatientclient.retrofit.URLCollection
import com.fenterix.nppvpatientclient.util.Shp
import com.liulishuo.filedownloader.services.FileDownloadService
import com.liulishuo.filedownloader.util.FileDownloadUtils
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** A test against the stand-in backend, which the app's API calls go to. */
@RunWith(RobolectricTestRunner::class)
abstract class BackendTest {
    val app: Application = RuntimeEnvironment.getApplication()
    lateinit var server: BackendServer
    /**
     * A getter, not a stored value: each read calls Shp.getInstance, so after clearAppSingletons
     * it reaches the instance built for this test's Application.
     */
    val shp get() = Shp.getInstance(app)

    @Before
    fun startBackend() {
        // Clearing before the server starts keeps a singleton left by an earlier test from
        // carrying its Application or API host into this one.
        clearAppSingletons()
        // Started with 0 as the port, so the address is known only from url() afterwards.
        server = BackendServer.start(0)
        // Set after the Retrofit singleton was cleared, so the next RetrofitSingleton.getInstance
        // builds against this server.
        System.setProperty("nppv.api.host", server.url())
    }

    @After
    fun stopBackend() {
        server.stop()
        // Runs after stop, so the next test starts with no singletons.
        clearAppSingletons()
    }

    /**
     * Shp and RetrofitSingleton are process-wide and keep the first Application they saw, while each test gets a
     * new one: cleared before and after, no test reads another's session.
     */
    private fun clearAppSingletons() {
        Shp.clearInstance()
        // Reflection sets the static INSTANCE field to null, so the next getInstance builds a new
        // RetrofitSingleton for the current Application.
        RetrofitSingleton::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    }
}

/** Runs the main looper until [done] holds: the app's Retrofit answers arrive on it. */
fun awaitMain(done: () -> Boolean) {
    // Ten seconds of wall time. Past that, check throws IllegalStateException with "no answer in
    // time".
    val end = System.currentTimeMillis() + 10_000
    // done is tested first, so a condition that already holds returns without idling the looper at
    // all.
    while (!done()) {
        check(System.currentTimeMillis() < end) { "no answer in time" }
        shadowOf(Looper.getMainLooper()).idle()
        // Runs whatever is queued on the main looper, then sleeps 5 ms so background threads can
        // post more before the next check.
        Thread.sleep(5)
    }
}

/** The view and every view inside it, in drawing order. */
fun tree(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { tree(v.getChildAt(it)) } else emptyList()

/** Registers [phone] on the stand-in backend (or logs it in again) through the app's Api; stores and returns the token. */
fun BackendServer.signIn(context: Context, phone: String): String {
    // Every call here uses execute(), which runs synchronously on the calling thread, so no looper
    // pumping is needed.
    val api = RetrofitSingleton.getInstance(context).api()
    // A type 1 code is requested first. lastSmsCode then reads back the code the backend issued
    // for this phone.
    api.sendMsg(BodySendMsg(1, phone)).execute()
    val body = BodyLoginVerificationCode(phone, lastSmsCode(phone), phone, null)
    var answer = api.registerUser(body).execute().body()!!
    // Any answer code other than "1" from registerUser is taken to mean registration did not go
    // through. A new type 3 code is put into the same body and the account is logged in with
    // loginVerificationCode instead.
    if (answer.code != "1") {
        api.sendMsg(BodySendMsg(3, phone)).execute()
        body.verificationCode = lastSmsCode(phone)
        answer = api.loginVerificationCode(body).execute().body()!!
    }
    // The !! operators throw a NullPointerException if the body, its data or the token is missing,
    // which fails the caller.
    val token = answer.data!!.token!!
    // Stored under the key "token" as well as returned.
    Shp.getInstance(context).saveToSp("token", token)
    return token
}

/** The phone around the rings, as the host gives it: Bluetooth on, its permissions granted, the rings' videos playable. */
fun hostRingPhone(app: Application) {
    shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
    // Each of the three ring video URLs gets media info, 1000 ms long with no preparation delay,
    // so ShadowMediaPlayer can load it as a known source.
    for (url in listOf(URLCollection.RING_CHARGING_URL, URLCollection.RING_SHAKING_URL, URLCollection.RING_WEAR_URL))
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(1000, 0))
}

/** Android binds FileDownloader's service (its library manifest declares it, in a process of its own) when the app asks. */
fun hostDownloads(app: Application) {
    // The service is created in its own :filedownloader process, which FileDownloader asks after (and remembers)
    val inOwnProcess = FileDownloadUtils::class.java.getDeclaredField("isDownloaderProcess").apply { isAccessible = true }
    // Set to true only while the service is being created.
    inOwnProcess.set(null, true)
    val downloads = Robolectric.buildService(FileDownloadService.SeparateProcessService::class.java).create().get()
    // Reset to null so that the app's code, which runs in the same test process, is not taken for
    // the downloader's process. FileDownloader then works out the flag again the next time it
    // asks.
    inOwnProcess.set(null, null)
    // Any bindService request for this component now receives the binder from the created
    // service's onBind, so the app connects to it directly.
    shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, FileDownloadService.SeparateProcessService::class.java), downloads.onBind(Intent()))
}
