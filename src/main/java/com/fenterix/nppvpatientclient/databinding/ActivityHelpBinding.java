/*
 * Holds typed references to the views of the activity_help layout: a WebView, a RelativeLayout
 * named progress, and child bindings for two includes, one of type LayoutNetworkTimeoutBinding and
 * one of type LayoutBack2Binding. The static inflate and bind methods create instances. Those
 * without a component pass DataBindingUtil.getDefaultComponent() to the deprecated overloads,
 * which hand R.layout.activity_help to ViewDataBinding. The protected constructor sets all four
 * final fields once.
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
 * Binding for activity_help: one field for each view with an id and each included layout.
 */
public abstract class ActivityHelpBinding extends ViewDataBinding {
    @NonNull
    public final com.fenterix.nppvpatientclient.databinding.LayoutNetworkTimeoutBinding networkTimeout;
    @NonNull
    public final android.widget.RelativeLayout progress;
    /**
     * Named title but typed as LayoutBack2Binding, so its views come from that binding's fields.
     */
    @NonNull
    public final com.fenterix.nppvpatientclient.databinding.LayoutBack2Binding title;
    @NonNull
    public final android.webkit.WebView webView;
    /**
     * The subclass chooses _localFieldCount, the number of observed objects it tracks.
     */
    protected ActivityHelpBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.fenterix.nppvpatientclient.databinding.LayoutNetworkTimeoutBinding networkTimeout
        , android.widget.RelativeLayout progress
        , com.fenterix.nppvpatientclient.databinding.LayoutBack2Binding title
        , android.webkit.WebView webView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.networkTimeout = networkTimeout;
        this.progress = progress;
        this.title = title;
        this.webView = webView;
    }
    /**
     * attachToRoot decides whether root receives the layout or only lends it layout parameters.
     */
    @NonNull
    public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityHelpBinding>inflateInternal(inflater, R.layout.activity_help, root, attachToRoot, component);
    }
    /**
     * Inflates without a parent and without attaching.
     */
    @NonNull
    public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityHelpBinding>inflateInternal(inflater, R.layout.activity_help, null, false, component);
    }
    /**
     * Wraps a view already inflated from activity_help.
     */
    public static ActivityHelpBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityHelpBinding bind(@NonNull View view, @Nullable Object component) {
        // Narrows the ViewDataBinding returned by the base class's bind.
        return (ActivityHelpBinding)bind(component, view, R.layout.activity_help);
    }
}
