/*
 * Declares typed view handles for R.layout.activity_knock_complete and the static factories that
 * build them. The fields are final and set once by the protected constructor, which a subclass
 * calls with views it has located in the inflated tree. Every inflate and bind method ends in a
 * ViewDataBinding call for this layout and returns the result as this type. The overloads without
 * a component argument only fill in DataBindingUtil's default component before delegating.
 */
package com.fenterix.nppvpatientclient.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenterix.nppvpatientclient.R;
import com.lihang.ShadowLayout;

public abstract class ActivityKnockCompleteBinding extends ViewDataBinding {
  @NonNull
  public final LayoutBackBinding back;

  @NonNull
  public final Button confirm;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ShadowLayout shadowLayout3;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final TextView textView10;

  /**
   * _localFieldCount tells the base class how many observed fields the subclass tracks; the view
   * arguments are stored unchanged.
   */
  protected ActivityKnockCompleteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutBackBinding back, Button confirm, ProgressBar progressBar,
      ShadowLayout shadowLayout3, SurfaceView surfaceView, TextView textView10) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.confirm = confirm;
    this.progressBar = progressBar;
    this.shadowLayout3 = shadowLayout3;
    this.surfaceView = surfaceView;
    this.textView10 = textView10;
  }

  @NonNull
  public static ActivityKnockCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplies the default component so callers need not pass one.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityKnockCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ActivityKnockCompleteBinding>inflateInternal(inflater, R.layout.activity_knock_complete, parent, attachToParent, component);
  }

  @NonNull
  public static ActivityKnockCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityKnockCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, leaving the caller to place the root view.
    return ViewDataBinding.<ActivityKnockCompleteBinding>inflateInternal(inflater, R.layout.activity_knock_complete, null, false, component);
  }

  public static ActivityKnockCompleteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityKnockCompleteBinding bind(@NonNull View view, @Nullable Object component) {
    // bind(view) also ends here; the base class's static bind produces the binding for a view
    // already inflated from this layout.
    return (ActivityKnockCompleteBinding)bind(component, view, R.layout.activity_knock_complete);
  }
}
