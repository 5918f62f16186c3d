/*
 * Holds typed references to the views of the activity_bind_ventilator_confirm layout: a Button,
 * two TextViews, and the child bindings of the back and network-timeout includes. Callers get an
 * instance from the static inflate or bind methods. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads, which hand
 * R.layout.activity_bind_ventilator_confirm to ViewDataBinding. The fields are final and set once
 * by the protected constructor, so a subclass must resolve every view before calling it.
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
 * Binding for activity_bind_ventilator_confirm: one field for each view with an id and each included layout.
 */
public abstract class ActivityBindVentilatorConfirmBinding extends ViewDataBinding {
    /**
     * Child binding of the included back layout, not a view; the views inside that include are
     * reached through its own fields.
     */
    @NonNull
    public final com.fenterix.nppvpatientclient.databinding.LayoutBackBinding back;
    @NonNull
    public final android.widget.Button confirm;
    @NonNull
    public final android.widget.TextView model;
    @NonNull
    public final com.fenterix.nppvpatientclient.databinding.LayoutNetworkTimeoutBinding networkTimeout;
    @NonNull
    public final android.widget.TextView sn;
    /**
     * _localFieldCount is the number of observed objects the subclass tracks;
     * ActivityBindVentilatorConfirmBindingImpl passes 2, one for each child binding.
     */
    protected ActivityBindVentilatorConfirmBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.fenterix.nppvpatientclient.databinding.LayoutBackBinding back
        , android.widget.Button confirm
        , android.widget.TextView model
        , com.fenterix.nppvpatientclient.databinding.LayoutNetworkTimeoutBinding networkTimeout
        , android.widget.TextView sn
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.back = back;
        this.confirm = confirm;
        this.model = model;
        this.networkTimeout = networkTimeout;
        this.sn = sn;
    }
    /**
     * With attachToRoot true the new layout is added to root; with false, root only supplies
     * layout parameters.
     */
    @NonNull
    public static ActivityBindVentilatorConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityBindVentilatorConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityBindVentilatorConfirmBinding>inflateInternal(inflater, R.layout.activity_bind_ventilator_confirm, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent and does not attach, matching the null root and false in the
     * overload it reaches.
     */
    @NonNull
    public static ActivityBindVentilatorConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityBindVentilatorConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityBindVentilatorConfirmBinding>inflateInternal(inflater, R.layout.activity_bind_ventilator_confirm, null, false, component);
    }
    /**
     * Wraps a view already inflated from this layout instead of inflating a new one.
     */
    public static ActivityBindVentilatorConfirmBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityBindVentilatorConfirmBinding bind(@NonNull View view, @Nullable Object component) {
        // The three-argument bind is ViewDataBinding's, which returns the base type, hence the
        // cast.
        return (ActivityBindVentilatorConfirmBinding)bind(component, view, R.layout.activity_bind_ventilator_confirm);
    }
}
