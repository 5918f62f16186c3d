/*
 * Exposes the views of layout_ventilator_setting: a MotionLayout root, an ImageView named img in
 * its tree, and two TextViews named describe and content. inflate builds the tree from
 * R.layout.layout_ventilator_setting, and bind wraps a tree already built from it. All routes go
 * through ViewDataBinding, and the overloads without a component argument use
 * DataBindingUtil.getDefaultComponent() by delegating to the deprecated ones.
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
 * Binding for layout_ventilator_setting: one field for each view with an id and each included layout.
 */
public abstract class LayoutVentilatorSettingBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView content;
    @NonNull
    public final android.widget.TextView describe;
    @NonNull
    public final android.widget.ImageView img;
    @NonNull
    public final androidx.constraintlayout.motion.widget.MotionLayout motion;
    /**
     * Receives the four views in field order from the subclass, which locates them by id. motion
     * is the root view itself.
     */
    protected LayoutVentilatorSettingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView content
        , android.widget.TextView describe
        , android.widget.ImageView img
        , androidx.constraintlayout.motion.widget.MotionLayout motion
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
        this.describe = describe;
        this.img = img;
        this.motion = motion;
    }
    @NonNull
    public static LayoutVentilatorSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters and the caller adds
        // binding.getRoot() later. With true, the tree is added to root at once.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutVentilatorSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LayoutVentilatorSettingBinding>inflateInternal(inflater, R.layout.layout_ventilator_setting, root, attachToRoot, component);
    }
    @NonNull
    public static LayoutVentilatorSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutVentilatorSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the root's layout parameters are not resolved against any
        // container.
        return ViewDataBinding.<LayoutVentilatorSettingBinding>inflateInternal(inflater, R.layout.layout_ventilator_setting, null, false, component);
    }
    public static LayoutVentilatorSettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutVentilatorSettingBinding bind(@NonNull View view, @Nullable Object component) {
        return (LayoutVentilatorSettingBinding)bind(component, view, R.layout.layout_ventilator_setting);
    }
}
