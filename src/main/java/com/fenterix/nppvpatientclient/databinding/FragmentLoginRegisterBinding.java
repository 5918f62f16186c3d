/*
 * Exposes the fragment_login_register layout: an EditText and a Button taken directly from it,
 * plus layoutPhone, the binding of an included layout_login_edit. The static inflate and bind
 * overloads create the concrete subclass through library calls. The overloads without a component
 * argument supply DataBindingUtil's default one.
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
 * Binding for fragment_login_register: one field for each view with an id and each included layout.
 */
public abstract class FragmentLoginRegisterBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.EditText code;
    @NonNull
    public final android.widget.Button getCode;
    @NonNull
    public final com.fenterix.nppvpatientclient.databinding.LayoutLoginEditBinding layoutPhone;
    /**
     * Stores the views and the nested binding already found by the subclass; _localFieldCount is
     * passed through so the base class sizes its table of observed fields.
     */
    protected FragmentLoginRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.EditText code
        , android.widget.Button getCode
        , com.fenterix.nppvpatientclient.databinding.LayoutLoginEditBinding layoutPhone
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.code = code;
        this.getCode = getCode;
        this.layoutPhone = layoutPhone;
    }
    @NonNull
    public static FragmentLoginRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentLoginRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates fragment_login_register; when attachToRoot is false, root, which may be null,
        // only supplies layout parameters.
        return ViewDataBinding.<FragmentLoginRegisterBinding>inflateInternal(inflater, R.layout.fragment_login_register, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentLoginRegisterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentLoginRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so nothing is attached and no parent layout parameters
        // are applied.
        return ViewDataBinding.<FragmentLoginRegisterBinding>inflateInternal(inflater, R.layout.fragment_login_register, null, false, component);
    }
    public static FragmentLoginRegisterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentLoginRegisterBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view that already holds the fragment_login_register layout instead of inflating
        // it again.
        return (FragmentLoginRegisterBinding)bind(component, view, R.layout.fragment_login_register);
    }
}
