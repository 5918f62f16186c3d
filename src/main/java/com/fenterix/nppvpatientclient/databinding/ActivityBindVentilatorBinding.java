/*
 * Gives typed access to the ventilator-binding screen. The screen has a scan area with a barcode
 * view, an entry area with an edit box, a confirm button and a lookup text, a toggle text, and two
 * included layouts: a back bar and a network-timeout notice. Static helpers inflate the
 * activity_bind_ventilator layout or attach to an existing view. The overloads without a component
 * pass DataBindingUtil's default component to the deprecated ones, which do the work through
 * ViewDataBinding.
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
 * Binding for activity_bind_ventilator: one field for each view with an id and each included layout.
 */
public abstract class ActivityBindVentilatorBinding extends ViewDataBinding {
    /**
     * A nested binding for the included back-bar layout, not a plain view.
     */
    @NonNull
    public final com.fenterix.nppvpatientclient.databinding.LayoutBackBinding back;
    @NonNull
    public final android.widget.EditText bindDeviceEdit;
    @NonNull
    public final android.widget.Button confirm;
    /**
     * The camera barcode view from the ZXing-based journeyapps scanner library. It sits inside
     * scanLayout.
     */
    @NonNull
    public final com.journeyapps.barcodescanner.DecoratedBarcodeView dbv;
    /**
     * The container for the manual entry views: the edit box, the confirm button and the lookup
     * text.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout editLayout;
    @NonNull
    public final android.widget.TextView findNumber;
    /**
     * A nested binding for the included network-timeout layout.
     */
    @NonNull
    public final com.fenterix.nppvpatientclient.databinding.LayoutNetworkTimeoutBinding networkTimeout;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout scanLayout;
    @NonNull
    public final android.widget.TextView scanOrInput;
    /**
     * _localFieldCount is the number of observed child bindings. This screen passes 2, for the
     * back bar and the timeout notice.
     */
    protected ActivityBindVentilatorBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.fenterix.nppvpatientclient.databinding.LayoutBackBinding back
        , android.widget.EditText bindDeviceEdit
        , android.widget.Button confirm
        , com.journeyapps.barcodescanner.DecoratedBarcodeView dbv
        , androidx.constraintlayout.widget.ConstraintLayout editLayout
        , android.widget.TextView findNumber
        , com.fenterix.nppvpatientclient.databinding.LayoutNetworkTimeoutBinding networkTimeout
        , androidx.constraintlayout.widget.ConstraintLayout scanLayout
        , android.widget.TextView scanOrInput
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.back = back;
        this.bindDeviceEdit = bindDeviceEdit;
        this.confirm = confirm;
        this.dbv = dbv;
        this.editLayout = editLayout;
        this.findNumber = findNumber;
        this.networkTimeout = networkTimeout;
        this.scanLayout = scanLayout;
        this.scanOrInput = scanOrInput;
    }
    @NonNull
    public static ActivityBindVentilatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityBindVentilatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityBindVentilatorBinding>inflateInternal(inflater, R.layout.activity_bind_ventilator, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityBindVentilatorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityBindVentilatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the view is neither attached nor given layout parameters from a
        // container.
        return ViewDataBinding.<ActivityBindVentilatorBinding>inflateInternal(inflater, R.layout.activity_bind_ventilator, null, false, component);
    }
    public static ActivityBindVentilatorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityBindVentilatorBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes view is the root of an activity_bind_ventilator layout.
        return (ActivityBindVentilatorBinding)bind(component, view, R.layout.activity_bind_ventilator);
    }
}
