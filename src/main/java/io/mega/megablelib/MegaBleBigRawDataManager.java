/*
 * Streams a raw-data transfer into one file in batches and reports when it is done. Each notify is
 * appended to a copy-on-write list and restarts a 30 s inactivity timeout on the main looper. The
 * first pending packet schedules a batch that runs after 2 s on a one-thread executor. The batch
 * joins the packets counted at scheduling time, removes them from the list and appends them to the
 * file, then schedules the next batch if more have arrived. When the file reaches the expected
 * length or the timeout fires, onFinish repairs the file through MegaParse.repairRawDataNew and
 * reports the resulting path and length.
 */
package io.mega.megablelib;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import io.mega.zg29.megablelib.model.MegaBleDevice;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MegaBleBigRawDataManager implements IMegaBleBigDataManager {
    private static final String TAG = "MegaBleBigRawDataManager";
    private int totalLen;
    private int currentLen;

    private boolean isProcessing;
    private final MegaBleBigDataManager.IBigDataCallback mBigDataCallback;
    /**
     * Copy-on-write lets the notify thread append while the worker reads; batches are always
     * removed from the front by count.
     */
    private final CopyOnWriteArrayList<byte[]> totalList;
    /**
     * Fixed when the manager is built, so every batch of this instance appends to the same file.
     */
    private final String filename;
    /**
     * A single worker keeps file appends in packet order.
     */
    private ExecutorService executorService = Executors.newFixedThreadPool(1);
    private Timer timer;
    private int progress;
    /**
     * Stops saveRawData from finishing twice; the timeout path calls onFinish without checking it.
     */
    private boolean finished;

    MegaBleBigRawDataManager(MegaBleBigDataManager.IBigDataCallback callback) {
        mBigDataCallback = callback;
        totalList = new CopyOnWriteArrayList<>();
        filename = UtilsFile.getRawDataFileName();
        timer = new Timer();
    }

    @Override
    public void setDevice(MegaBleDevice device) {
    }

    @Override
    public void handleTransmitPermitted(int[] dataAsset) {
        // The expected total is built from dataAsset[7..10].
        totalLen = UtilsData.byte4ToInt(new byte[]{(byte)dataAsset[7],
                (byte)dataAsset[8],
                (byte)dataAsset[9],
                (byte)dataAsset[10]});
        MLog.d(TAG, "rawData totalLen:" + totalLen);
    }

    /**
     * Any message finishes the transfer, so this serves as the inactivity timer.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            MLog.d(TAG, "Timeout");
            onFinish();
        }
    };

    @Override
    public synchronized void handleNotify(byte[] data) {
        // 收到数据，重新设置超时任务
        mHandler.removeMessages(0);
        // Each packet pushes the deadline 30 s past its arrival, so a timeout finish comes 30 s
        // after the last packet.
        mHandler.sendEmptyMessageDelayed(0, 30000);

        // 1.接收数据
        totalList.add(data);
        currentLen += data.length;

        // 上报进度
        int progress = (int)(currentLen * 100f / totalLen);
        if (progress != this.progress && progress < 100) {
            this.progress = progress;
            MLog.d(TAG, "totalLen:" + totalLen + ",currentLen:" + currentLen);
            mBigDataCallback.onProgress(this.progress);
        }

        // 2.处理任务
        if (!isProcessing) {
            processTask();
        }
    }

    @Override
    public void handleCtrlIndicate(int[] ctrl) {

    }

    private void processTask() {
        if (isProcessing) {
            return;
        }
        // The batch covers only the packets present now; later arrivals wait for the next batch.
        final int len = totalList.size();
        if (len == 0) {
            return;
        }

        isProcessing = true;

        // 过段时间后处理
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // After clear() the batch is skipped and isProcessing stays true, so no further
                // batches are scheduled.
                if (!executorService.isShutdown()) {
                    executorService.submit(new Runnable() {
                        @Override
                        public void run() {
                            saveRawData(len);
                        }
                    });
                }
            }
        }, 2000);

    }

    private synchronized void saveRawData(int len) {
        try {
            // Exceptions are caught so completeTask still runs and the processing flag is
            // released.
            byte[] bytes = combineByLength(totalList, len);

            // 清理
            clearPreviousData(len);

            // 开始处理
            if (bytes.length > 0) {
                UtilsFile.saveRawData(bytes, filename, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        File file = new File(UtilsFile.getRawDataDir(), filename);
        // The transfer finishes as soon as the file holds at least the expected total.
        if (file.exists() && file.length() >= totalLen) {
            if (!finished) {
                onFinish();
            }
        }

        // Clears the flag and immediately schedules another batch if packets are waiting;
        // otherwise the next notify restarts batching.
        completeTask();
    }

    private synchronized void clearPreviousData(int len) {
        if (len > 0) {
            // Removes exactly the saved head elements; packets appended during the write sit after
            // index len and are kept.
            totalList.subList(0, len).clear();
        }
    }

    private void completeTask() {
        isProcessing = false;
        processTask();
    }

    /**
     * Two passes, one to size the result and one to copy into it; null entries are skipped in
     * both.
     */
    private byte[] combineByLength(List<byte[]> queue, int length) {
        int totalLen = 0;
        for (int i = 0; i < length; i++) {
            byte[] data = queue.get(i);
            if (data != null) {
                totalLen += data.length;
            }
        }

        byte[] result = new byte[totalLen];
        int startIndex = 0;
        for (int i = 0; i < length; i++) {
            byte[] data = queue.get(i);
            if (data != null) {
                System.arraycopy(data, 0, result, startIndex, data.length);
                startIndex += data.length;
            }
        }

        return result;
    }

    private void onFinish() {
        // 完成处理
        finished = true;

        // Cancels any pending timeout so it cannot trigger a second finish.
        mHandler.removeCallbacksAndMessages(null);
        File file = new File(UtilsFile.getRawDataDir(), filename);

        MLog.d(TAG, "sync rawData finished, local:" +file.getPath() + ",length:" + file.length());

        if (!file.exists()) {
            MLog.d(TAG, "no file:" + filename);
            return;
        }

        try {
            // 原始数据
            String dstName = MegaParse.repairRawDataNew(file.getName(), file.getParentFile().getPath());
            File dstFile = new File(UtilsFile.getRawDataDir(), dstName);
            if (!dstFile.exists()) {
                MLog.d(TAG, "no file:" + dstName);
                return;
            }
            MLog.d(TAG, "repair finished, dstName:" + dstName +",length:" + dstFile.length());
            mBigDataCallback.onProgress(100);
            mBigDataCallback.onRawDataComplete(dstFile.getPath(), (int)dstFile.length());
        } catch (Exception e) {
            MLog.e(TAG, Log.getStackTraceString(e));
        }
    }

    @Override
    public void clear() {
        // Stops the worker so scheduled batches are dropped, and cancels the timeout.
        executorService.shutdown();
        mHandler.removeCallbacksAndMessages(null);
    }
}
