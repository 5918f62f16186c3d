/*
 * Declares the typed view holder for the activity_mine layout, exposing an included head binding,
 * a WebView and two plain views, backView and bottomView. Every inflate and bind overload ends in
 * the base class with R.layout.activity_mine, and the shorter forms pass DataBindingUtil's default
 * component.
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

public abstract class ActivityMineBinding extends ViewDataBinding {
    @NonNull
    public final android.view.View backView;
    @NonNull
    public final android.view.View bottomView;
    @NonNull
    public final com.fenterix.nppvpatientclient.databinding.LayoutHeadBinding head;
    @NonNull
    public final android.webkit.WebView webView;
    /**
     * Fields are final and set once here, from views the subclass has already located.
     */
    protected ActivityMineBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View backView
        , android.view.View bottomView
        , com.fenterix.nppvpatientclient.databinding.LayoutHeadBinding head
        , android.webkit.WebView webView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backView = backView;
        this.bottomView = bottomView;
        this.head = head;
        this.webView = webView;
    }
    @NonNull
    public static ActivityMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component. If root is null, nothing is attached.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ActivityMineBinding)inflateInternal(inflater, R.layout.activity_mine, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityMineBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, through the same default-component path as the other short
        // form.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Passes a null parent and false for attaching, so the result is a detached tree.
        return (ActivityMineBinding)inflateInternal(inflater, R.layout.activity_mine, null, false, bindingComponent);
    }
    public static ActivityMineBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityMineBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Wraps an existing view inflated from activity_mine rather than creating one.
        return (ActivityMineBinding)bind(bindingComponent, view, R.layout.activity_mine);
    }
}
