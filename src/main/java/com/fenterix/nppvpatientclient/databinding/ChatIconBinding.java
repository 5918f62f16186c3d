/*
 * Gives typed access to the chat_icon layout: its root MotionLayout and the chat_total_count
 * TextView. Static methods either inflate the layout or bind a view already inflated from it.
 * Overloads lacking a component fetch DataBindingUtil's default component and delegate to the
 * deprecated ones. Those pass R.layout.chat_icon to inflateInternal or to the base bind.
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
 * Binding for chat_icon: one field for each view with an id and each included layout.
 */
public abstract class ChatIconBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView chatTotalCount;
    @NonNull
    public final androidx.constraintlayout.motion.widget.MotionLayout motion;
    /**
     * motion is the root view and chatTotalCount sits inside it; both are final and set only here.
     */
    protected ChatIconBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView chatTotalCount
        , androidx.constraintlayout.motion.widget.MotionLayout motion
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chatTotalCount = chatTotalCount;
        this.motion = motion;
    }
    @NonNull
    public static ChatIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ChatIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root, when given, provides layout parameters, and with attachToRoot true it also
        // receives the inflated MotionLayout.
        return ViewDataBinding.<ChatIconBinding>inflateInternal(inflater, R.layout.chat_icon, root, attachToRoot, component);
    }
    @NonNull
    public static ChatIconBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ChatIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and false, the caller gets the MotionLayout unattached and adds it
        // where needed.
        return ViewDataBinding.<ChatIconBinding>inflateInternal(inflater, R.layout.chat_icon, null, false, component);
    }
    public static ChatIconBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ChatIconBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes view is the root of a chat_icon layout, since the layout id picks the
        // binding type.
        return (ChatIconBinding)bind(component, view, R.layout.chat_icon);
    }
}
