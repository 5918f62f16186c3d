/*
 * Holds process-wide authorization state and credentials in static fields, and checks
 * authorization on one background thread. init() queues a task that reads a local activation file
 * only when MASTER_ENABLED is set, then checks the SDK client authorization. The activation check
 * decrypts the file and compares the result with the device's Android ID to set
 * ACTIVATION_SUCCESS. The client check accepts a cached file holding "1", and otherwise asks the
 * server through MegaHttp.querySdkAuth and caches a success. The task reads SECRETID, SECRETKEY,
 * PACKAGE_NAME and MASTER_ENABLED when it runs, so they must be set before init() is called.
 */
package io.mega.megablelib;

import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MegaAuth {
    private static final String TAG = "MegaAuth";
    /**
     * With a single-thread executor, repeated init() calls queue their checks one after another
     * rather than running them in parallel.
     */
    private static final ExecutorService executorService = Executors.newSingleThreadExecutor();

    protected static boolean ACTIVATION_SUCCESS = false;  // 激活状态，当为false时，无法使用数据
    protected static boolean SDK_CLIENT_AUTH_SUCCESS = false;  // 激活状态，当为false时，无法使用数据
    protected static String SERVER_URL = null;
    protected static String SECRETID = null;
    protected static String SECRETKEY = null;
    protected static String PACKAGE_NAME = null;
    protected static boolean UPLOAD_DATA = false;  //  是否开启数据上传
    /**
     * Gates only the local activation-file check; the SDK client check runs regardless.
     */
    protected static boolean MASTER_ENABLED = false;


    /**
     * 启动线程检查本地授权
     */
    static void init() {
        syncCheckLocalAuth();
    }

    /**
     * 线程池执行本地授权检查
     */
     private static void syncCheckLocalAuth() {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                if(MASTER_ENABLED)
                    MegaAuth.checkLocalAuthFile();
                // Runs on every init(), after the optional activation check on the same thread.
                MegaAuth.checkSDKClientAuthFile();
            }
        });

    }

    /**
     * 读取本地文件并验证手机ID
     */
    static void checkLocalAuthFile() {
        File file = new File(UtilsFile.LOCAL_ROOT_DIR, UtilsFile.getAuthFileName());
        // A missing file returns without touching ACTIVATION_SUCCESS, so it keeps its previous
        // value, which starts as false.
        if(!file.exists()) {
            MLog.d(TAG, "Auth file not exist");
            return;
        }

        String content = UtilsFile.read(file);
        checkAuth(content);
    }

    static void checkSDKClientAuthFile() {
        File file = new File(UtilsFile.LOCAL_ROOT_DIR, UtilsFile.getSDKClientAuthName());
        if(file.exists()) {
            String content = UtilsFile.read(file);
            // Only the exact content "1", written by saveSDKClientAuthData, counts as a cached
            // success; a missing, empty or different file falls through to the server query.
            if("1".equals(content)){
                SDK_CLIENT_AUTH_SUCCESS = true;
                MLog.d(TAG, "SDK client auth success");
                return;
            }
        }
        MLog.d(TAG, "SDK client auth fail");

        // Resetting here means a stale true from an earlier check does not survive while the
        // server is asked again.
        SDK_CLIENT_AUTH_SUCCESS = false;

        HashMap<String, Object> map = new HashMap<>();
        map.put("appId", SECRETID);
        map.put("appKey", SECRETKEY);
        map.put("androidBundleId", PACKAGE_NAME);

        boolean isSuccess = MegaHttp.querySdkAuth(map);

        // On failure nothing is cached and the flag stays false, so the next init() queries the
        // server again.
        if(isSuccess){
            MLog.d(TAG, "SDK client auth success");
            saveSDKClientAuthData("1");
        }
    }

    /**
     * 检查手机ID是否激活过
     */
    static boolean checkAuth(String content) {
        // Null or empty content is treated as a failed activation.
        if(TextUtils.isEmpty(content)) {
            onAuthFail();
            return false;
        }

        String origin = UtilsCrypt.publicDecrypt(content);
        String androidId = UtilsDevice.androidId;
        MLog.d(TAG, "origin:" + origin + ",androidId:" + androidId);

        // The comparison ignores case, so a decrypted "AB12" matches an Android ID of "ab12". An
        // empty Android ID always fails, even if the decrypted text is also empty.
        if(TextUtils.isEmpty(androidId) || !androidId.equalsIgnoreCase(origin)) {
            onAuthFail();
            return false;
        } else {
            onAuthSuccess();
            return true;
        }
    }

    /**
     * 保存授权数据到sdcard
     */
    static void saveAuthData(String content) {
        // Null content is ignored and nothing is written.
        if(content == null) return;
        MLog.i(TAG, "saveAuthData:" + content);
        UtilsFile.saveAuthData(content.getBytes(), UtilsFile.getAuthFileName());
    }

    static void saveSDKClientAuthData(String content){
        if(content == null) return;
        // The in-memory flag is set first; the saved file is what lets later checks skip the
        // server query.
        SDK_CLIENT_AUTH_SUCCESS = true;
        MLog.d(TAG, "saveSDKClientAuthData:" + content);
        UtilsFile.saveAuthData(content.getBytes(), UtilsFile.getSDKClientAuthName());
    }

    /**
     * Two-outcome callback: onSuccess carries a typed result and onFail a message.
     */
    public interface Callback<T> {
        void onSuccess(T result);

        void onFail(String message);
    }

    /**
     * 激活成功
     */
    private static void onAuthSuccess() {
        MLog.d(TAG, "Auth success");
        ACTIVATION_SUCCESS = true;
    }

    /**
     * 激活失败
     */
    private static void onAuthFail() {
        MLog.d(TAG, "Auth fail");
        ACTIVATION_SUCCESS = false;
    }
}
