/*
 * Exposes the views of layout_contact_timepicker: cancel and confirm Buttons, a ConstraintLayout,
 * a MotionLayout and two WheelPickers named startPicker and endPicker. The registration fragment
 * uses this layout for its contact-time slot. Static inflate overloads create a new view tree,
 * attached or detached, and the bind overloads wrap a tree that already exists. Overloads without
 * a component use DataBindingUtil's default component, and every path passes
 * R.layout.layout_contact_timepicker.
 */
package com.fenterix.nppvpatientclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenterix.nppvpatientclient.R;
import com.super_rabbit.wheel_picker.WheelPicker;

public abstract class LayoutContactTimepickerBinding extends ViewDataBinding {
    @NonNull
    public final Button cancel;
    @NonNull
    public final Button confirm;
    @NonNull
    public final ConstraintLayout constraintLayout3;
    @NonNull
    public final WheelPicker endPicker;
    @NonNull
    public final MotionLayout motion;
    @NonNull
    public final WheelPicker startPicker;
    /**
     * Parameter order binds each view to its field. startPicker and endPicker share a type, as do
     * cancel and confirm, so a wrong order would compile but swap them.
     */
    protected LayoutContactTimepickerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button cancel
        , Button confirm
        , ConstraintLayout constraintLayout3
        , WheelPicker endPicker
        , MotionLayout motion
        , WheelPicker startPicker
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancel = cancel;
        this.confirm = confirm;
        this.constraintLayout3 = constraintLayout3;
        this.endPicker = endPicker;
        this.motion = motion;
        this.startPicker = startPicker;
    }
    @NonNull
    public static LayoutContactTimepickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root gives layout parameters. The view is added to it only when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutContactTimepickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (LayoutContactTimepickerBinding)ViewDataBinding.<LayoutContactTimepickerBinding>inflateInternal(inflater, R.layout.layout_contact_timepicker, root, attachToRoot, component);
    }
    @NonNull
    public static LayoutContactTimepickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutContactTimepickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attachment, so the caller must add the root view itself.
        return (LayoutContactTimepickerBinding)ViewDataBinding.<LayoutContactTimepickerBinding>inflateInternal(inflater, R.layout.layout_contact_timepicker, null, false, component);
    }
    public static LayoutContactTimepickerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutContactTimepickerBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps an already inflated layout_contact_timepicker tree rather than inflating one.
        return (LayoutContactTimepickerBinding)bind(component, view, R.layout.layout_contact_timepicker);
    }
}
