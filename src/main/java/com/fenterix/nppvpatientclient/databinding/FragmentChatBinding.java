/*
 * Exposes the views of the fragment_chat layout as typed, final fields, and offers static
 * factories that produce a binding for them. The inflate overloads inflate the layout fresh, and
 * the bind overloads wrap a view that is already inflated. Both paths end in library calls that
 * construct the concrete subclass, which fills these fields through the protected constructor. The
 * overloads without a component argument pass DataBindingUtil's default component, so callers
 * normally use those instead of the deprecated ones.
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
 * Binding for fragment_chat: one field for each view with an id and each included layout.
 */
public abstract class FragmentChatBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.EditText edit;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.ImageView sendImg;
    @NonNull
    public final android.widget.LinearLayout sendLayout;
    @NonNull
    public final android.widget.Button sendMsg;
    /**
     * Takes the views the subclass has already looked up and only stores them; _localFieldCount
     * tells the base class how many observable slots to allocate, and the subclass passes zero for
     * this layout.
     */
    protected FragmentChatBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.EditText edit
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.ImageView sendImg
        , android.widget.LinearLayout sendLayout
        , android.widget.Button sendMsg
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.edit = edit;
        this.recyclerView = recyclerView;
        this.sendImg = sendImg;
        this.sendLayout = sendLayout;
        this.sendMsg = sendMsg;
    }
    @NonNull
    public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.fragment_chat; when attachToRoot is true the new view is added to
        // root, otherwise root only supplies layout parameters, and root may be null.
        return ViewDataBinding.<FragmentChatBinding>inflateInternal(inflater, R.layout.fragment_chat, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the inflated root gets no layout parameters from a container and
        // is not attached anywhere.
        return ViewDataBinding.<FragmentChatBinding>inflateInternal(inflater, R.layout.fragment_chat, null, false, component);
    }
    public static FragmentChatBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentChatBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view already inflated from fragment_chat; the cast relies on the library
        // returning the binding type registered for that layout id.
        return (FragmentChatBinding)bind(component, view, R.layout.fragment_chat);
    }
}
