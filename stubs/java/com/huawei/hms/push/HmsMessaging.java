// Stand-in for Huawei HMS Core's HmsMessaging (com.huawei.hms.push): the push switches of this install.
package com.huawei.hms.push;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Only stores the auto-init flag; unlike HMS Core, enabling it here requests no token.
 */
public class HmsMessaging {
    private final SharedPreferences prefs;

    private HmsMessaging(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("hms_push", Context.MODE_PRIVATE);
    }

    public static HmsMessaging getInstance(Context context) { return new HmsMessaging(context); }

    public void setAutoInitEnabled(boolean enable) { prefs.edit().putBoolean("autoInit", enable).apply(); }

    public boolean isAutoInitEnabled() { return prefs.getBoolean("autoInit", false); }
}
