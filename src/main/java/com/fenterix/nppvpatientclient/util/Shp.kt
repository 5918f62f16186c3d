package com.fenterix.nppvpatientclient.util

import android.content.Context

class Shp private constructor(private val context: Context) {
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

    fun getToken(): String? {
        return context.getSharedPreferences("", Context.MODE_PRIVATE).getString("token", "")
    }

    fun getPerfectInfo(): Int {
        return context.getSharedPreferences("", Context.MODE_PRIVATE).getInt("perfectInfo", 1)
    }

    fun getUserName(): String? {
        return context.getSharedPreferences("", Context.MODE_PRIVATE).getString("UserName", "")
    }

    fun getUid(): Int {
        return context.getSharedPreferences("", Context.MODE_PRIVATE).getInt("uid", 0)
    }

    fun getFirstLogin(): Boolean {
        return context.getSharedPreferences("", Context.MODE_PRIVATE)
            .getBoolean("firstLogin", true)
    }

    fun getBlePermission(): Boolean {
        return context.getSharedPreferences("", Context.MODE_PRIVATE)
            .getBoolean("blePermission", false)
    }

    fun getFirstBlePermission(): Boolean {
        return context.getSharedPreferences("", Context.MODE_PRIVATE)
            .getBoolean("openPermission", false)
    }

    fun getCameraPermission(): Boolean {
        return context.getSharedPreferences("", Context.MODE_PRIVATE)
            .getBoolean("openPermission", false)
    }

    fun getRingToken(): String? {
        return context.getSharedPreferences("", Context.MODE_PRIVATE).getString("ringToken", "")
    }

    fun getRingLinkMac(): String? {
        return context.getSharedPreferences("", Context.MODE_PRIVATE).getString("ringLinkMac", "")
    }

    fun getRingLinkToken(): String? {
        return context.getSharedPreferences("", Context.MODE_PRIVATE).getString("ringLinkToken", "")
    }

    fun getRingLinkSn(): String? {
        return context.getSharedPreferences("", Context.MODE_PRIVATE).getString("ringLinkSn", "")
    }

    fun getSex(): Int {
        return context.getSharedPreferences("", Context.MODE_PRIVATE).getInt("", 0)
    }

    fun getHeight(): Int {
        return context.getSharedPreferences("", Context.MODE_PRIVATE).getInt("height", 0)
    }

    fun getWeight(): Int {
        return context.getSharedPreferences("", Context.MODE_PRIVATE).getInt("weight", 0)
    }

    fun getAge(): Int {
        return context.getSharedPreferences("", Context.MODE_PRIVATE).getInt("age", 0)
    }

    fun getMobile(): String? {
        return context.getSharedPreferences("", Context.MODE_PRIVATE).getString("mobile", "")
    }

    fun getHospitalId(): Int? {
        return context.getSharedPreferences("", Context.MODE_PRIVATE).getInt("hospitalId", 0)
    }

    fun getHospitalName(): String? {
        return context.getSharedPreferences("", Context.MODE_PRIVATE).getString("hospitalName", "")
    }

    fun getRingVersion(): String? {
        return context.getSharedPreferences("", Context.MODE_PRIVATE).getString("ringVersion", "")
    }

    //当前连接戒指的版本
    fun getCurrentConnectRingVersion(): String? {
        return context.getSharedPreferences("", Context.MODE_PRIVATE).getString("currentConnectRingVersion", "")
    }

    fun getRingName(): String? {
        return context.getSharedPreferences("", Context.MODE_PRIVATE)
            .getString("ringName", "MRingV2")
    }

    fun getTokenTimeMillis(): Long? {
        return context.getSharedPreferences("", Context.MODE_PRIVATE).getLong("tokenTimeMillis", 0L)
    }

    fun getHrvSwitch(): Int? {
        return context.getSharedPreferences("", Context.MODE_PRIVATE)
            .getInt("ringLinkHrvSwitch", 0)
    }

    fun getAppKey(): String? {
        return context.getSharedPreferences("", Context.MODE_PRIVATE).getString("appKey", "")
    }

    fun getImUserName(): String? {
        return context.getSharedPreferences("", Context.MODE_PRIVATE).getString("imUserName", "")
    }

    fun getImToken(): String? {
        return context.getSharedPreferences("", Context.MODE_PRIVATE).getString("imToken", "")
    }

    fun saveToSpLone(key: String, value: Long) {
        context.getSharedPreferences("", Context.MODE_PRIVATE)
            .edit().putLong(key, value).apply()
    }

    fun getFirstLoginIm(): Boolean {
        return context.getSharedPreferences("", Context.MODE_PRIVATE)
            .getBoolean("firstLoginIm", true)
    }

    fun getImGroupId(): Int {
        return context.getSharedPreferences("", Context.MODE_PRIVATE).getInt("", 0)
    }

    fun getWeakPassword(): Boolean {
        return context.getSharedPreferences("", Context.MODE_PRIVATE)
            .getBoolean("weakPassword", false)
    }

    fun savePerspectiveUserId(userId: String?) {
        val sharedPrefs = context.getSharedPreferences("", Context.MODE_PRIVATE)
        if (userId != null)
            sharedPrefs.edit().putString("perspectiveUserId", userId).apply()
        else
            sharedPrefs.edit().remove("perspectiveUserId").apply()
    }

    fun getPerspectiveUserId(): String? {
        val sharedPrefs = context.getSharedPreferences("", Context.MODE_PRIVATE)
        return sharedPrefs.getString("perspectiveUserId", null)
    }

    fun logout() {
        saveToSp("token","")
        // uid 以 Int 存储，需用 Int 重置，否则 getUid() 读取时类型不符
        saveToSpInt("uid",0)
        savePerspectiveUserId(null)
    }

    companion object {
        @Volatile
        private var instance: Shp? = null

        fun getInstance(context: Context): Shp {
            return instance ?: synchronized(this) {
                instance ?: Shp(context.applicationContext).also { instance = it }
            }
        }

        // 清除单例实例
        fun clearInstance() {
            instance = null
        }
    }
}
