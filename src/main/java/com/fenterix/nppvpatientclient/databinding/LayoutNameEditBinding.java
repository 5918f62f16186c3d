/*
 * Exposes the name-edit layout's EditText, title TextView and unit TextView as public final
 * fields. It adds static helpers to inflate R.layout.layout_name_edit or bind a view already built
 * from it. The overloads without a component pass DataBindingUtil.getDefaultComponent() into the
 * deprecated component overloads. Those overloads call ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind. A subclass fills the three fields through the protected constructor, in
 * the order edit, title, unit.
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
 * Binding for layout_name_edit: one field for each view with an id and each included layout.
 */
public abstract class LayoutNameEditBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.EditText edit;
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final android.widget.TextView unit;
    protected LayoutNameEditBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.EditText edit
        , android.widget.TextView title
        , android.widget.TextView unit
    ) {
        // _localFieldCount sets how many observable fields the base class tracks; the subclass
        // passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.edit = edit;
        this.title = title;
        this.unit = unit;
    }
    @NonNull
    public static LayoutNameEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards the parent and attach flag with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutNameEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LayoutNameEditBinding>inflateInternal(inflater, R.layout.layout_name_edit, root, attachToRoot, component);
    }
    @NonNull
    public static LayoutNameEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutNameEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false returns a detached root.
        return ViewDataBinding.<LayoutNameEditBinding>inflateInternal(inflater, R.layout.layout_name_edit, null, false, component);
    }
    public static LayoutNameEditBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutNameEditBinding bind(@NonNull View view, @Nullable Object component) {
        // The base bind resolves the binding for layout_name_edit, and it is cast to this type.
        return (LayoutNameEditBinding)bind(component, view, R.layout.layout_name_edit);
    }
}
