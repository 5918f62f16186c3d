/*
 * Binds to BleScanService and passes its scan results to listeners set by the caller. A
 * constructor stores the settings and binds, first starting the service in the foreground when a
 * notify id or notification is given. Once the binder arrives, onServiceConnected installs one of
 * two result hooks and may start scanning. Found devices gather in a map keyed by MAC, and the
 * whole list goes to the device listener on each hit.
 */
package io.mega.zg29.megablelib.help

import android.app.Notification
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import io.mega.zg29.megablelib.request.ScannedDeviceRequest
import io.mega.zg29.megablelib.service.BleScanBinder
import io.mega.zg29.megablelib.service.BleScanService

class ScanRingHelp() {
    private var binder: BleScanBinder? = null
    private var intent: Intent? = null
    private var deviceListener: ((List<ScannedDeviceRequest>) -> Unit)? = null
    private var recordListener: ((Int, IntArray) -> Unit)? = null
    private val scannedDevices = linkedMapOf<String, ScannedDeviceRequest>()

    private val connection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
            binder = iBinder as BleScanBinder

            // Record results need both id and notification; with only one, the service still runs
            // in the foreground but reports devices.
            if (id != null && notification != null) {
                binder?.scanResult = recordCallback
            } else {
                binder?.scanResultDevice = deviceCallback
            }

            // Read here rather than in the constructor, because the binder exists only after this
            // callback.
            if (scanNow) {
                startScan()
            }
        }
        override fun onServiceDisconnected(componentName: ComponentName) {
        }
    }

    private val deviceCallback = fun(scanDeviceRequest: ScannedDeviceRequest) {
        scannedDevices[scanDeviceRequest.mac] = scanDeviceRequest
        // A LinkedHashMap keeps first-seen order when a MAC repeats: hits A, B, A give the list
        // [A, B] with A's latest data, passed as a fresh copy.
        deviceListener?.invoke(scannedDevices.values.toMutableList())
    }

    private val recordCallback = fun(offset: Int, record: IntArray) {
        recordListener?.invoke(offset, record)
    }

    private var context: Context? = null
    private var scanNow = false
    private var id: Int? = null
    private var notification: Notification? = null

    constructor(context: Context, isScanNow: Boolean = false) : this() {
        this.context = context
        this.scanNow = isScanNow
        bindScanService()
    }

    constructor(
        context: Context,
        isScanNow: Boolean = false,
        notifyId: Int? = null,
        notification: Notification? = null
    ) : this() {
        this.context = context
        this.scanNow = isScanNow
        this.id = notifyId
        this.notification = notification
        bindScanService()
    }

    /**
     * bindScanService is called only from the constructors, so after this the instance stays
     * unbound and its scan calls do nothing.
     */
    fun destroy() {
        binder?.stopScan()
        context?.unbindService(connection)
        context?.stopService(intent)

        scannedDevices.clear()
        binder = null
        intent = null
    }

    /**
     * False until the service has bound.
     */
    fun isEnable(): Boolean {
        return binder?.isEnable() == true
    }

    fun setScanMac(mac: String) {
        binder?.setScanMac(mac)
    }

    fun setScanResultDevice(listener: ((List<ScannedDeviceRequest>) -> Unit)?) {
        this.deviceListener = listener
    }

    fun setScanResultRecord(listener: ((Int, IntArray) -> Unit)?) {
        this.recordListener = listener
    }

    fun startScan() {
        // Cleared first so that the next list holds only devices seen in this scan.
        scannedDevices.clear()
        binder?.startScan()
    }

    fun stopScan() {
        binder?.stopScan()
    }

    private fun bindScanService() {
        intent = Intent(context, BleScanService::class.java)

        if (id != null || notification != null) {
            intent!!.putExtra("id", id)
            intent?.putExtra("notification", notification)
            context?.startForegroundService(intent)
        }

        context?.bindService(intent!!, connection, Context.BIND_AUTO_CREATE)
    }
}
