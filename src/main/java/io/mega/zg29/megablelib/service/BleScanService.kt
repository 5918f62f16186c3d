/*
 * A bound Android service that hands each client a BleScanBinder for running scans. A start intent
 * carrying a positive "id" extra and a Notification extra moves the service to the foreground, and
 * onDestroy leaves the foreground and removes the notification.
 */
package io.mega.zg29.megablelib.service

import android.app.Notification
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder

class BleScanService : Service() {

    private var bleScanBinder : BleScanBinder? = null


    override fun onBind(intent: Intent?): IBinder {
        // Each bind builds a new binder and replaces the one kept in the field.
        bleScanBinder = BleScanBinder(this)
        return bleScanBinder!!
    }

    override fun onCreate() {
        super.onCreate()
    }

    override fun onDestroy() {
        //stopForegroundService
        stopForeground(true)


        super.onDestroy()
    }



    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        val stopForgroundService = intent?.getIntExtra("id",0) ?: 0
        if(stopForgroundService > 0){
            var notification = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                intent?.getParcelableExtra("notification", Notification::class.java)
            }else{
                intent?.getParcelableExtra<Notification>("notification")
            }
            try {
                // A missing notification makes the non-null assertion throw, and that exception is
                // printed like any startForeground failure.
                startForeground(stopForgroundService,notification!!)
            }catch (e : Exception){
                e.printStackTrace()
            }

        }
        // After a restart the intent may be null, so id reads as 0 and the foreground step is
        // skipped.
        return START_STICKY;
    }
}
