/*
 * Waits 3000 ms, then cancels every notification, skipping this if the manager is null.
 */
package com.fenterix.nppvpatientclient

import kotlinx.coroutines.delay

suspend fun cancelNotificationsAfterDelay(activity: MainActivity) {
    delay(3000)
    activity.notificationManager?.cancelAll()
}
