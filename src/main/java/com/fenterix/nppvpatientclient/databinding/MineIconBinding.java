/*
 * Wraps the MotionLayout root of mine_icon in a typed binding, and that root is the only view it
 * exposes. inflate builds the tree from R.layout.mine_icon, and bind wraps a tree already inflated
 * from it. Every overload ends in ViewDataBinding.inflateInternal or bind, and those without a
 * component argument pass DataBindingUtil.getDefaultComponent() to the deprecated versions that
 * take one.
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
 * Binding for mine_icon: one field for each view with an id and each included layout.
 */
public abstract class MineIconBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.motion.widget.MotionLayout motion;
    /**
     * Stores the MotionLayout handle. _localFieldCount tells the base class how many observable
     * slots to reserve.
     */
    protected MineIconBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.motion.widget.MotionLayout motion
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.motion = motion;
    }
    @NonNull
    public static MineIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MineIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<MineIconBinding>inflateInternal(inflater, R.layout.mine_icon, root, attachToRoot, component);
    }
    @NonNull
    public static MineIconBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MineIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Uses no parent and no attachment, so the caller must add binding.getRoot() to a
        // container.
        return ViewDataBinding.<MineIconBinding>inflateInternal(inflater, R.layout.mine_icon, null, false, component);
    }
    public static MineIconBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static MineIconBinding bind(@NonNull View view, @Nullable Object component) {
        return (MineIconBinding)bind(component, view, R.layout.mine_icon);
    }
}
