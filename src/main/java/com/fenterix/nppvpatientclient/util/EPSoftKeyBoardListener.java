/*
 * Detects the soft keyboard showing and hiding by watching the height of the window's visible
 * frame on every global layout pass of the decor view. The constructor attaches the layout hook,
 * and setListener builds an instance and then attaches the callback. Each pass compares the
 * current height with the stored one. A drop of more than 200 reports a show, and a rise of more
 * than 200 reports a hide, each passing the difference as the keyboard height.
 */
package com.fenterix.nppvpatientclient.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class EPSoftKeyBoardListener {
    // activity的根视图
    private View rootView;
    // 上一次记录的可视区域高度
    private int rootViewVisibleHeight;

    /**
     * Null until setListener assigns it, so the callbacks below check for null before use.
     */
    private OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;


    public interface OnSoftKeyBoardChangeListener {
        // 当键盘弹出隐藏的时候会调用此方法通知监听者
        void keyBoardHide(int height);
        void keyBoardShow(int height);
    }

    // 设置键盘弹出或隐藏的监听者
    private void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener listener) {
        onSoftKeyBoardChangeListener = listener;
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        // The new instance is not returned; the layout hook keeps it alive for as long as the
        // decor view's observer holds it.
        new EPSoftKeyBoardListener(activity).setOnSoftKeyBoardChangeListener(listener);
    }


    public EPSoftKeyBoardListener(Activity activity) {
        // 获取activity的根视图
        rootView = activity.getWindow().getDecorView();

        // 监听视图树中全局布局发生改变或者视图树种的某个视图的可视状态发生改变
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 获取当前视图可视区域，
                Rect rect = new Rect();
                // 获取当前界面可视部分
                rootView.getWindowVisibleDisplayFrame(rect);

                // 当前可视区域的高度
                int rootInvisibleHeight = rect.height();
                // 第一次赋值时，rootViewVisibleHeight为0，并不触发键盘弹出或点击事件
                if (rootViewVisibleHeight == 0) {
                    // The first pass only records a baseline, so a keyboard already open at that
                    // moment is never reported.
                    rootViewVisibleHeight = rootInvisibleHeight;
                    return;
                }
                if (rootViewVisibleHeight == rootInvisibleHeight) {
                    // 当高度没有变化时，说明键盘的弹出没有改变view树的可视区域的大小。
                    return;
                }
                // 若上一次的可视区域高度大于本次的可视区域高度200以上，
                // 说明键盘弹出并获取焦点，盖住屏幕，获取键盘高度
                if (rootViewVisibleHeight - rootInvisibleHeight > 200) {
                    // 若不为空则回调键盘弹出接口
                    if (onSoftKeyBoardChangeListener != null) {
                        // For example, a stored height of 1920 and a current height of 1100 give a
                        // drop of 820, which is reported as the keyboard height.
                        onSoftKeyBoardChangeListener.keyBoardShow(rootViewVisibleHeight - rootInvisibleHeight);
                    }
                    // The shrunken height becomes the new baseline, so the later hide is measured
                    // against it.
                    rootViewVisibleHeight = rootInvisibleHeight;
                    return;
                }
                // 说明键盘从下落变为隐藏
                if (rootInvisibleHeight - rootViewVisibleHeight > 200) {
                    // A change of 1 to 200 in either direction passes both checks and leaves the
                    // baseline untouched.
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener.keyBoardHide(rootInvisibleHeight - rootViewVisibleHeight);
                    }
                    rootViewVisibleHeight = rootInvisibleHeight;
                }
            }
        });
    }
}
