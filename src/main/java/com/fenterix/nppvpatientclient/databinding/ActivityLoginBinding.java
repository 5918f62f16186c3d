/*
 * Declares the typed references into the activity_login view tree and the static ways to obtain
 * them. Every inflate overload ends in ViewDataBinding.inflateInternal with the activity_login
 * layout. Both bind overloads end in ViewDataBinding.bind on a tree that already exists. The
 * concrete subclass that finds the views and fills these final fields is what those calls return,
 * so callers only ever see this abstract type.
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
 * Binding for activity_login: one field for each view with an id and each included layout.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button button;
    @NonNull
    public final android.widget.CheckBox checkBox;
    @NonNull
    public final android.widget.TextView passwordOrCode;
    @NonNull
    public final android.widget.TextView privacyStatement;
    @NonNull
    public final android.widget.RelativeLayout progress;
    @NonNull
    public final android.widget.TextView register;
    @NonNull
    public final android.widget.TextView userAgreement;
    @NonNull
    public final android.widget.TextView version;
    /**
     * Only stores what a subclass has already located. _localFieldCount goes to ViewDataBinding to
     * size its per-field listener slots, and the login subclass passes 0.
     */
    protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button button
        , android.widget.CheckBox checkBox
        , android.widget.TextView passwordOrCode
        , android.widget.TextView privacyStatement
        , android.widget.RelativeLayout progress
        , android.widget.TextView register
        , android.widget.TextView userAgreement
        , android.widget.TextView version
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.checkBox = checkBox;
        this.passwordOrCode = passwordOrCode;
        this.privacyStatement = privacyStatement;
        this.progress = progress;
        this.register = register;
        this.userAgreement = userAgreement;
        this.version = version;
    }
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the component registered through DataBindingUtil, which stays null unless the app
        // sets one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With a non-null root the inflater takes layout params from it, and attachToRoot true
        // also adds the new tree to root.
        return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attaching, so the returned root is detached until the
        // caller adds it, for example through setContentView.
        return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
    }
    public static ActivityLoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
        // Expects view to be the root of a tree inflated from activity_login.
        return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
    }
}
