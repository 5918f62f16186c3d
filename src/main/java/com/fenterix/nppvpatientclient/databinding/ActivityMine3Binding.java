/*
 * Declares the typed view holder for the activity_mine3 layout: a head include, a
 * SwipeRefreshLayout and a WebView, all fixed at construction. Every static inflate and bind
 * overload ends in the base class with R.layout.activity_mine3, and the short forms supply
 * DataBindingUtil's default component.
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

public abstract class ActivityMine3Binding extends ViewDataBinding {
    @NonNull
    public final com.fenterix.nppvpatientclient.databinding.LayoutHeadBinding head;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh;
    @NonNull
    public final android.webkit.WebView webView;
    /**
     * Subclasses pass in views they have already located in the inflated tree. The local field
     * count tells the base how many child objects it may observe.
     */
    protected ActivityMine3Binding(Object _bindingComponent, View _root, int _localFieldCount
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
    public static ActivityMine3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component. attachToRoot decides whether the new tree is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityMine3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ActivityMine3Binding)inflateInternal(inflater, R.layout.activity_mine3, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityMine3Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityMine3Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view itself.
        return (ActivityMine3Binding)inflateInternal(inflater, R.layout.activity_mine3, null, false, bindingComponent);
    }
    public static ActivityMine3Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityMine3Binding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds a view already inflated from this layout instead of inflating a new one.
        return (ActivityMine3Binding)bind(bindingComponent, view, R.layout.activity_mine3);
    }
}
