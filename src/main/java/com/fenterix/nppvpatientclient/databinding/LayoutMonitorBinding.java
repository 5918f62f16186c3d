/*
 * Exposes the monitor layout's MotionLayout, time TextView and title TextView as public final
 * fields. It offers static ways to inflate R.layout.layout_monitor or to bind an existing view of
 * it. The two-argument and three-argument inflate overloads, and the single-argument bind, pass
 * DataBindingUtil.getDefaultComponent() to their deprecated counterparts. Those counterparts call
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind. A subclass supplies the views through
 * the protected constructor, in the order motion, time, title.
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
 * Binding for layout_monitor: one field for each view with an id and each included layout.
 */
public abstract class LayoutMonitorBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.motion.widget.MotionLayout motion;
    @NonNull
    public final android.widget.TextView time;
    @NonNull
    public final android.widget.TextView title;
    protected LayoutMonitorBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.motion.widget.MotionLayout motion
        , android.widget.TextView time
        , android.widget.TextView title
    ) {
        // The base class receives the root and the component, and sizes its observable-field
        // tracking from _localFieldCount.
        super(_bindingComponent, _root, _localFieldCount);
        this.motion = motion;
        this.time = time;
        this.title = title;
    }
    @NonNull
    public static LayoutMonitorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Keeps the caller's parent and attach choice and adds the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutMonitorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LayoutMonitorBinding>inflateInternal(inflater, R.layout.layout_monitor, root, attachToRoot, component);
    }
    @NonNull
    public static LayoutMonitorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutMonitorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and false attach mean the caller must add the returned root to a hierarchy
        // itself.
        return ViewDataBinding.<LayoutMonitorBinding>inflateInternal(inflater, R.layout.layout_monitor, null, false, component);
    }
    public static LayoutMonitorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutMonitorBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts whatever the base bind returns for layout_monitor to this type.
        return (LayoutMonitorBinding)bind(component, view, R.layout.layout_monitor);
    }
}
