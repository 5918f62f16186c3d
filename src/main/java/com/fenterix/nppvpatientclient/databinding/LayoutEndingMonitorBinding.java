/*
 * Exposes the views of layout_ending_monitor as final fields: a MotionLayout, a close image, text
 * views for time, date, heart rate, blood oxygen and end, and a CircleProgressView. The protected
 * constructor sets the fields once and is called by a concrete subclass after it locates the
 * views. Callers reach an instance through the inflate overloads, which inflate the layout by id,
 * or through bind, which wraps an existing root. Overloads that omit the component use
 * DataBindingUtil's default.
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

/**
 * Binding for layout_ending_monitor: one field for each view with an id and each included layout.
 */
public abstract class LayoutEndingMonitorBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView bloodOxygen;
    /**
     * A custom view type from the app's view package, so it is stored under its own type rather
     * than as a plain View.
     */
    @NonNull
    public final com.fenterix.nppvpatientclient.view.CircleProgressView circleProgressView;
    @NonNull
    public final android.widget.ImageView close;
    @NonNull
    public final android.widget.TextView date;
    @NonNull
    public final android.widget.TextView end;
    @NonNull
    public final android.widget.TextView heartRate;
    /**
     * Holds the root view of the layout.
     */
    @NonNull
    public final androidx.constraintlayout.motion.widget.MotionLayout motion;
    @NonNull
    public final android.widget.TextView time;
    /**
     * Parameters come in the same order as the fields, so a subclass must pass each view in that
     * position.
     */
    protected LayoutEndingMonitorBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView bloodOxygen
        , com.fenterix.nppvpatientclient.view.CircleProgressView circleProgressView
        , android.widget.ImageView close
        , android.widget.TextView date
        , android.widget.TextView end
        , android.widget.TextView heartRate
        , androidx.constraintlayout.motion.widget.MotionLayout motion
        , android.widget.TextView time
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bloodOxygen = bloodOxygen;
        this.circleProgressView = circleProgressView;
        this.close = close;
        this.date = date;
        this.end = end;
        this.heartRate = heartRate;
        this.motion = motion;
        this.time = time;
    }
    @NonNull
    public static LayoutEndingMonitorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutEndingMonitorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot has LayoutInflater's meaning; with true the layout is added to root on
        // inflation.
        return ViewDataBinding.<LayoutEndingMonitorBinding>inflateInternal(inflater, R.layout.layout_ending_monitor, root, attachToRoot, component);
    }
    @NonNull
    public static LayoutEndingMonitorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutEndingMonitorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the returned root stays detached until the caller adds it.
        return ViewDataBinding.<LayoutEndingMonitorBinding>inflateInternal(inflater, R.layout.layout_ending_monitor, null, false, component);
    }
    public static LayoutEndingMonitorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutEndingMonitorBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id fixes the expected layout; view should be the root of an inflated
        // layout_ending_monitor.
        return (LayoutEndingMonitorBinding)bind(component, view, R.layout.layout_ending_monitor);
    }
}
