/*
 * Gives typed access to the about screen's four text views and its included header, and offers
 * static helpers that inflate the activity_about layout or attach to an existing view. The
 * overloads without a component argument pass DataBindingUtil's default component on to the
 * deprecated overloads, which do the work through ViewDataBinding.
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
 * Binding for activity_about: one field for each view with an id and each included layout.
 */
public abstract class ActivityAboutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView beian;
    @NonNull
    public final android.widget.TextView contactUs;
    /**
     * A nested binding for the included header layout, not a plain view.
     */
    @NonNull
    public final com.fenterix.nppvpatientclient.databinding.LayoutHeadBinding head;
    @NonNull
    public final android.widget.TextView version;
    @NonNull
    public final android.widget.TextView versionUpdate;
    /**
     * _localFieldCount tells the base class how many observed fields it tracks. The about screen
     * passes 1, for the header.
     */
    protected ActivityAboutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView beian
        , android.widget.TextView contactUs
        , com.fenterix.nppvpatientclient.databinding.LayoutHeadBinding head
        , android.widget.TextView version
        , android.widget.TextView versionUpdate
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.beian = beian;
        this.contactUs = contactUs;
        this.head = head;
        this.version = version;
        this.versionUpdate = versionUpdate;
    }
    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // As with LayoutInflater, attachToRoot true adds the inflated tree to root, while false
        // uses root only for layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityAboutBinding>inflateInternal(inflater, R.layout.activity_about, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the view is neither attached nor given layout parameters from a
        // container.
        return ViewDataBinding.<ActivityAboutBinding>inflateInternal(inflater, R.layout.activity_about, null, false, component);
    }
    public static ActivityAboutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityAboutBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes view is the root of an activity_about layout.
        return (ActivityAboutBinding)bind(component, view, R.layout.activity_about);
    }
}
