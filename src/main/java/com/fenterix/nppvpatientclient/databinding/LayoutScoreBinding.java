/*
 * Gives typed access to the two text views of layout_score, title and content, and creates that
 * access either by inflating the layout or by wrapping a view tree already inflated from it. Every
 * inflate and bind overload ends in the library's inflateInternal or bind call with
 * R.layout.layout_score, and the library picks the concrete subclass. The overloads without a
 * component argument pass DataBindingUtil's default component to the deprecated ones that take it.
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
 * Binding for layout_score: one field for each view with an id and each included layout.
 */
public abstract class LayoutScoreBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView content;
    @NonNull
    public final android.widget.TextView title;
    /**
     * Stores the views that the subclass found. _localFieldCount is the number of observable slots
     * the base class reserves, and the subclass passes 0 for it.
     */
    protected LayoutScoreBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView content
        , android.widget.TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
        this.title = title;
    }
    @NonNull
    public static LayoutScoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutScoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the inflated tree is added to root. With false, root only
        // supplies layout parameters, and the caller adds binding.getRoot() to a container later.
        return ViewDataBinding.<LayoutScoreBinding>inflateInternal(inflater, R.layout.layout_score, root, attachToRoot, component);
    }
    @NonNull
    public static LayoutScoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutScoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<LayoutScoreBinding>inflateInternal(inflater, R.layout.layout_score, null, false, component);
    }
    public static LayoutScoreBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutScoreBinding bind(@NonNull View view, @Nullable Object component) {
        return (LayoutScoreBinding)bind(component, view, R.layout.layout_score);
    }
}
