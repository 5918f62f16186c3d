/*
 * Gives typed access to the device_icon layout through its root MotionLayout. Static methods
 * either inflate the layout or bind an existing view from it. The component-free overloads call
 * DataBindingUtil's default component and pass it to the deprecated overloads. Those use
 * R.layout.device_icon with inflateInternal or the base bind.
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
 * Binding for device_icon: one field for each view with an id and each included layout.
 */
public abstract class DeviceIconBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.motion.widget.MotionLayout motion;
    /**
     * The only field is the root MotionLayout; it is final and set once here.
     */
    protected DeviceIconBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.motion.widget.MotionLayout motion
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.motion = motion;
    }
    @NonNull
    public static DeviceIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DeviceIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root, if non-null, supplies layout parameters, and it becomes the parent only when
        // attachToRoot is true.
        return ViewDataBinding.<DeviceIconBinding>inflateInternal(inflater, R.layout.device_icon, root, attachToRoot, component);
    }
    @NonNull
    public static DeviceIconBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DeviceIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Uses a null parent and false, so the MotionLayout comes back unattached.
        return ViewDataBinding.<DeviceIconBinding>inflateInternal(inflater, R.layout.device_icon, null, false, component);
    }
    public static DeviceIconBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DeviceIconBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id decides the binding type, so view is expected to be a device_icon root.
        return (DeviceIconBinding)bind(component, view, R.layout.device_icon);
    }
}
