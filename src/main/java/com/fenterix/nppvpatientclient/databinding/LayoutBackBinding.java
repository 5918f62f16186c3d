/*
 * Holds typed references to the back LinearLayout and its ImageView from layout_back. Static
 * factories either inflate that layout or bind a view tree that already exists. Overloads without
 * a component use DataBindingUtil's default component, and all of them pass R.layout.layout_back.
 * Unlike the layout_back2 binding, it has no title view.
 */
package com.fenterix.nppvpatientclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenterix.nppvpatientclient.R;

public abstract class LayoutBackBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout back;
    @NonNull
    public final ImageView imageView2;
    /**
     * Views are stored in final fields once. The superclass uses _localFieldCount to size its
     * table of observed fields.
     */
    protected LayoutBackBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout back
        , ImageView imageView2
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.back = back;
        this.imageView2 = imageView2;
    }
    @NonNull
    public static LayoutBackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true, the inflated view is added to root. Otherwise root only
        // supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutBackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (LayoutBackBinding)ViewDataBinding.<LayoutBackBinding>inflateInternal(inflater, R.layout.layout_back, root, attachToRoot, component);
    }
    @NonNull
    public static LayoutBackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutBackBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The result has no parent, so the caller attaches its root view.
        return (LayoutBackBinding)ViewDataBinding.<LayoutBackBinding>inflateInternal(inflater, R.layout.layout_back, null, false, component);
    }
    public static LayoutBackBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutBackBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an existing tree of layout_back without inflating anything new.
        return (LayoutBackBinding)bind(component, view, R.layout.layout_back);
    }
}
