/*
 * Exposes the activity_report_pdfactivity layout as a typed holder for its included header binding
 * and its web view. Static entry points either inflate the layout or attach to a view already
 * inflated from it. Every inflate overload ends in inflateInternal with that layout id, and every
 * bind overload ends in the base bind with the same id. Overloads without a component argument
 * pass DataBindingUtil's default component. A concrete subtype fills both fields through the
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
 * Binding for activity_report_pdfactivity: one field for each view with an id and each included layout.
 */
public abstract class ActivityReportPdfactivityBinding extends ViewDataBinding {
    @NonNull
    public final com.fenterix.nppvpatientclient.databinding.LayoutHeadBinding head;
    @NonNull
    public final android.webkit.WebView webView;
    /**
     * Both references are final and set only here; _localFieldCount tells the base class how many
     * observed slots to reserve.
     */
    protected ActivityReportPdfactivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.fenterix.nppvpatientclient.databinding.LayoutHeadBinding head
        , android.webkit.WebView webView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.head = head;
        this.webView = webView;
    }
    @NonNull
    public static ActivityReportPdfactivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityReportPdfactivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When root is given, it supplies layout parameters to the new tree, and with attachToRoot
        // true it also becomes the parent.
        return ViewDataBinding.<ActivityReportPdfactivityBinding>inflateInternal(inflater, R.layout.activity_report_pdfactivity, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityReportPdfactivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityReportPdfactivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes no parent and false, so the returned root view is unattached and the caller must
        // add it to a container.
        return ViewDataBinding.<ActivityReportPdfactivityBinding>inflateInternal(inflater, R.layout.activity_report_pdfactivity, null, false, component);
    }
    public static ActivityReportPdfactivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityReportPdfactivityBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the base bind which binding to build, so view is expected to come
        // from activity_report_pdfactivity.
        return (ActivityReportPdfactivityBinding)bind(component, view, R.layout.activity_report_pdfactivity);
    }
}
