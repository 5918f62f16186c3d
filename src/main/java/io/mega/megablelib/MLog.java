/*
 * Level-gated logging to Android Logcat; debug and error messages are also appended to a log file
 * on a single background thread. setDebugEnable switches between DEBUG and ERROR and creates the
 * file-writing executor the first time debugging is enabled. Until that happens, add discards
 * every message.
 */
package io.mega.megablelib;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MLog {

    private static final int VERBOSE = 1;
    private static final int DEBUG = 2;
    private static final int INFO = 3;
    private static final int WARN = 4;
    private static final int ERROR = 5;
    private static final int NOTHING = 6;
    private static int level = ERROR;

    private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private static ExecutorService executor;

    static void setDebugEnable(boolean enable) {
        level = enable ? DEBUG : ERROR;

        if(enable && executor == null){
            executor =  Executors.newSingleThreadExecutor();
        }

    }
    static boolean isDebugEnabled() {
        return level == DEBUG;
    }

    static public void d(String tag, String msg) {
        if (level > DEBUG) {
            return;
        }

        // Tags get an "MLog" suffix, and debug output is filed under INFO in the saved log.
        Log.d(tag + "MLog", msg);
        add("INFO", msg);
    }

    /**
     * Always logs, because setDebugEnable only ever assigns DEBUG or ERROR, neither above ERROR.
     */
    static void e(String tag, String msg) {
        if (level > ERROR) {
            return;
        }

        Log.e(tag + "MLog", msg);
        add("ERROR", msg);
    }

    static void w(String tag, String msg) {
        if (level > WARN) {
            return;
        }
        Log.w(tag + "MLog", msg);
    }

    static void i(String tag, String msg) {
        if (level > INFO) {
            return;
        }

        Log.w(tag + "MLog", msg);
    }

    private static void add(String tag, String msg) {
        final String log = String.format("%s [%s] %s\n", sdf.format(new Date()), tag, msg);

        // Error lines are not saved either if debugging was never enabled.
        if (executor != null) {
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    UtilsFile.saveLog(log);
                }
            });
        }
    }

}
