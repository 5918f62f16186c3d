/*
 * Exposes the two id'd views of layout_login_edit, an EditText and an ImageView, as final fields;
 * the root view gets no field of its own and is reached through getRoot. A concrete subclass fills
 * the fields through the protected constructor after locating the views. Callers obtain an
 * instance from an inflate overload, which inflates by layout id, or from bind on an inflated
 * root. Overloads without a component pass DataBindingUtil's default.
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
 * Binding for layout_login_edit: one field for each view with an id and each included layout.
 */
public abstract class LayoutLoginEditBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.EditText edit;
    @NonNull
    public final android.widget.ImageView img;
    /**
     * Order is edit then img; a subclass must pass the views in that order.
     */
    protected LayoutLoginEditBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.EditText edit
        , android.widget.ImageView img
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.edit = edit;
        this.img = img;
    }
    @NonNull
    public static LayoutLoginEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutLoginEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root and attachToRoot keep their LayoutInflater meaning; with attachToRoot false, root
        // only supplies layout parameters.
        return ViewDataBinding.<LayoutLoginEditBinding>inflateInternal(inflater, R.layout.layout_login_edit, root, attachToRoot, component);
    }
    @NonNull
    public static LayoutLoginEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutLoginEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<LayoutLoginEditBinding>inflateInternal(inflater, R.layout.layout_login_edit, null, false, component);
    }
    public static LayoutLoginEditBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutLoginEditBinding bind(@NonNull View view, @Nullable Object component) {
        // view should be the root of an inflated layout_login_edit.
        return (LayoutLoginEditBinding)bind(component, view, R.layout.layout_login_edit);
    }
}
