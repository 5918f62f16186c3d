/*
 * Holds typed references to every view with an id in the activity_search_spo2 layout, plus nested
 * bindings for its two included layouts, back and networkTimeout. Callers get an instance only
 * through the static inflate and bind methods, and each of them passes
 * R.layout.activity_search_spo2 to ViewDataBinding. The concrete subclass finds the views and
 * hands them to the protected constructor. Every field is final and set once there, so the
 * references stay fixed for the life of the binding.
 */
package com.fenterix.nppvpatientclient.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenterix.nppvpatientclient.R;
import com.lihang.ShadowLayout;

import pl.droidsonroids.gif.GifImageView;

public abstract class ActivitySearchSpo2Binding extends ViewDataBinding {
  /**
   * A nested binding for an included layout rather than a view; the back layout's own views are
   * reached through it.
   */
  @NonNull
  public final LayoutBackBinding back;

  @NonNull
  public final GifImageView gifSearch;

  @NonNull
  public final GifImageView gifWaiting;

  @NonNull
  public final TextView knockError;

  @NonNull
  public final ConstraintLayout layout;

  /**
   * Also a nested binding, for the included network-timeout layout; its pending work runs when the
   * outer binding executes its bindings.
   */
  @NonNull
  public final LayoutNetworkTimeoutBinding networkTimeout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button retry;

  @NonNull
  public final ImageView searchImg;

  @NonNull
  public final TextView searchNoneTxt;

  @NonNull
  public final TextView searchText;

  @NonNull
  public final ShadowLayout shadowLayout3;

  @NonNull
  public final TextView sn;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final TextView textView10;

  /**
   * Arguments are matched to fields by position only. gifSearch and gifWaiting share a type, as do
   * the four TextViews, so swapping two of them in a caller still compiles but wires the wrong
   * view. _localFieldCount is the number of observed slots the base class tracks; the implementing
   * subclass passes 2, one per included binding.
   */
  protected ActivitySearchSpo2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutBackBinding back, GifImageView gifSearch, GifImageView gifWaiting,
      TextView knockError, ConstraintLayout layout, LayoutNetworkTimeoutBinding networkTimeout,
      ProgressBar progressBar, RecyclerView recyclerView, Button retry, ImageView searchImg,
      TextView searchNoneTxt, TextView searchText, ShadowLayout shadowLayout3, TextView sn,
      SurfaceView surfaceView, TextView textView10) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.gifSearch = gifSearch;
    this.gifWaiting = gifWaiting;
    this.knockError = knockError;
    this.layout = layout;
    this.networkTimeout = networkTimeout;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.retry = retry;
    this.searchImg = searchImg;
    this.searchNoneTxt = searchNoneTxt;
    this.searchText = searchText;
    this.shadowLayout3 = shadowLayout3;
    this.sn = sn;
    this.surfaceView = surfaceView;
    this.textView10 = textView10;
  }

  @NonNull
  public static ActivitySearchSpo2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, with the default binding component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivitySearchSpo2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout under root; with attachToRoot false, root only supplies layout
    // parameters and the caller must add the returned root view itself.
    return ViewDataBinding.<ActivitySearchSpo2Binding>inflateInternal(inflater, R.layout.activity_search_spo2, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySearchSpo2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivitySearchSpo2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view comes back detached and its XML layout parameters are
    // not resolved against any container.
    return ViewDataBinding.<ActivitySearchSpo2Binding>inflateInternal(inflater, R.layout.activity_search_spo2, null, false, component);
  }

  @NonNull
  public static ActivitySearchSpo2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivitySearchSpo2Binding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that was already inflated from this layout; the cast holds only if the view is
    // that layout's root.
    return (ActivitySearchSpo2Binding)bind(component, view, R.layout.activity_search_spo2);
  }
}
