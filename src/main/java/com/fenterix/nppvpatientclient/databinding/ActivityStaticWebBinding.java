/*
 * Gives typed access to the activity_static_web layout: the included header binding and the web
 * view inside it. Static methods create the binding either by inflating the layout or by binding a
 * view already inflated from it. Overloads that lack a component fetch DataBindingUtil's default
 * component and delegate to the deprecated overloads. Those pass R.layout.activity_static_web to
 * inflateInternal or to the base bind.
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
 * Binding for activity_static_web: one field for each view with an id and each included layout.
 */
public abstract class ActivityStaticWebBinding extends ViewDataBinding {
    @NonNull
    public final com.fenterix.nppvpatientclient.databinding.LayoutHeadBinding head;
    @NonNull
    public final android.webkit.WebView webView;
    /**
     * head and webView are fixed here for the binding's whole life; the local field count is
     * passed straight to the base class.
     */
    protected ActivityStaticWebBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.fenterix.nppvpatientclient.databinding.LayoutHeadBinding head
        , android.webkit.WebView webView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.head = head;
        this.webView = webView;
    }
    @NonNull
    public static ActivityStaticWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityStaticWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether the inflated tree is added to root or only takes layout
        // parameters from it.
        return ViewDataBinding.<ActivityStaticWebBinding>inflateInternal(inflater, R.layout.activity_static_web, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityStaticWebBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityStaticWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent and false, the caller receives a detached tree and must place it itself.
        return ViewDataBinding.<ActivityStaticWebBinding>inflateInternal(inflater, R.layout.activity_static_web, null, false, component);
    }
    public static ActivityStaticWebBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityStaticWebBinding bind(@NonNull View view, @Nullable Object component) {
        // The result is cast to this type, so view should be the root of an activity_static_web
        // layout.
        return (ActivityStaticWebBinding)bind(component, view, R.layout.activity_static_web);
    }
}
