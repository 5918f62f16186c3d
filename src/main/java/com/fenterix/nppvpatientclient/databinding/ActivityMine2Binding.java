/*
 * Holds typed handles for the views of R.layout.activity_mine2: two plain views, an included
 * header binding, a refresh container and a WebView, all assigned once in the protected
 * constructor. The static inflate methods build the view tree from that layout through
 * ViewDataBinding and return it as this type. bind wraps a view already inflated from the same
 * layout. Overloads without a component argument pass DataBindingUtil's default component.
 */
package com.fenterix.nppvpatientclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenterix.nppvpatientclient.R;

public abstract class ActivityMine2Binding extends ViewDataBinding {
  @NonNull
  public final View backView;

  @NonNull
  public final View bottomView;

  /**
   * Binding of the included header layout rather than a plain View, so the header's views are
   * reached through it.
   */
  @NonNull
  public final LayoutHeadBinding head;

  @NonNull
  public final SwipeRefreshLayout refresh;

  @NonNull
  public final WebView webView;

  /**
   * The subclass passes views it found in the inflated tree, and each is stored unchanged;
   * _localFieldCount goes to the base class as the number of observed fields.
   */
  protected ActivityMine2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      View backView, View bottomView, LayoutHeadBinding head, SwipeRefreshLayout refresh,
      WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backView = backView;
    this.bottomView = bottomView;
    this.head = head;
    this.refresh = refresh;
    this.webView = webView;
  }

  @NonNull
  public static ActivityMine2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMine2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ActivityMine2Binding>inflateInternal(inflater, R.layout.activity_mine2, parent, attachToParent, component);
  }

  @NonNull
  public static ActivityMine2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the root is inflated unattached and without parent layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMine2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMine2Binding>inflateInternal(inflater, R.layout.activity_mine2, null, false, component);
  }

  public static ActivityMine2Binding bind(@NonNull View view) {
    // Fills in the default component and defers to the component overload below.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMine2Binding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityMine2Binding)bind(component, view, R.layout.activity_mine2);
  }
}
