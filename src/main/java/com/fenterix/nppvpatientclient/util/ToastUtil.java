/*
 * Shows short toasts built from R.layout.layout_toast and shares one static Toast across every
 * caller. showToast reuses that toast and its view, and it suppresses a message equal to the last
 * recorded one within 2000 ms. showToast2 instead inflates a fresh view and replaces the shared
 * toast on every call. cancelToast hides whichever toast is current.
 */
package com.fenterix.nppvpatientclient.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fenterix.nppvpatientclient.R;

public class ToastUtil {
    private static Toast toast = null;
    private static final int TOAST_DEBOUNCE_TIME = 2000; //多次弹吐司时间间隔
    private static String oldMsg = null;
    private static View toastView = null;
    private static long oneTime = 0;
    private static long twoTime = 0;

    public static void showToast(final Context context, String msg) {
        try {
            if (msg != null && !msg.isEmpty()) {
                //设置避免频繁弹出相同吐司
                if (oldMsg == null) {
                    oldMsg = msg;
                    oneTime = System.currentTimeMillis();
                } else {
                    twoTime = System.currentTimeMillis();
                    // For example, "A" at 0 ms is shown, "A" again at 1500 ms is dropped, and "A"
                    // at 2500 ms is shown again.
                    if (twoTime - oneTime > TOAST_DEBOUNCE_TIME) {
                        oneTime = twoTime;
                        oldMsg = msg;
                    } else {
                        // A duplicate is dropped without resetting oneTime, so the window still
                        // runs from the last shown toast.
                        if (oldMsg.equals(msg)) {
                            return;
                        }
                        // A different message within the window is shown, but oldMsg keeps the
                        // earlier text.
                        oneTime = twoTime;
                    }
                }
                // The toast and view are built from the first caller's context and then reused,
                // with only the text changing.
                if (toast == null) {
                    toastView = LayoutInflater.from(context).inflate(R.layout.layout_toast, null);
                    TextView tvToast = (TextView) toastView.findViewById(R.id.tv_toast);
                    tvToast.setText(msg);
                    toast = new Toast(context);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setView(toastView);
                } else {
                    TextView tvToast = (TextView) toastView.findViewById(R.id.tv_toast);
                    tvToast.setText(msg);
                    toast.setDuration(Toast.LENGTH_SHORT);
                }
                toast.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showToast2(Context context, String msg) {
        View toastView = LayoutInflater.from(context).inflate(R.layout.layout_toast, null);
        TextView tvToast = (TextView) toastView.findViewById(R.id.tv_toast);
        tvToast.setText(msg);

        if (toast == null) {
            toast = new Toast(context);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(toastView);
            toast.show();
        } else {
            // Cancelling first stops the previous toast from staying on screen under the new one.
            toast.cancel();
            toast = null;
            toast = new Toast(context);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(toastView);
            toast.show();
        }
    }

    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
        }
    }


}
