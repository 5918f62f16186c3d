// Stand-in for the vendor's SDK licence server (MegaHttp, its client in the Java ring SDK). That server
// can't be reached from here: this one refuses every licence query and takes no uploads, so parsing
// behind the licence answers "Auth Failed.". Queries run on a background thread, as network calls do.
package io.mega.megablelib;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MegaHttp {

    private static final MegaHttp INSTANCE = new MegaHttp();

    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "MegaHttp");
        t.setDaemon(true);
        return t;
    });

    public static MegaHttp getInstance() {
        return INSTANCE;
    }

    public void submit(Runnable task) {
        executor.submit(task);
    }

    /** The SDK client licence (appId, appKey, androidBundleId): refused. */
    static boolean querySdkAuth(HashMap<String, Object> params) {
        MLog.d("MegaHttp", "querySdkAuth refused: " + params.get("androidBundleId"));
        return false;
    }

    /** The master licence of a device: refused, so there is no licence text. */
    static String querySdkMasterAuth(HashMap<String, Object> params) {
        MLog.d("MegaHttp", "querySdkMasterAuth refused: " + params.get("deviceId"));
        return null;
    }

    /** A data upload to the vendor: not taken. */
    static boolean requestPost(HashMap<String, Object> params) {
        MLog.d("MegaHttp", "requestPost refused: dataType " + params.get("dataType"));
        return false;
    }
}
