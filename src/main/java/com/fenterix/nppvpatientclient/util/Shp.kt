/*
 * Persists and reads the app's session, profile, ring-device and messaging values in one private
 * SharedPreferences file. Writes go through the typed saveToSp* methods, and each one commits with
 * apply(). Reads go through getters that reopen the file on every access, so they see the latest
 * write without caching anything. A key must be read with the same type it was written with, and
 * each getter supplies its own default when the key is absent. Callers share one instance, built
 * by getInstance on the application context.
 */
package com.fenterix.nppvpatientclient.util

import android.content.Context

/**
 * The private constructor forces callers through getInstance, and holding only the application
 * context keeps the singleton from retaining an Activity.
 */
class Shp private constructor(private val context: Context) {
    /**
     * apply() updates the in-memory map at once and writes to disk in the background, so a getter
     * called right afterwards already sees the new value.
     */
    fun saveToSp(key: String, value: String) {
        context.getSharedPreferences("", Context.MODE_PRIVATE)
            .edit().putString(key, value).apply()
    }

    fun saveToSpInt(key: String, value: Int) {
        context.getSharedPreferences("", Context.MODE_PRIVATE)
            .edit().putInt(key, value).apply()
    }

    fun saveToSpBoolean(key: String, value: Boolean) {
        context.getSharedPreferences("", Context.MODE_PRIVATE)
            .edit().putBoolean(key, value).apply()
    }

    /**
     * Returns an empty string rather than null when no token was saved, so a logged-in check must
     * test for emptiness.
     */
    val token: String? get() {
        return context.getSharedPreferences("", Context.MODE_PRIVATE).getString("token", "")
    }

    /**
     * Defaults to 1, not 0, when nothing was stored.
     */
    val perfectInfo: Int get() {
        return context.getSharedPreferences("", Context.MODE_PRIVATE).getInt("perfectInfo", 1)
    }

    /**
     * Reads the key "UserName" with a capital U, so writers must use that exact spelling through
     * saveToSp.
     */
    val userName: String? get() {
        return context.getSharedPreferences("", Context.MODE_PRIVATE).getString("UserName", "")
    }

    val uid: Int get() {
        return context.getSharedPreferences("", Context.MODE_PRIVATE).getInt("uid", 0)
    }

    /**
     * Defaults to true, so a fresh install counts as a first login until false is saved.
     */
    val firstLogin: Boolean get() {
        return context.getSharedPreferences("", Context.MODE_PRIVATE)
            .getBoolean("firstLogin", true)
    }

    val blePermission: Boolean get() {
        return context.getSharedPreferences("", Context.MODE_PRIVATE)
            .getBoolean("blePermission", false)
    }

    val firstBlePermission: Boolean get() {
        return context.getSharedPreferences("", Context.MODE_PRIVATE)
            .getBoolean("openPermission", false)
    }

    val cameraPermission: Boolean get() {
        return context.getSharedPreferences("", Context.MODE_PRIVATE)
            .getBoolean("openPermission", false)
    }

    val ringToken: String? get() {
        return context.getSharedPreferences("", Context.MODE_PRIVATE).getString("ringToken", "")
    }

    val ringLinkMac: String? get() {
        return context.getSharedPreferences("", Context.MODE_PRIVATE).getString("ringLinkMac", "")
    }

    val ringLinkToken: String? get() {
        return context.getSharedPreferences("", Context.MODE_PRIVATE).getString("ringLinkToken", "")
    }

    val ringLinkSn: String? get() {
        return context.getSharedPreferences("", Context.MODE_PRIVATE).getString("ringLinkSn", "")
    }

    val sex: Int get() {
        return context.getSharedPreferences("", Context.MODE_PRIVATE).getInt("sex", 0)
    }

    val height: Int get() {
        return context.getSharedPreferences("", Context.MODE_PRIVATE).getInt("height", 0)
    }

    val weight: Int get() {
        return context.getSharedPreferences("", Context.MODE_PRIVATE).getInt("weight", 0)
    }

    val age: Int get() {
        return context.getSharedPreferences("", Context.MODE_PRIVATE).getInt("age", 0)
    }

    val mobile: String? get() {
        return context.getSharedPreferences("", Context.MODE_PRIVATE).getString("mobile", "")
    }

