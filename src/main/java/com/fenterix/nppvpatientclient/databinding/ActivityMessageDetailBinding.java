/*
 * Declares typed view handles for R.layout.activity_message_detail: an included header binding, a
 * pull-to-refresh container and a WebView. All are final and filled once through the protected
 * constructor. The static inflate overloads build the view tree from that layout through
 * ViewDataBinding, and bind attaches to a view already inflated from it. The shorter overloads
 * only add DataBindingUtil's default component before delegating.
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

public abstract class ActivityMessageDetailBinding extends ViewDataBinding {
  /**
   * Binding of the included header layout, so the header's views are reached through it.
   */
  @NonNull
  public final LayoutHeadBinding head;

  @NonNull
  public final SwipeRefreshLayout refresh;

  @NonNull
  public final WebView webView;

  /**
   * The subclass supplies views from its slot array, and _localFieldCount goes to the base class
   * as the number of observed fields.
   */
  protected ActivityMessageDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutHeadBinding head, SwipeRefreshLayout refresh, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.head = head;
    this.refresh = refresh;
    this.webView = webView;
  }

  @NonNull
  public static ActivityMessageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMessageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // With attachToParent true the root is added to parent; with false, parent only supplies the
    // root's layout parameters.
    return ViewDataBinding.<ActivityMessageDetailBinding>inflateInternal(inflater, R.layout.activity_message_detail, parent, attachToParent, component);
  }

  @NonNull
  public static ActivityMessageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMessageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMessageDetailBinding>inflateInternal(inflater, R.layout.activity_message_detail, null, false, component);
  }

  public static ActivityMessageDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMessageDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result of the base class's static bind for the given view and this layout id.
    return (ActivityMessageDetailBinding)bind(component, view, R.layout.activity_message_detail);
  }
}
