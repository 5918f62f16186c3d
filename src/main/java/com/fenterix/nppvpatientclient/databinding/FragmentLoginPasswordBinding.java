/*
 * Exposes the fragment_login_password layout through two fields, each itself a binding of the
 * layout_login_edit layout, so each included copy is reached through its own binding object. All
 * inflate and bind factories end in library calls that create the concrete subclass. That subclass
 * builds both nested bindings and passes them to the protected constructor.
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
 * Binding for fragment_login_password: one field for each view with an id and each included layout.
 */
public abstract class FragmentLoginPasswordBinding extends ViewDataBinding {
    @NonNull
    public final com.fenterix.nppvpatientclient.databinding.LayoutLoginEditBinding layoutPassword;
    @NonNull
    public final com.fenterix.nppvpatientclient.databinding.LayoutLoginEditBinding layoutPhone;
    /**
     * Both parameters share the type LayoutLoginEditBinding, so swapped arguments still compile;
     * the subclass decides which included layout becomes layoutPhone and which becomes
     * layoutPassword.
     */
    protected FragmentLoginPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.fenterix.nppvpatientclient.databinding.LayoutLoginEditBinding layoutPassword
        , com.fenterix.nppvpatientclient.databinding.LayoutLoginEditBinding layoutPhone
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutPassword = layoutPassword;
        this.layoutPhone = layoutPhone;
    }
    @NonNull
    public static FragmentLoginPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentLoginPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates fragment_login_password; root may be null, and the new view is attached to it
        // only when attachToRoot is true.
        return ViewDataBinding.<FragmentLoginPasswordBinding>inflateInternal(inflater, R.layout.fragment_login_password, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentLoginPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentLoginPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so the returned root has no container layout parameters and
        // the caller must add it to a view.
        return ViewDataBinding.<FragmentLoginPasswordBinding>inflateInternal(inflater, R.layout.fragment_login_password, null, false, component);
    }
    public static FragmentLoginPasswordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentLoginPasswordBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view already inflated from fragment_login_password rather than inflating a new
        // one.
        return (FragmentLoginPasswordBinding)bind(component, view, R.layout.fragment_login_password);
    }
}
