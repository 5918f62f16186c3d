/*
 * Declares the typed handles into the activity_privacy_agreement tree, namely the included head
 * layout's binding and a WebView, plus the static factories that produce them. All inflate
 * overloads end in ViewDataBinding.inflateInternal with that layout, and both bind overloads end
 * in ViewDataBinding.bind on an existing tree.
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
 * Binding for activity_privacy_agreement: one field for each view with an id and each included layout.
 */
public abstract class ActivityPrivacyAgreementBinding extends ViewDataBinding {
    /**
     * Holds a binding for an included layout, not a view. getRoot() on it gives the include's top
     * view.
     */
    @NonNull
    public final com.fenterix.nppvpatientclient.databinding.LayoutHeadBinding head;
    @NonNull
    public final android.webkit.WebView webView;
    /**
     * Stores the handles as given. _localFieldCount sizes ViewDataBinding's listener slots, and
     * the implementation passes 1 for the head include.
     */
    protected ActivityPrivacyAgreementBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.fenterix.nppvpatientclient.databinding.LayoutHeadBinding head
        , android.webkit.WebView webView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.head = head;
        this.webView = webView;
    }
    @NonNull
    public static ActivityPrivacyAgreementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component, which is null unless the app sets one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityPrivacyAgreementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityPrivacyAgreementBinding>inflateInternal(inflater, R.layout.activity_privacy_agreement, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityPrivacyAgreementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityPrivacyAgreementBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attaching, so the returned tree is detached until the caller adds it.
        return ViewDataBinding.<ActivityPrivacyAgreementBinding>inflateInternal(inflater, R.layout.activity_privacy_agreement, null, false, component);
    }
    public static ActivityPrivacyAgreementBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityPrivacyAgreementBinding bind(@NonNull View view, @Nullable Object component) {
        // Expects view to be the root of a tree inflated from activity_privacy_agreement.
        return (ActivityPrivacyAgreementBinding)bind(component, view, R.layout.activity_privacy_agreement);
    }
}
