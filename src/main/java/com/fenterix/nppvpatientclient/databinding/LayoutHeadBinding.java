/*
 * Exposes the views of layout_head as final fields: a back image, a title text and the root
 * constraint layout. FragmentMessageBinding holds one of these as its head field. Instances come
 * from the inflate overloads, which inflate by layout id, or from bind on an already inflated
 * root. In both cases ViewDataBinding builds the concrete subclass, which fills the fields through
 * the protected constructor here. Overloads without a component use DataBindingUtil's default.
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
 * Binding for layout_head: one field for each view with an id and each included layout.
 */
public abstract class LayoutHeadBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView back;
    /**
     * The root of the header layout, named layout.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout layout;
    @NonNull
    public final android.widget.TextView title;
    /**
     * Order of parameters is back, layout, title; a subclass must match it.
     */
    protected LayoutHeadBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView back
        , androidx.constraintlayout.widget.ConstraintLayout layout
        , android.widget.TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.back = back;
        this.layout = layout;
        this.title = title;
    }
    @NonNull
    public static LayoutHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component and defers to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LayoutHeadBinding>inflateInternal(inflater, R.layout.layout_head, root, attachToRoot, component);
    }
    @NonNull
    public static LayoutHeadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates detached, with no parent, so the caller adds the root itself.
        return ViewDataBinding.<LayoutHeadBinding>inflateInternal(inflater, R.layout.layout_head, null, false, component);
    }
    public static LayoutHeadBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutHeadBinding bind(@NonNull View view, @Nullable Object component) {
        return (LayoutHeadBinding)bind(component, view, R.layout.layout_head);
    }
}