    val hospitalId: Int? get() {
        return context.getSharedPreferences("", Context.MODE_PRIVATE).getInt("hospitalId", 0)
    }

    val hospitalName: String? get() {
        return context.getSharedPreferences("", Context.MODE_PRIVATE).getString("hospitalName", "")
    }

    val ringVersion: String? get() {
        return context.getSharedPreferences("", Context.MODE_PRIVATE).getString("ringVersion", "")
    }

    //当前连接戒指的版本
    val currentConnectRingVersion: String? get() {
        return context.getSharedPreferences("", Context.MODE_PRIVATE).getString("currentConnectRingVersion", "")
    }

    /**
     * Falls back to "MRingV2" when no ring name was stored.
     */
    val ringName: String? get() {
        return context.getSharedPreferences("", Context.MODE_PRIVATE)
            .getString("ringName", "MRingV2")
    }

    /**
     * Must be written with saveToSpLone; a value stored under this key as an Int would make
     * getLong throw ClassCastException.
     */
    val tokenTimeMillis: Long? get() {
        return context.getSharedPreferences("", Context.MODE_PRIVATE).getLong("tokenTimeMillis", 0L)
    }

    /**
     * Backed by the key "ringLinkHrvSwitch", not "hrvSwitch".
     */
    val hrvSwitch: Int? get() {
        return context.getSharedPreferences("", Context.MODE_PRIVATE)
            .getInt("ringLinkHrvSwitch", 0)
    }

    val appKey: String? get() {
        return context.getSharedPreferences("", Context.MODE_PRIVATE).getString("appKey", "")
    }

    val imUserName: String? get() {
        return context.getSharedPreferences("", Context.MODE_PRIVATE).getString("imUserName", "")
    }

    val imToken: String? get() {
        return context.getSharedPreferences("", Context.MODE_PRIVATE).getString("imToken", "")
    }

    fun saveToSpLone(key: String, value: Long) {
        context.getSharedPreferences("", Context.MODE_PRIVATE)
            .edit().putLong(key, value).apply()
    }

    /**
     * Defaults to true like firstLogin but is tracked under its own key.
     */
    val firstLoginIm: Boolean get() {
        return context.getSharedPreferences("", Context.MODE_PRIVATE)
            .getBoolean("firstLoginIm", true)
    }

    val imGroupId: Int get() {
        return context.getSharedPreferences("", Context.MODE_PRIVATE).getInt("imGroupId", 0)
    }

    val weakPassword: Boolean get() {
        return context.getSharedPreferences("", Context.MODE_PRIVATE)
            .getBoolean("weakPassword", false)
    }

    /**
     * Null removes the key instead of storing an empty string, so perspectiveUserId returns null
     * again after clearing.
     */
    fun savePerspectiveUserId(userId: String?) {
        val sharedPrefs = context.getSharedPreferences("", Context.MODE_PRIVATE)
        if (userId != null)
            sharedPrefs.edit().putString("perspectiveUserId", userId).apply()
        else
            sharedPrefs.edit().remove("perspectiveUserId").apply()
    }

    /**
     * Unlike the other string getters, this one defaults to null, which is why callers test it
     * with isNullOrEmpty.
     */
    val perspectiveUserId: String? get() {
        val sharedPrefs = context.getSharedPreferences("", Context.MODE_PRIVATE)
        return sharedPrefs.getString("perspectiveUserId", null)
    }

    /**
     * Clears only the token, uid and perspective id; profile, ring and messaging values stay
     * stored.
     */
    fun logout() {
        saveToSp("token","")
        // uid 以 Int 存储，需用 Int 重置，否则 uid 读取时类型不符
        saveToSpInt("uid",0)
        savePerspectiveUserId(null)
    }

    companion object {
        @Volatile
        private var instance: Shp? = null

        fun getInstance(context: Context): Shp {
            // Double-checked locking: the fast path returns an existing instance without taking
            // the lock, and the second check inside synchronized stops two threads that both saw
            // null from building two instances.
            return instance ?: synchronized(this) {
                instance ?: Shp(context.applicationContext).also { instance = it }
            }
        }

        // 清除单例实例
        fun clearInstance() {
            // The next getInstance call then builds a fresh Shp; the stored preference data itself
            // is not touched.
            instance = null
        }
    }
}
