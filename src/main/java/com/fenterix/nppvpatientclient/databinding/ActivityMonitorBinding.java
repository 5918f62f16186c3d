/*
 * Declares the typed view holder for the activity_monitor layout. It holds six includes: startTime
 * and endTime share LayoutMonitorBinding, startTimePicker and endTimePicker share
 * LayoutTimepickerMonitorMotionBinding, and there are networkTimeout and title. Alongside them are
 * a MotionLayout, two ConstraintLayouts, a ShadowLayout, images, texts and a confirm Button. Each
 * of the sixteen views or child bindings is stored once in a final field by the constructor. Every
 * static inflate and bind overload ends in the base class with R.layout.activity_monitor, and the
 * short forms add DataBindingUtil's default component.
 */
package com.fenterix.nppvpatientclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenterix.nppvpatientclient.R;

public abstract class ActivityMonitorBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button confirm;
    /**
     * Shares LayoutMonitorBinding with startTime, so the two are separate fields of one type and a
     * swap between them still compiles.
     */
    @NonNull
    public final com.fenterix.nppvpatientclient.databinding.LayoutMonitorBinding endTime;
    /**
     * Same type as startTimePicker, so only the field name tells them apart.
     */
    @NonNull
    public final com.fenterix.nppvpatientclient.databinding.LayoutTimepickerMonitorMotionBinding endTimePicker;
    @NonNull
    public final android.widget.ImageView imageView13;
    @NonNull
    public final android.widget.ImageView imageView15;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout monitor;
    @NonNull
    public final android.view.View monitorBackView;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout monitorState;
    @NonNull
    public final androidx.constraintlayout.motion.widget.MotionLayout motion;
    /**
     * This included block is held as its own binding and is reached through this field rather than
     * by looking up a view.
     */
    @NonNull
    public final com.fenterix.nppvpatientclient.databinding.LayoutNetworkTimeoutBinding networkTimeout;
    @NonNull
    public final com.lihang.ShadowLayout shadowLayout4;
    @NonNull
    public final com.fenterix.nppvpatientclient.databinding.LayoutMonitorBinding startTime;
    @NonNull
    public final com.fenterix.nppvpatientclient.databinding.LayoutTimepickerMonitorMotionBinding startTimePicker;
    @NonNull
    public final android.widget.TextView state;
    @NonNull
    public final android.widget.TextView textView;
    /**
     * The title bar include has the type LayoutBack2Binding, unlike the head include used by the
     * other screens.
     */
    @NonNull
    public final com.fenterix.nppvpatientclient.databinding.LayoutBack2Binding title;
    /**
     * Parameters follow the field declarations in alphabetical order. A subclass must pass them in
     * exactly this order, because several share a type and a swap would not be caught.
     */
    protected ActivityMonitorBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button confirm
        , com.fenterix.nppvpatientclient.databinding.LayoutMonitorBinding endTime
        , com.fenterix.nppvpatientclient.databinding.LayoutTimepickerMonitorMotionBinding endTimePicker
        , android.widget.ImageView imageView13
        , android.widget.ImageView imageView15
        , androidx.constraintlayout.widget.ConstraintLayout monitor
        , android.view.View monitorBackView
        , androidx.constraintlayout.widget.ConstraintLayout monitorState
        , androidx.constraintlayout.motion.widget.MotionLayout motion
        , com.fenterix.nppvpatientclient.databinding.LayoutNetworkTimeoutBinding networkTimeout
        , com.lihang.ShadowLayout shadowLayout4
        , com.fenterix.nppvpatientclient.databinding.LayoutMonitorBinding startTime
        , com.fenterix.nppvpatientclient.databinding.LayoutTimepickerMonitorMotionBinding startTimePicker
        , android.widget.TextView state
        , android.widget.TextView textView
        , com.fenterix.nppvpatientclient.databinding.LayoutBack2Binding title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirm = confirm;
        this.endTime = endTime;
        this.endTimePicker = endTimePicker;
        this.imageView13 = imageView13;
        this.imageView15 = imageView15;
        this.monitor = monitor;
        this.monitorBackView = monitorBackView;
        this.monitorState = monitorState;
        this.motion = motion;
        this.networkTimeout = networkTimeout;
        this.shadowLayout4 = shadowLayout4;
        this.startTime = startTime;
        this.startTimePicker = startTimePicker;
        this.state = state;
        this.textView = textView;
        this.title = title;
    }
    @NonNull
    public static ActivityMonitorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityMonitorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Every inflate path ends here or in the two-argument form, tied to
        // R.layout.activity_monitor.
        return (ActivityMonitorBinding)inflateInternal(inflater, R.layout.activity_monitor, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityMonitorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityMonitorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and without attaching, so the caller adds the returned root.
        return (ActivityMonitorBinding)inflateInternal(inflater, R.layout.activity_monitor, null, false, bindingComponent);
    }
    public static ActivityMonitorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityMonitorBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds a view already inflated from activity_monitor instead of creating a new tree.
        return (ActivityMonitorBinding)bind(bindingComponent, view, R.layout.activity_monitor);
    }
}
