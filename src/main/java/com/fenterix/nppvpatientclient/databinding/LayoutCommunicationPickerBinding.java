/*
 * Exposes the views of layout_communication_picker: cancel and confirm Buttons, a
 * ConstraintLayout, a MotionLayout and a WheelPicker from the wheel_picker library. Static inflate
 * overloads build a new tree, and the bind overloads wrap an existing one. Overloads that take no
 * component use DataBindingUtil's default component, and every path passes
 * R.layout.layout_communication_picker. The fields are final and set only through the protected
 * constructor, which a concrete subclass calls with views looked up from the tree.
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

public abstract class LayoutCommunicationPickerBinding extends ViewDataBinding {
    @NonNull
    public final Button cancel;
    @NonNull
    public final Button confirm;
    @NonNull
    public final ConstraintLayout constraintLayout4;
    @NonNull
    public final MotionLayout motion;
    @NonNull
    public final WheelPicker picker;
    /**
     * The subclass must pass views in exactly this order. cancel and confirm share the Button
     * type, so swapping them would compile but wire the wrong buttons.
     */
    protected LayoutCommunicationPickerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button cancel
        , Button confirm
        , ConstraintLayout constraintLayout4
        , MotionLayout motion
        , WheelPicker picker
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancel = cancel;
        this.confirm = confirm;
        this.constraintLayout4 = constraintLayout4;
        this.motion = motion;
        this.picker = picker;
    }
    @NonNull
    public static LayoutCommunicationPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is false, root supplies only layout parameters and the view is not
        // added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutCommunicationPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (LayoutCommunicationPickerBinding)ViewDataBinding.<LayoutCommunicationPickerBinding>inflateInternal(inflater, R.layout.layout_communication_picker, root, attachToRoot, component);
    }
    @NonNull
    public static LayoutCommunicationPickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutCommunicationPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with a null parent, so the caller places the returned root view.
        return (LayoutCommunicationPickerBinding)ViewDataBinding.<LayoutCommunicationPickerBinding>inflateInternal(inflater, R.layout.layout_communication_picker, null, false, component);
    }
    public static LayoutCommunicationPickerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutCommunicationPickerBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps an existing layout_communication_picker tree rather than inflating a new one.
        return (LayoutCommunicationPickerBinding)bind(component, view, R.layout.layout_communication_picker);
    }
}
