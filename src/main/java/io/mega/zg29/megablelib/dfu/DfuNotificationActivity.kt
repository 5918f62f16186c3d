/*
 * Activity opened from the firmware-update notification; it finishes at once without showing
 * anything.
 */
package io.mega.zg29.megablelib.dfu

import android.app.Activity
import android.os.Bundle

class DfuNotificationActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
