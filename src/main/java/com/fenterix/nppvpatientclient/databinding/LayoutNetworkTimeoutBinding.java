/*
 * Exposes the network-timeout layout's Button and its root ConstraintLayout as public final
 * fields. It offers static helpers to inflate R.layout.layout_network_timeout or bind a view
 * already inflated from it. The overloads without a component forward
 * DataBindingUtil.getDefaultComponent() to the deprecated ones. Those call
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind. A subclass supplies button and then
 * layout through the protected constructor.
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
 * Binding for layout_network_timeout: one field for each view with an id and each included layout.
 */
public abstract class LayoutNetworkTimeoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button button;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout layout;
    protected LayoutNetworkTimeoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button button
        , androidx.constraintlayout.widget.ConstraintLayout layout
    ) {
        // The subclass passes 0 for _localFieldCount, since it watches no observable fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.layout = layout;
    }
    @NonNull
    public static LayoutNetworkTimeoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Hands the caller's parent and attach choice on, with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutNetworkTimeoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LayoutNetworkTimeoutBinding>inflateInternal(inflater, R.layout.layout_network_timeout, root, attachToRoot, component);
    }
    @NonNull
    public static LayoutNetworkTimeoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutNetworkTimeoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and attachToRoot false return the root unattached.
        return ViewDataBinding.<LayoutNetworkTimeoutBinding>inflateInternal(inflater, R.layout.layout_network_timeout, null, false, component);
    }
    public static LayoutNetworkTimeoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutNetworkTimeoutBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the result of the base bind for layout_network_timeout.
        return (LayoutNetworkTimeoutBinding)bind(component, view, R.layout.layout_network_timeout);
    }
}
