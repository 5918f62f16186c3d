/*
 * Exposes the views of layout_choice_motion: a title and a content TextView, an ImageView, a
 * ConstraintLayout and a MotionLayout. The registration fragment includes this layout four times,
 * one per choice row. Static inflate overloads create a new tree, optionally attached to a parent,
 * and the bind overloads wrap an existing one. Overloads without a component fall back to
 * DataBindingUtil's default component. Field values come only through the protected constructor,
 * and they are final after that.
 */
package com.fenterix.nppvpatientclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenterix.nppvpatientclient.R;

public abstract class LayoutChoiceMotionBinding extends ViewDataBinding {
    @NonNull
    public final TextView content;
    @NonNull
    public final ImageView image;
    @NonNull
    public final ConstraintLayout layout;
    @NonNull
    public final MotionLayout motion;
    @NonNull
    public final TextView title;
    /**
     * Parameter order is the contract with the subclass, which passes views in this order from its
     * bindings array. Swapping two parameters of the same type, such as content and title, would
     * compile but bind the wrong views.
     */
    protected LayoutChoiceMotionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView content
        , ImageView image
        , ConstraintLayout layout
        , MotionLayout motion
        , TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
        this.image = image;
        this.layout = layout;
        this.motion = motion;
        this.title = title;
    }
    @NonNull
    public static LayoutChoiceMotionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root gives layout parameters. The view is added to it only when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutChoiceMotionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (LayoutChoiceMotionBinding)ViewDataBinding.<LayoutChoiceMotionBinding>inflateInternal(inflater, R.layout.layout_choice_motion, root, attachToRoot, component);
    }
    @NonNull
    public static LayoutChoiceMotionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutChoiceMotionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates detached with no parent, leaving the caller to insert the root view.
        return (LayoutChoiceMotionBinding)ViewDataBinding.<LayoutChoiceMotionBinding>inflateInternal(inflater, R.layout.layout_choice_motion, null, false, component);
    }
    public static LayoutChoiceMotionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutChoiceMotionBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps an already inflated layout_choice_motion tree rather than creating one.
        return (LayoutChoiceMotionBinding)bind(component, view, R.layout.layout_choice_motion);
    }
}
