/*
 * Holds typed references to the views of the activity_cancelled_account layout: the cancellation
 * Button, a TextView, and the child binding of the included head layout. Static inflate and bind
 * methods produce instances. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones, which give
 * R.layout.activity_cancelled_account to ViewDataBinding. All fields are final and set once in the
 * protected constructor.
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
 * Binding for activity_cancelled_account: one field for each view with an id and each included layout.
 */
public abstract class ActivityCancelledAccountBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button cancellation;
    /**
     * A child binding for the head include rather than a view; its inner views are reached through
     * its own fields.
     */
    @NonNull
    public final com.fenterix.nppvpatientclient.databinding.LayoutHeadBinding head;
    @NonNull
    public final android.widget.TextView textView;
    /**
     * ActivityCancelledAccountBindingImpl passes 1 for _localFieldCount, for the single head child
     * it observes.
     */
    protected ActivityCancelledAccountBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button cancellation
        , com.fenterix.nppvpatientclient.databinding.LayoutHeadBinding head
        , android.widget.TextView textView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancellation = cancellation;
        this.head = head;
        this.textView = textView;
    }
    /**
     * attachToRoot decides whether the inflated tree joins root or only takes layout parameters
     * from it.
     */
    @NonNull
    public static ActivityCancelledAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityCancelledAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityCancelledAccountBinding>inflateInternal(inflater, R.layout.activity_cancelled_account, root, attachToRoot, component);
    }
    /**
     * Always inflates detached, with no parent.
     */
    @NonNull
    public static ActivityCancelledAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityCancelledAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityCancelledAccountBinding>inflateInternal(inflater, R.layout.activity_cancelled_account, null, false, component);
    }
    /**
     * Reuses a view already inflated from this layout.
     */
    public static ActivityCancelledAccountBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCancelledAccountBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast narrows the ViewDataBinding returned by the base class's bind.
        return (ActivityCancelledAccountBinding)bind(component, view, R.layout.activity_cancelled_account);
    }
}
