/*
 * Gives typed access to the views of fragment_message: the included header's own binding, a
 * swipe-to-refresh container and a web view, all held in final fields. An instance comes from one
 * of two routes: inflating the layout through an inflate overload, or wrapping an already inflated
 * root with bind. Both routes go through ViewDataBinding, which builds the concrete subclass and
 * passes the located views to the protected constructor. Overloads without a component argument
 * supply DataBindingUtil's default component.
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
 * Binding for fragment_message: one field for each view with an id and each included layout.
 */
public abstract class FragmentMessageBinding extends ViewDataBinding {
    /**
     * A nested binding rather than a view, so the header's back button and title are reached as
     * head.back and head.title.
     */
    @NonNull
    public final com.fenterix.nppvpatientclient.databinding.LayoutHeadBinding head;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh;
    @NonNull
    public final android.webkit.WebView webView;
    /**
     * Called only from subclasses once the views are located; _localFieldCount goes straight to
     * ViewDataBinding.
     */
    protected FragmentMessageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.fenterix.nppvpatientclient.databinding.LayoutHeadBinding head
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh
        , android.webkit.WebView webView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.head = head;
        this.refresh = refresh;
        this.webView = webView;
    }
    @NonNull
    public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentMessageBinding>inflateInternal(inflater, R.layout.fragment_message, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes no parent and false, so the returned root is not attached and the caller must add
        // it to a container.
        return ViewDataBinding.<FragmentMessageBinding>inflateInternal(inflater, R.layout.fragment_message, null, false, component);
    }
    public static FragmentMessageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentMessageBinding bind(@NonNull View view, @Nullable Object component) {
        // view should be the root of an inflated fragment_message layout.
        return (FragmentMessageBinding)bind(component, view, R.layout.fragment_message);
    }
}
