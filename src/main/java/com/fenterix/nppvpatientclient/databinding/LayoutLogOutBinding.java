/*
 * Exposes the views of layout_log_out as final fields: cancel and confirm buttons, a constraint
 * layout, a plain View and a MotionLayout. The protected constructor sets each field once and is
 * called by a concrete subclass after it locates the views. Callers get an instance from an
 * inflate overload, which inflates the layout by id, or from bind, which wraps an existing root
 * view. Overloads lacking a component argument use DataBindingUtil's default.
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
 * Binding for layout_log_out: one field for each view with an id and each included layout.
 */
public abstract class LayoutLogOutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button cancel;
    @NonNull
    public final android.widget.Button confirm;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout6;
    @NonNull
    public final androidx.constraintlayout.motion.widget.MotionLayout motion;
    /**
     * Typed only as View, so callers needing a subclass must cast it.
     */
    @NonNull
    public final android.view.View view;
    /**
     * Parameters run cancel, confirm, constraintLayout6, motion, view; subclasses must pass views
     * in that order.
     */
    protected LayoutLogOutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button cancel
        , android.widget.Button confirm
        , androidx.constraintlayout.widget.ConstraintLayout constraintLayout6
        , androidx.constraintlayout.motion.widget.MotionLayout motion
        , android.view.View view
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancel = cancel;
        this.confirm = confirm;
        this.constraintLayout6 = constraintLayout6;
        this.motion = motion;
        this.view = view;
    }
    @NonNull
    public static LayoutLogOutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutLogOutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Both component-taking inflate overloads pass R.layout.layout_log_out; this one also
        // forwards root and attachToRoot.
        return ViewDataBinding.<LayoutLogOutBinding>inflateInternal(inflater, R.layout.layout_log_out, root, attachToRoot, component);
    }
    @NonNull
    public static LayoutLogOutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutLogOutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<LayoutLogOutBinding>inflateInternal(inflater, R.layout.layout_log_out, null, false, component);
    }
    public static LayoutLogOutBinding bind(@NonNull View view) {
        // Inside this static method, view is the parameter, not the field of the same name.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutLogOutBinding bind(@NonNull View view, @Nullable Object component) {
        return (LayoutLogOutBinding)bind(component, view, R.layout.layout_log_out);
    }
}
