/*
 * Starts a Nordic DFU firmware update for a ring and relays the library's progress events to a
 * MegaBleCallback. onReadToDfu registers the listener, records the device under its dfumac address
 * and launches DfuService with the zip file. Each listener event looks up that address, so only
 * devices started here are reported. Completion and errors remove the entry, while disconnects and
 * errors unregister the listener.
 */
package io.mega.zg29.megablelib.help

import android.content.Context
import android.util.Log
import io.mega.zg29.megablelib.CLog
import io.mega.zg29.megablelib.MegaBleCallback
import io.mega.zg29.megablelib.dfu.DfuService
import io.mega.zg29.megablelib.model.MegaBleDevice
import java.io.File
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter
import no.nordicsemi.android.dfu.DfuServiceInitiator
import no.nordicsemi.android.dfu.DfuServiceListenerHelper

class DfuRingHelp(private val context:Context) {
    var megaBleCallback : MegaBleCallback? = null

    /**
     * Devices with an update in progress, keyed by DFU address.
     */
    private val pendingDevices = linkedMapOf<String, MegaBleDevice>()

    private val progressListener: DfuProgressListenerAdapter = object : DfuProgressListenerAdapter() {
        // Only unregisters the listener; the device stays in pendingDevices and no callback fires.
        override fun onDeviceDisconnected(deviceAddress: String) {
            CLog.d("TAG", "onDfuDeviceDisconnected: ")
            unregisterListener()
        }

        override fun onDfuCompleted(deviceAddress: String) {
            CLog.d("TAG", "onDfuCompleted: ")
            pendingDevices.remove(deviceAddress)?.let {device->
                megaBleCallback?.onDfuCompleted(device)
            }
        }

        override fun onDfuProcessStarted(deviceAddress: String) {
            CLog.d("TAG", "onDfuProcessStarted: " + Thread.currentThread().name)
            pendingDevices[deviceAddress]?.let {device->
                megaBleCallback?.onDfuProcessStarted(device)
            }
        }

        override fun onProgressChanged(
            deviceAddress: String,
            percent: Int,
            speed: Float,
            avgSpeed: Float,
            currentPart: Int,
            partsTotal: Int
        ) {
            CLog.d("TAG", "onDfuProgressChanged: " + percent)
            pendingDevices[deviceAddress]?.let {device->
                megaBleCallback?.onDfuProgress(
                    device,
                    percent,
                    speed,
                    avgSpeed,
                    currentPart,
                    partsTotal
                )
            }
        }

        // The error is reported as a connection change rather than through a separate error
        // callback; the message is only logged.
        override fun onError(deviceAddress: String, error: Int, errorType: Int, message: String) {
            CLog.d("TAG","onError: $message")
            unregisterListener()
            pendingDevices.remove(deviceAddress)?.let {device->
                megaBleCallback?.onDfuBleConnectionChange(false, device, true)
            }
        }
    }

    constructor(context: Context, megaBleCallback:MegaBleCallback):this(context){
        this.megaBleCallback=megaBleCallback
    }

    private fun unregisterListener(){
        DfuServiceListenerHelper.unregisterProgressListener(context, progressListener)
    }

    fun onReadToDfu(device:MegaBleDevice?, dfuFile: File?) {
        Log.d("TAG", "onReadToDfu: $megaBleCallback")
        // Returns quietly, with no callback, when the device or the file is missing.
        if (device==null || dfuFile==null || !dfuFile.exists()) return
        // Throws an IllegalArgumentException carrying the NullPointerException's text. This
        // happens before the listener is registered or the device is stored.
        if (megaBleCallback == null) {
            throw NullPointerException("megaBleCallback Is Null $megaBleCallback").toString().let {
                throw IllegalArgumentException(it)
            }
        }

        registerListener()

        // The key is the same string given to DfuServiceInitiator, which is the address the
        // listener events carry.
        pendingDevices[device.dfumac.toString()] = device
        DfuServiceInitiator.createDfuNotificationChannel(context)
        val starter = DfuServiceInitiator(device.dfumac.toString())
            .setDeviceName(device.name)
            .setKeepBond(false)
            .setZip(dfuFile.absolutePath)
        // The service runs without its progress notification, so progress reaches the app only
        // through the callback.
        starter.setDisableNotification(true)
        starter.start(context, DfuService::class.java)
    }

    fun registerListener(){
        DfuServiceListenerHelper.registerProgressListener(context, progressListener!!)
    }
}
