/*
 * Nordic DFU library service whose notification opens DfuNotificationActivity; its debug flag
 * stays as the library sets it.
 */
package io.mega.zg29.megablelib.dfu

import android.app.Activity
import no.nordicsemi.android.dfu.DfuBaseService

class DfuService : DfuBaseService() {
    override fun getNotificationTarget(): Class<out Activity?> {
        return DfuNotificationActivity::class.java
    }

    override fun isDebug(): Boolean {
        return super.isDebug()
    }
}
