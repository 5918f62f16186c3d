/*
 * Exposes the EditText and title TextView of layout_name_edit_2 as public final fields. It
 * provides static helpers that inflate that layout or bind an already inflated view of it.
 * Overloads without a component argument forward DataBindingUtil.getDefaultComponent() to the
 * deprecated versions. Those versions call ViewDataBinding.inflateInternal or ViewDataBinding.bind
 * with R.layout.layout_name_edit_2. The protected constructor, taking edit then title, is how a
 * subclass hands over the views.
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
 * Binding for layout_name_edit_2: one field for each view with an id and each included layout.
 */
public abstract class LayoutNameEdit2Binding extends ViewDataBinding {
    @NonNull
    public final android.widget.EditText edit;
    @NonNull
    public final android.widget.TextView title;
    protected LayoutNameEdit2Binding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.EditText edit
        , android.widget.TextView title
    ) {
        // The subclass passes 0 for _localFieldCount, as it tracks no observable fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.edit = edit;
        this.title = title;
    }
    @NonNull
    public static LayoutNameEdit2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards the parent and attach flag unchanged, adding the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutNameEdit2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LayoutNameEdit2Binding>inflateInternal(inflater, R.layout.layout_name_edit_2, root, attachToRoot, component);
    }
    @NonNull
    public static LayoutNameEdit2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutNameEdit2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent and attachToRoot false, layout params from a parent are not applied and
        // the view is not attached.
        return ViewDataBinding.<LayoutNameEdit2Binding>inflateInternal(inflater, R.layout.layout_name_edit_2, null, false, component);
    }
    public static LayoutNameEdit2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutNameEdit2Binding bind(@NonNull View view, @Nullable Object component) {
        // Relies on the base bind to find the binding for layout_name_edit_2, then casts it.
        return (LayoutNameEdit2Binding)bind(component, view, R.layout.layout_name_edit_2);
    }
}
