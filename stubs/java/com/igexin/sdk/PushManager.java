// Stand-in for the GeTui push SDK's PushManager (com.igexin.sdk), which can't be had here.
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Handler;
import android.os.Looper;

import com.igexin.sdk.message.GTNotificationMessage;

import java.util.UUID;
import java.util.function.Consumer;

/**
 * The SDK's client side: initialize() registers this install (a client id kept for it) and hands the id to the
 * app's GTIntentService (the one its manifest declares) through onReceiveClientId, on the main thread, as the SDK
 * does once it is online. What GeTui's server and the notification tray do is here too: notificationArrived and
 * notificationClicked deliver an arrival and a click while push is on.
 */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private Context app;
    private boolean pushOn;
    private int badgeNum;

    public static PushManager getInstance() { return INSTANCE; }

    public void preInit(Context context) { app = context.getApplicationContext(); }

    public void initialize(Context context) {
        preInit(context);
        SharedPreferences prefs = app.getSharedPreferences("getui_sdk", Context.MODE_PRIVATE);
        String cid = prefs.getString("cid", null);
        if (cid == null) {
            // A local random id, unlike GeTui, whose server issues the client id.
            cid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("cid", cid).apply();
        }
        String clientId = cid;
        // Reports online at once, with no server connection as the SDK makes.
        deliver(s -> {
            s.onReceiveOnlineState(app, true);
            s.onReceiveClientId(app, clientId);
        });
    }

    public void turnOnPush(Context context) { pushOn = true; }

    public void turnOffPush(Context context) { pushOn = false; }

    public boolean isPushTurnedOn(Context context) { return pushOn; }

    public boolean setBadgeNum(Context context, int num) {
        // Only keeps the number; the SDK also sets the launcher badge.
        badgeNum = num;
        return true;
    }

    public int getBadgeNum() { return badgeNum; }

    /** A notification pushed to this client: null when push is off or the SDK not initialized. */
    public GTNotificationMessage notificationArrived(String title, String content) {
        if (!pushOn || app == null) return null;
        GTNotificationMessage msg = new GTNotificationMessage(UUID.randomUUID().toString(), title, content);
        badgeNum++;
        deliver(s -> s.onNotificationMessageArrived(app, msg));
        return msg;
    }

    /** The user taps the notification in the tray. */
    public void notificationClicked(GTNotificationMessage msg) {
        deliver(s -> s.onNotificationMessageClicked(app, msg));
    }

    private void deliver(Consumer<GTIntentService> callback) {
        GTIntentService service = intentService();
        if (service != null) new Handler(Looper.getMainLooper()).post(() -> callback.accept(service));
    }

    private GTIntentService intentService() {
        try {
            ServiceInfo[] services = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services;
            for (ServiceInfo info : services == null ? new ServiceInfo[0] : services) {
                Class<?> c = Class.forName(info.name);
                if (GTIntentService.class.isAssignableFrom(c)) {
                    GTIntentService s = (GTIntentService) c.getDeclaredConstructor().newInstance();
                    s.attach(app);
                    return s;
                }
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("GeTui: the app's GTIntentService can't be started", e);
        }
        return null;
    }
}
