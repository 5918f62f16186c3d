/*
 * Declares the typed handles into the activity_main view tree and the static factories that build
 * them. Plain views sit beside seven handles that are themselves bindings, each for a layout
 * pulled in with an include tag. Reaching a view inside one of those goes through the nested
 * binding's own fields. Every inflate overload ends in ViewDataBinding.inflateInternal with the
 * activity_main layout, and both bind overloads end in ViewDataBinding.bind on an existing tree.
 * The object those calls return is a subclass that locates the views and fills these final fields.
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
 * Binding for activity_main: one field for each view with an id and each included layout.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView aiAssistantEntrance;
    @NonNull
    public final android.view.View backView;
    @NonNull
    public final android.widget.LinearLayout bottomNavigation;
    @NonNull
    public final android.widget.LinearLayout contentLayout;
    /**
     * From here through networkTimeout the fields hold bindings, not views. Call getRoot() on one
     * to get the included layout's top view, or use its fields for the views inside it.
     */
    @NonNull
    public final com.fenterix.nppvpatientclient.databinding.DataIconBinding dataIcon;
    @NonNull
    public final com.fenterix.nppvpatientclient.databinding.DeviceIconBinding deviceIcon;
    @NonNull
    public final com.fenterix.nppvpatientclient.databinding.LayoutEndingMonitorBinding endMonitor;
    @NonNull
    public final com.fenterix.nppvpatientclient.databinding.LayoutLogOutBinding louOut;
    @NonNull
    public final com.fenterix.nppvpatientclient.databinding.MessageIconBinding messageIcon;
    @NonNull
    public final com.fenterix.nppvpatientclient.databinding.MineIconBinding mineIcon;
    @NonNull
    public final com.fenterix.nppvpatientclient.databinding.LayoutNetworkTimeoutBinding networkTimeout;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout parentLayout;
    @NonNull
    public final android.view.View view2;
    /**
     * Only stores the handles passed in, by position. _localFieldCount goes to ViewDataBinding to
     * size the listener slots for observed fields.
     */
    protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView aiAssistantEntrance
        , android.view.View backView
        , android.widget.LinearLayout bottomNavigation
        , android.widget.LinearLayout contentLayout
        , com.fenterix.nppvpatientclient.databinding.DataIconBinding dataIcon
        , com.fenterix.nppvpatientclient.databinding.DeviceIconBinding deviceIcon
        , com.fenterix.nppvpatientclient.databinding.LayoutEndingMonitorBinding endMonitor
        , com.fenterix.nppvpatientclient.databinding.LayoutLogOutBinding louOut
        , com.fenterix.nppvpatientclient.databinding.MessageIconBinding messageIcon
        , com.fenterix.nppvpatientclient.databinding.MineIconBinding mineIcon
        , com.fenterix.nppvpatientclient.databinding.LayoutNetworkTimeoutBinding networkTimeout
        , androidx.constraintlayout.widget.ConstraintLayout parentLayout
        , android.view.View view2
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.aiAssistantEntrance = aiAssistantEntrance;
        this.backView = backView;
        this.bottomNavigation = bottomNavigation;
        this.contentLayout = contentLayout;
        this.dataIcon = dataIcon;
        this.deviceIcon = deviceIcon;
        this.endMonitor = endMonitor;
        this.louOut = louOut;
        this.messageIcon = messageIcon;
        this.mineIcon = mineIcon;
        this.networkTimeout = networkTimeout;
        this.parentLayout = parentLayout;
        this.view2 = view2;
    }
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component comes from DataBindingUtil and is null unless the app has set one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // A non-null root supplies layout params, and attachToRoot true also adds the tree to it.
        return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attaching, so the returned tree stays detached until the caller adds
        // it, as setContentView does.
        return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
    }
    public static ActivityMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
        // Expects view to be the root of a tree inflated from activity_main.
        return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
    }
}
