/*
 * Exposes the MotionLayout root and the RecyclerView of layout_setting_recyclerview as typed
 * fields. Callers get an instance through inflate, which creates the views from
 * R.layout.layout_setting_recyclerview, or through bind, which wraps a view tree already inflated
 * from it. Both routes end in ViewDataBinding helpers. The overloads without a component argument
 * pass DataBindingUtil.getDefaultComponent() to the deprecated ones.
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
 * Binding for layout_setting_recyclerview: one field for each view with an id and each included layout.
 */
public abstract class LayoutSettingRecyclerviewBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.motion.widget.MotionLayout motion;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    /**
     * Only the subclass calls this, after locating both views. The fields are final, so a binding
     * stays tied to one view tree for its whole life.
     */
    protected LayoutSettingRecyclerviewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.motion.widget.MotionLayout motion
        , androidx.recyclerview.widget.RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.motion = motion;
        this.recyclerView = recyclerView;
    }
    @NonNull
    public static LayoutSettingRecyclerviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutSettingRecyclerviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LayoutSettingRecyclerviewBinding>inflateInternal(inflater, R.layout.layout_setting_recyclerview, root, attachToRoot, component);
    }
    @NonNull
    public static LayoutSettingRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutSettingRecyclerviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add binding.getRoot()
        // to a container itself.
        return ViewDataBinding.<LayoutSettingRecyclerviewBinding>inflateInternal(inflater, R.layout.layout_setting_recyclerview, null, false, component);
    }
    public static LayoutSettingRecyclerviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutSettingRecyclerviewBinding bind(@NonNull View view, @Nullable Object component) {
        return (LayoutSettingRecyclerviewBinding)bind(component, view, R.layout.layout_setting_recyclerview);
    }
}
