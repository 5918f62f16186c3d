/*
 * Holds the RecyclerView and textView4 views of the fragment_register_diseases_history layout as
 * final fields, and gives static inflate and bind entry points. The overloads without a component
 * argument fetch DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads.
 * Those call inflateInternal or bind with the fixed layout id and cast the result to this type.
 */
package com.fenterix.nppvpatientclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentRegisterDiseasesHistoryBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView textView4;

    /**
     * Stores both views as passed. A subclass chooses which view fills each field and how many
     * local fields it observes.
     */
    protected FragmentRegisterDiseasesHistoryBinding(Object _bindingComponent, View _root,
        int _localFieldCount, RecyclerView recyclerView, TextView textView4) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.textView4 = textView4;
    }

    /**
     * With attachToRoot false, root is only used to size the layout params and the view is not
     * added to it.
     */
    @NonNull
    public static FragmentRegisterDiseasesHistoryBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot,
            androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentRegisterDiseasesHistoryBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object bindingComponent) {
        // The layout id is fixed here, so every overload builds only this layout.
        return androidx.databinding.ViewDataBinding.<FragmentRegisterDiseasesHistoryBinding>inflateInternal(inflater, com.fenterix.nppvpatientclient.R.layout.fragment_register_diseases_history, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentRegisterDiseasesHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentRegisterDiseasesHistoryBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        // Passes a null parent and false, so the view comes back detached with no parent-derived
        // params.
        return androidx.databinding.ViewDataBinding.<FragmentRegisterDiseasesHistoryBinding>inflateInternal(inflater, com.fenterix.nppvpatientclient.R.layout.fragment_register_diseases_history, null, false, bindingComponent);
    }
    @NonNull
    public static FragmentRegisterDiseasesHistoryBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentRegisterDiseasesHistoryBinding bind(@NonNull View view,
        @Nullable Object bindingComponent) {
        // The cast relies on the library returning the binding class registered for this layout
        // id.
        return (FragmentRegisterDiseasesHistoryBinding)bind(bindingComponent, view, com.fenterix.nppvpatientclient.R.layout.fragment_register_diseases_history);
    }
}
