/*
 * Offers typed handles to a time-picking layout: two WheelPicker views (hourPicker and
 * minutePicker), cancel and confirm buttons, and the MotionLayout root. Instances come from
 * inflate, which builds the views from R.layout.layout_timepicker_monitor_motion, or from bind,
 * which adopts a tree already inflated from that resource. Every overload reaches ViewDataBinding,
 * and those without a component argument supply DataBindingUtil.getDefaultComponent(). The fields
 * are final, so a binding always refers to the views of a single tree.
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
 * Binding for layout_timepicker_monitor_motion: one field for each view with an id and each included layout.
 */
public abstract class LayoutTimepickerMonitorMotionBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button cancel;
    @NonNull
    public final android.widget.Button confirm;
    @NonNull
    public final com.super_rabbit.wheel_picker.WheelPicker hourPicker;
    @NonNull
    public final com.super_rabbit.wheel_picker.WheelPicker minutePicker;
    @NonNull
    public final androidx.constraintlayout.motion.widget.MotionLayout motion;
    /**
     * Parameters follow field order, not the slot order used by the subclass. The subclass casts
     * each slot of its binding array to the matching type before calling this.
     */
    protected LayoutTimepickerMonitorMotionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button cancel
        , android.widget.Button confirm
        , com.super_rabbit.wheel_picker.WheelPicker hourPicker
        , com.super_rabbit.wheel_picker.WheelPicker minutePicker
        , androidx.constraintlayout.motion.widget.MotionLayout motion
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancel = cancel;
        this.confirm = confirm;
        this.hourPicker = hourPicker;
        this.minutePicker = minutePicker;
        this.motion = motion;
    }
    @NonNull
    public static LayoutTimepickerMonitorMotionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, so callers never deal with the deprecated
        // component parameter.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutTimepickerMonitorMotionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LayoutTimepickerMonitorMotionBinding>inflateInternal(inflater, R.layout.layout_timepicker_monitor_motion, root, attachToRoot, component);
    }
    @NonNull
    public static LayoutTimepickerMonitorMotionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutTimepickerMonitorMotionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the caller decides where binding.getRoot() is placed.
        return ViewDataBinding.<LayoutTimepickerMonitorMotionBinding>inflateInternal(inflater, R.layout.layout_timepicker_monitor_motion, null, false, component);
    }
    public static LayoutTimepickerMonitorMotionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutTimepickerMonitorMotionBinding bind(@NonNull View view, @Nullable Object component) {
        return (LayoutTimepickerMonitorMotionBinding)bind(component, view, R.layout.layout_timepicker_monitor_motion);
    }
}
