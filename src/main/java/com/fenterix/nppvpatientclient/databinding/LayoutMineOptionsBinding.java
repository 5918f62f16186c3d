/*
 * Exposes the image and text views of layout_mine_options as public final fields. It offers static
 * ways to inflate that layout or to bind a view already inflated from it. Every entry point ends
 * in ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.layout_mine_options,
 * and the overloads without a component supply DataBindingUtil.getDefaultComponent(). The
 * protected constructor, called by the concrete subclass, fills the fields once.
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
 * Binding for layout_mine_options: one field for each view with an id and each included layout.
 */
public abstract class LayoutMineOptionsBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView img;
    @NonNull
    public final android.widget.TextView textView;
    protected LayoutMineOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView img
        , android.widget.TextView textView
    ) {
        // _localFieldCount is the number of observable fields the subclass tracks;
        // LayoutMineOptionsBindingImpl passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.img = img;
        this.textView = textView;
    }
    @NonNull
    public static LayoutMineOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Routes through the deprecated component overload, filling in the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutMineOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LayoutMineOptionsBinding>inflateInternal(inflater, R.layout.layout_mine_options, root, attachToRoot, component);
    }
    @NonNull
    public static LayoutMineOptionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutMineOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attachToRoot false, the inflated root is returned unattached to
        // any ViewGroup.
        return ViewDataBinding.<LayoutMineOptionsBinding>inflateInternal(inflater, R.layout.layout_mine_options, null, false, component);
    }
    public static LayoutMineOptionsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutMineOptionsBinding bind(@NonNull View view, @Nullable Object component) {
        // The base bind looks up the binding for this layout id, and the result is cast to this
        // type.
        return (LayoutMineOptionsBinding)bind(component, view, R.layout.layout_mine_options);
    }
}
