/*
 * Writes and reads the library's files on the device: binary data, raw data, a rotating text log
 * and auth data. init must run first to fill the two root paths. getDir then resolves each
 * subfolder under the external-files root, or under the public external storage root while that
 * path is still empty, and creates the folder when it is missing. Some save methods start a new
 * thread for each write, so the caller returns at once; saveRawData and saveLog write on the
 * calling thread. The name helpers stamp each file with the current time to the second.
 */
package io.mega.megablelib;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;

class UtilsFile {

    private static final String TAG = UtilsFile.class.getSimpleName();

    /**
     * App-internal files folder, filled in by init; saveAuthData is the only method here that
     * reads it.
     */
    static String LOCAL_ROOT_DIR = "";
    /**
     * App-specific external files folder, filled in by init; getDir tests it for emptiness to pick
     * its fallback root.
     */
    static String ROOT_DIR = "";
    private static final String DIR_DATA = "megaBle/data";
    public static final String DIR_RAW_DATA = "megaBle/rawData";
    private static final String DIR_LOG = "megaBle/log";

    private static final String FILE_NAME_LOG = "log.txt";

    /**
     * Both paths come from the given context, so saves made before this call resolve against the
     * empty defaults instead.
     */
    static void init(Context context) {
        ROOT_DIR = context.getExternalFilesDir("/").getAbsolutePath();
        LOCAL_ROOT_DIR = context.getFilesDir().getAbsolutePath();
    }

    /**
     * Returns null when external storage is not mounted or the folder can neither be found nor
     * created, and each caller here that uses it returns without writing in that case. For
     * example, ROOT_DIR "/x/files" with subDir "megaBle/log" gives "/x/files/megaBle/log".
     */
    private static File getDir(String subDir) {
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist) {

            File file;
            if (TextUtils.isEmpty(ROOT_DIR)) {
                file = new File(Environment.getExternalStorageDirectory(), subDir);
            } else {
                file = new File(ROOT_DIR, subDir);
            }

            // exists is checked first so mkdirs runs only for a missing folder; mkdirs also
            // creates the parent "megaBle" folder when needed.
            if (file.exists() || file.mkdirs()) {
                return file;
            }
        }

