/*
 * Holds typed references to the views of the activity_h5_detail layout: a plain View, a WebView,
 * and the child binding of the included head layout. The static inflate and bind methods create
 * instances. The component-free overloads pass DataBindingUtil.getDefaultComponent() to the
 * deprecated ones, which hand R.layout.activity_h5_detail to ViewDataBinding. The three final
 * fields are set once by the protected constructor.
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
 * Binding for activity_h5_detail: one field for each view with an id and each included layout.
 */
public abstract class ActivityH5DetailBinding extends ViewDataBinding {
    /**
     * Typed as a plain View, not a ViewGroup, so no child views can be added to it.
     */
    @NonNull
    public final android.view.View bottomView;
    @NonNull
    public final com.fenterix.nppvpatientclient.databinding.LayoutHeadBinding head;
    @NonNull
    public final android.webkit.WebView webView;
    /**
     * ActivityH5DetailBindingImpl passes 1 for its single observed child, head.
     */
    protected ActivityH5DetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View bottomView
        , com.fenterix.nppvpatientclient.databinding.LayoutHeadBinding head
        , android.webkit.WebView webView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomView = bottomView;
        this.head = head;
        this.webView = webView;
    }
    /**
     * The layout is attached to root only when attachToRoot is true.
     */
    @NonNull
    public static ActivityH5DetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityH5DetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityH5DetailBinding>inflateInternal(inflater, R.layout.activity_h5_detail, root, attachToRoot, component);
    }
    /**
     * No parent and no attachment.
     */
    @NonNull
    public static ActivityH5DetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityH5DetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityH5DetailBinding>inflateInternal(inflater, R.layout.activity_h5_detail, null, false, component);
    }
    /**
     * Binds an existing view of this layout instead of inflating a new one.
     */
    public static ActivityH5DetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityH5DetailBinding bind(@NonNull View view, @Nullable Object component) {
        // The base bind returns ViewDataBinding, so it is cast here.
        return (ActivityH5DetailBinding)bind(component, view, R.layout.activity_h5_detail);
    }
}
