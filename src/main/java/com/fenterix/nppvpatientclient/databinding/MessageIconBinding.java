/*
 * Gives typed access to the views of message_icon: the MotionLayout root, a ConstraintLayout named
 * messageCount and a TextView named counter. inflate creates the tree from R.layout.message_icon,
 * and bind wraps a tree already inflated from it. Each overload ends in
 * ViewDataBinding.inflateInternal or bind. Those without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the deprecated versions that accept one.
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
 * Binding for message_icon: one field for each view with an id and each included layout.
 */
public abstract class MessageIconBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView counter;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout messageCount;
    @NonNull
    public final androidx.constraintlayout.motion.widget.MotionLayout motion;
    /**
     * The subclass passes the views in field order after locating them by id, and passes 0 for
     * _localFieldCount because nothing here is observed.
     */
    protected MessageIconBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView counter
        , androidx.constraintlayout.widget.ConstraintLayout messageCount
        , androidx.constraintlayout.motion.widget.MotionLayout motion
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.counter = counter;
        this.messageCount = messageCount;
        this.motion = motion;
    }
    @NonNull
    public static MessageIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MessageIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether the new tree is added to root at once. When it is false,
        // root only supplies layout parameters.
        return ViewDataBinding.<MessageIconBinding>inflateInternal(inflater, R.layout.message_icon, root, attachToRoot, component);
    }
    @NonNull
    public static MessageIconBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MessageIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<MessageIconBinding>inflateInternal(inflater, R.layout.message_icon, null, false, component);
    }
    public static MessageIconBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static MessageIconBinding bind(@NonNull View view, @Nullable Object component) {
        return (MessageIconBinding)bind(component, view, R.layout.message_icon);
    }
}
