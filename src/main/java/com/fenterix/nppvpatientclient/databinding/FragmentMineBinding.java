/*
 * Declares the views and included option-row bindings of the fragment_mine layout as final public
 * fields, and gives the static ways to get an instance. The inflate overloads inflate
 * R.layout.fragment_mine through ViewDataBinding.inflateInternal, and the bind overloads attach to
 * a view that is already inflated. The overloads without a component argument fetch
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads, so all creation
 * goes through those. A subclass fills the fields once in the protected constructor, and they
 * never change after that.
 */
package com.fenterix.nppvpatientclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class FragmentMineBinding extends ViewDataBinding {
    @NonNull
    public final com.fenterix.nppvpatientclient.databinding.LayoutMineOptionsBinding about;
    @NonNull
    public final ImageView head;
    @NonNull
    public final ConstraintLayout layout;
    @NonNull
    public final com.fenterix.nppvpatientclient.databinding.LayoutMineOptionsBinding louOut;
    @NonNull
    public final com.fenterix.nppvpatientclient.databinding.LayoutMineOptionsBinding privacyAgreement;
    @NonNull
    public final SwipeRefreshLayout refresh;
    @NonNull
    public final TextView textView5;
    @NonNull
    public final com.fenterix.nppvpatientclient.databinding.LayoutMineOptionsBinding userAgreement;
    @NonNull
    public final WebView webView;

    /**
     * _localFieldCount is the number of observable slots the subclass will watch. The rest are
     * stored exactly as passed, so the caller decides which view ends up in which field.
     */
    protected FragmentMineBinding(Object _bindingComponent, View _root, int _localFieldCount,
        com.fenterix.nppvpatientclient.databinding.LayoutMineOptionsBinding about,
        ImageView head,
        ConstraintLayout layout,
        com.fenterix.nppvpatientclient.databinding.LayoutMineOptionsBinding louOut,
        com.fenterix.nppvpatientclient.databinding.LayoutMineOptionsBinding privacyAgreement,
        SwipeRefreshLayout refresh,
        TextView textView5,
        com.fenterix.nppvpatientclient.databinding.LayoutMineOptionsBinding userAgreement,
        WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.about = about;
        this.head = head;
        this.layout = layout;
        this.louOut = louOut;
        this.privacyAgreement = privacyAgreement;
        this.refresh = refresh;
        this.textView5 = textView5;
        this.userAgreement = userAgreement;
        this.webView = webView;
    }

    /**
     * Uses the default binding component. Pass attachToRoot false to get the view without adding
     * it to root.
     */
    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
         @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot,
            androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
         @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Casts the result to FragmentMineBinding through the generic type argument. The layout id
        // is fixed, so this only ever builds this layout.
        return androidx.databinding.ViewDataBinding.<FragmentMineBinding>inflateInternal(inflater, com.fenterix.nppvpatientclient.R.layout.fragment_mine, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so layout params from the XML root are not resolved against a
        // container.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
         @Nullable Object bindingComponent) {
        // The null root and the false flag mean the returned view is detached.
        return androidx.databinding.ViewDataBinding.<FragmentMineBinding>inflateInternal(inflater, com.fenterix.nppvpatientclient.R.layout.fragment_mine, null, false, bindingComponent);
    }
    @NonNull
    public static FragmentMineBinding bind(@NonNull View view) {
        // Looks up or creates the binding for a view that was already inflated from fragment_mine.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentMineBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The layout id lets the library check that view really is the root of fragment_mine
        // before it binds.
        return (FragmentMineBinding)bind(bindingComponent, view, com.fenterix.nppvpatientclient.R.layout.fragment_mine);
    }
}