        MLog.d(TAG, "SD卡不存在或者不可读写");
        return null;
    }

    public static File getRawDataDir() {
        File dir = getDir(UtilsFile.DIR_RAW_DATA);
        return dir;
    }

    static String getDataFileName() {
        // The pattern gives two-digit fields joined by underscores, so two calls within the same
        // second return the same name.
        final String timStamp = new SimpleDateFormat("yy_MM_dd_HH_mm_ss").format(new Date());
        final String LOG_NAME = "ble_" + timStamp + ".bin";
        return LOG_NAME;
    }

    static String getDailyDataFileName() {
        final String timStamp = new SimpleDateFormat("yy_MM_dd_HH_mm_ss").format(new Date());
        final String LOG_NAME = "ble_daily_" + timStamp + ".bin";
        return LOG_NAME;
    }

    static String getRawDataFileName() {
        final String timStamp = new SimpleDateFormat("yy_MM_dd_HH_mm_ss").format(new Date());
        final String LOG_NAME = "raw_" + timStamp + ".dat";
        return LOG_NAME;
    }

    /**
     * renameFileTo also uses this name for rotated logs.
     */
    static String getNewLogName() {
        final String timStamp = new SimpleDateFormat("yy_MM_dd_HH_mm_ss").format(new Date());
        final String LOG_NAME = "log_" + timStamp + ".txt";
        return LOG_NAME;
    }

    static String getGluFileName() {
        final String timStamp = new SimpleDateFormat("yy_MM_dd_HH_mm_ss").format(new Date());
        final String LOG_NAME = "ble_GLU_" + timStamp + ".dat";
        return LOG_NAME;
    }

    static String getHrvFileName() {
        final String timStamp = new SimpleDateFormat("yy_MM_dd_HH_mm_ss").format(new Date());
        final String LOG_NAME = "ble_HRV_" + timStamp + ".dat";
        return LOG_NAME;
    }

    static String getBRFileName() {
        final String timStamp = new SimpleDateFormat("yy_MM_dd_HH_mm_ss").format(new Date());
        final String LOG_NAME = "ble_BR_" + timStamp + ".dat";
        return LOG_NAME;
    }

    static String getAuthFileName() {
        // A fixed name, so each saveAuthData call with it replaces the previous content.
        return "mega_ble_auth.txt";
    }

    static String getSDKClientAuthName() {
        return "mega_ble_sdk_client_auth.txt";
    }

    static void saveDataToSD(final byte[] data, final String fileName, final boolean append) {
        // Data files go under megaBle/data. The folder is resolved on the caller's thread and the
        // write happens on a new one, so separate calls are not ordered relative to each other.
        final File dir = getDir(UtilsFile.DIR_DATA);
        if (dir == null) {
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                FileOutputStream fos = null;
                RandomAccessFile raf = null;
                try {
                    File dataFile = new File(dir, fileName);
                    MLog.d(TAG, "prepared file path: " + dataFile.getCanonicalPath());

                    if (append) {
                        // Locking on the class keeps the length lookup, seek and write of one
                        // append together when several of these threads run at once; the overwrite
                        // branch takes no lock.
                        synchronized (UtilsFile.class) {
                            raf = new RandomAccessFile(dataFile, "rw");
                            // Opening in "rw" mode starts at offset 0, so seeking to the current
                            // length is what makes the bytes land after the existing content.
                            raf.seek(dataFile.length());
                            raf.write(data);
                        }
                    } else {
                        // Without an append flag this stream truncates any existing file before
                        // writing.
                        fos = new FileOutputStream(dataFile);
                        fos.write(data);
                        fos.flush();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (raf != null) {
                            raf.close();
                        }
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Same threaded write as saveDataToSD, but into megaBle/rawData; the append flag goes straight
     * to the stream instead of going through a locked RandomAccessFile.
     */
    static void saveRawDataToSD(final byte[] data, final String fileName, final boolean append) {
        final File dir = getDir(DIR_RAW_DATA);
        if (dir == null) {
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                FileOutputStream fos = null;
                try {
                    File dataFile = new File(dir, fileName);
                    MLog.d(TAG, "prepared file path: " + dataFile.getCanonicalPath());

                    fos = new FileOutputStream(dataFile, append);
                    fos.write(data);
                    fos.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Blocking twin of saveRawDataToSD: the write runs on the caller's thread, so the file is
     * complete when this returns, unless an IOException was printed.
     */
    static void saveRawData(final byte[] data, final String fileName, final boolean append) {
        final File dir = getDir(DIR_RAW_DATA);
        if (dir == null) {
            return;
        }

        FileOutputStream fos = null;
        try {
            File dataFile = new File(dir, fileName);
            MLog.d(TAG, "prepared file path: " + dataFile.getCanonicalPath());

            fos = new FileOutputStream(dataFile, append);
            fos.write(data);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes synchronously into megaBle/log/log.txt, choosing create, rotate or append from the
     * file's current state.
     */
    static void saveLog(final String log) {
        final File dir = getDir(DIR_LOG);
        if (dir == null) return;

        File logFile = new File(dir, FILE_NAME_LOG);
        if (!logFile.exists()) {
            save(logFile, log, false);
        } else if (logFile.length() >= 10 * 1000 * 1000) {
            // rotate the log once it reaches about 10 MB
            renameFileTo(dir, logFile);
            // After the rename, logFile still names log.txt, which no longer exists, so this
            // creates a fresh file. Example: a log.txt of 10,000,000 bytes becomes log_<stamp>.txt
            // and the new log.txt holds only this entry.
            save(logFile, log, false);
        } else {
            save(logFile, log, true);
        }
    }

    /**
     * Any exception, not only IOException, is caught and printed, so a failed write never reaches
     * saveLog's caller.
     */
    private static void save(File logFile, String log, boolean append) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(logFile, append);
            // getBytes uses the platform default charset.
            fos.write(log.getBytes());
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static void renameFileTo(File dir, File oldLogFile) {
        oldLogFile.renameTo(new File(dir, getNewLogName()));
    }


    /**
     * Returns null for a null or missing file; otherwise the lines are joined with their line
     * terminators removed. If reading fails partway, the text gathered so far is returned.
     */
    static String read(File logFile) {
        if (logFile == null || !logFile.exists()) {
            return null;
        }
        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();
        try {
            br = new BufferedReader(new FileReader(logFile));
            String tmp;
            while ((tmp = br.readLine()) != null) {
                sb.append(tmp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (br != null) br.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }


    /**
     * Writes into the internal files folder without getDir's mount check or folder creation. Each
     * call replaces the whole file on a new thread.
     */
    static void saveAuthData(final byte[] data, final String fileName) {
        final File dir = new File(LOCAL_ROOT_DIR);
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileOutputStream fos = null;
                try {
                    File dataFile = new File(dir, fileName);
                    MLog.d(TAG, "prepared file path: " + dataFile.getCanonicalPath());

                    fos = new FileOutputStream(dataFile, false);
                    fos.write(data);
                    fos.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }
}
