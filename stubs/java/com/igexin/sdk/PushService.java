// Stand-in for the GeTui push SDK's PushService (com.igexin.sdk): the SDK's long-running service, which the app
// subclasses; here the connection lives in PushManager, so this service only has to exist.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) { return null; }
}
