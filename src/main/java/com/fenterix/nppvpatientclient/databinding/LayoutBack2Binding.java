/*
 * Holds typed references to a back LinearLayout, its ImageView and a title TextView from
 * layout_back2. Static factories either inflate that layout or wrap a view tree that already
 * exists. Overloads without a component use DataBindingUtil's default component, and every path
 * ends in inflateInternal or bind with R.layout.layout_back2. A concrete subclass supplies the
 * views through the protected constructor.
 */
package com.fenterix.nppvpatientclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenterix.nppvpatientclient.R;

public abstract class LayoutBack2Binding extends ViewDataBinding {
    @NonNull
    public final LinearLayout back;
    @NonNull
    public final ImageView imageView2;
    @NonNull
    public final TextView title;
    /**
     * Each view is stored once in a final field. _localFieldCount goes to the superclass to size
     * its table of observed fields.
     */
    protected LayoutBack2Binding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout back
        , ImageView imageView2
        , TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.back = back;
        this.imageView2 = imageView2;
        this.title = title;
    }
    @NonNull
    public static LayoutBack2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root supplies layout parameters and, when attachToRoot is true, also becomes the parent
        // of the inflated view.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutBack2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (LayoutBack2Binding)ViewDataBinding.<LayoutBack2Binding>inflateInternal(inflater, R.layout.layout_back2, root, attachToRoot, component);
    }
    @NonNull
    public static LayoutBack2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutBack2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attachment, so the caller must add the returned root view
        // to a hierarchy itself.
        return (LayoutBack2Binding)ViewDataBinding.<LayoutBack2Binding>inflateInternal(inflater, R.layout.layout_back2, null, false, component);
    }
    public static LayoutBack2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutBack2Binding bind(@NonNull View view, @Nullable Object component) {
        // Wraps an already inflated layout_back2 tree instead of inflating a new one. The cast
        // assumes the view came from that layout.
        return (LayoutBack2Binding)bind(component, view, R.layout.layout_back2);
    }
}
