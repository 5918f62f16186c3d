/*
 * Caches the device's ANDROID_ID in a static field when init runs; until then, or if the lookup
 * throws and is logged, androidId stays null.
 */
package io.mega.megablelib;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

/**
 * 该类是获取设备基本信息
 */
public class UtilsDevice {
    static String androidId;

    static void init(Context context) {
        try {
            androidId = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            MLog.e("UtilsDevice", Log.getStackTraceString(e));
        }
    }
}
