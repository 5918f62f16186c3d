/*
 * Holds typed references to the views of the activity_diary_detail layout: a WebView and the child
 * binding of the included head layout. Instances come from the static inflate and bind methods.
 * Their component-free overloads pass DataBindingUtil.getDefaultComponent() to the deprecated
 * overloads, which call ViewDataBinding with R.layout.activity_diary_detail. The protected
 * constructor sets both final fields once.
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
 * Binding for activity_diary_detail: one field for each view with an id and each included layout.
 */
public abstract class ActivityDiaryDetailBinding extends ViewDataBinding {
    /**
     * The WebView is handed out as it is; nothing in this class loads content into it.
     */
    @NonNull
    public final android.webkit.WebView diaryWebview;
    @NonNull
    public final com.fenterix.nppvpatientclient.databinding.LayoutHeadBinding head;
    /**
     * ActivityDiaryDetailBindingImpl passes 1 here, for the head child.
     */
    protected ActivityDiaryDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.webkit.WebView diaryWebview
        , com.fenterix.nppvpatientclient.databinding.LayoutHeadBinding head
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.diaryWebview = diaryWebview;
        this.head = head;
    }
    /**
     * Returns a binding whose root is the new layout, attached to root only when attachToRoot is
     * true.
     */
    @NonNull
    public static ActivityDiaryDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityDiaryDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityDiaryDetailBinding>inflateInternal(inflater, R.layout.activity_diary_detail, root, attachToRoot, component);
    }
    /**
     * Detached inflation, with no parent and no attaching.
     */
    @NonNull
    public static ActivityDiaryDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityDiaryDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityDiaryDetailBinding>inflateInternal(inflater, R.layout.activity_diary_detail, null, false, component);
    }
    /**
     * Wraps an existing view tree of this layout; no inflation happens.
     */
    public static ActivityDiaryDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityDiaryDetailBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the base ViewDataBinding result to this type.
        return (ActivityDiaryDetailBinding)bind(component, view, R.layout.activity_diary_detail);
    }
}
