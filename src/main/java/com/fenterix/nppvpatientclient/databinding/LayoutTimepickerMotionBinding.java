/*
 * Holds typed references to the views of layout_timepicker_motion: the MotionLayout root, an inner
 * ConstraintLayout named constraintLayout2, two WheelPicker views (hourPicker and minutePicker),
 * and cancel and confirm buttons. Instances are made by inflate from
 * R.layout.layout_timepicker_motion, or by bind on a tree already inflated from it, and each route
 * ends in a ViewDataBinding helper. The overloads lacking a component argument pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones. It exposes views only and declares
 * no variables.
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
 * Binding for layout_timepicker_motion: one field for each view with an id and each included layout.
 */
public abstract class LayoutTimepickerMotionBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button cancel;
    @NonNull
    public final android.widget.Button confirm;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout2;
    @NonNull
    public final com.super_rabbit.wheel_picker.WheelPicker hourPicker;
    @NonNull
    public final com.super_rabbit.wheel_picker.WheelPicker minutePicker;
    @NonNull
    public final androidx.constraintlayout.motion.widget.MotionLayout motion;
    /**
     * Takes the six views in field order. The subclass supplies them after one tree walk and
     * passes 0 for _localFieldCount, so the base class tracks no observable objects.
     */
    protected LayoutTimepickerMotionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button cancel
        , android.widget.Button confirm
        , androidx.constraintlayout.widget.ConstraintLayout constraintLayout2
        , com.super_rabbit.wheel_picker.WheelPicker hourPicker
        , com.super_rabbit.wheel_picker.WheelPicker minutePicker
        , androidx.constraintlayout.motion.widget.MotionLayout motion
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancel = cancel;
        this.confirm = confirm;
        this.constraintLayout2 = constraintLayout2;
        this.hourPicker = hourPicker;
        this.minutePicker = minutePicker;
        this.motion = motion;
    }
    @NonNull
    public static LayoutTimepickerMotionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutTimepickerMotionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LayoutTimepickerMotionBinding>inflateInternal(inflater, R.layout.layout_timepicker_motion, root, attachToRoot, component);
    }
    @NonNull
    public static LayoutTimepickerMotionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutTimepickerMotionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<LayoutTimepickerMotionBinding>inflateInternal(inflater, R.layout.layout_timepicker_motion, null, false, component);
    }
    public static LayoutTimepickerMotionBinding bind(@NonNull View view) {
        // bind does not inflate anything. It wraps the given view, which must come from
        // layout_timepicker_motion.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutTimepickerMotionBinding bind(@NonNull View view, @Nullable Object component) {
        return (LayoutTimepickerMotionBinding)bind(component, view, R.layout.layout_timepicker_motion);
    }
}
