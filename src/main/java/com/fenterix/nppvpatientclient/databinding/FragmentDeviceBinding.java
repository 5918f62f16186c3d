/*
 * Holds final, typed references to the views of the fragment_device layout and provides static
 * factories to inflate or bind it. The overloads that take no component use
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated ones, which call
 * ViewDataBinding.inflateInternal with R.layout.fragment_device; bind wraps a view of that layout
 * that already exists. None of the fields has a binding type, so, unlike the complete-information
 * binding, there are no included sub-bindings to pass lifecycle or invalidation to. A subclass
 * resolves all thirty-six references and passes them in through the protected constructor.
 */
package com.fenterix.nppvpatientclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenterix.nppvpatientclient.R;
import com.fenterix.nppvpatientclient.view.SwipeToRefreshWebView;
import com.lihang.ShadowLayout;

import pl.droidsonroids.gif.GifImageView;

public abstract class FragmentDeviceBinding extends ViewDataBinding {
  @NonNull
  public final ShadowLayout deviceCard1;

  @NonNull
  public final ShadowLayout deviceCard2;

  /**
   * deviceWebview has the project type SwipeToRefreshWebView, while refresh is a separate
   * SwipeRefreshLayout field, so callers reach each one on its own.
   */
  @NonNull
  public final SwipeToRefreshWebView deviceWebview;

  /**
   * electric, ringStateBg and ringStateGif are GifImageView from pl.droidsonroids.gif, which can
   * display animated GIFs as well as static drawables.
   */
  @NonNull
  public final GifImageView electric;

  @NonNull
  public final ImageView endImg;

  @NonNull
  public final TextView monitorText;

  @NonNull
  public final SwipeRefreshLayout refresh;

  @NonNull
  public final ImageView ring;

  @NonNull
  public final TextView ringBloodOxygen;

  @NonNull
  public final TextView ringBloodOxygenText;

  @NonNull
  public final TextView ringHeart;

  @NonNull
  public final TextView ringHeartText;

  @NonNull
  public final ConstraintLayout ringNormalContent;

  /**
   * The only RelativeLayout field; startImg and endImg are held as separate ImageView fields.
   */
  @NonNull
  public final RelativeLayout ringStartEnd;

  @NonNull
  public final TextView ringState;

  @NonNull
  public final GifImageView ringStateBg;

  @NonNull
  public final GifImageView ringStateGif;

  @NonNull
  public final ImageView ringStateImg;

  @NonNull
  public final TextView ringText1;

  @NonNull
  public final TextView ringText2;

  @NonNull
  public final ConstraintLayout ringWarmPrompt;

  @NonNull
  public final TextView ringWarningText;

  @NonNull
  public final ConstraintLayout spo2Layout;

  @NonNull
  public final ImageView startImg;

  @NonNull
  public final ImageView ventilator;

  @NonNull
  public final ConstraintLayout ventilatorLayout;

  @NonNull
  public final TextView ventilatorMaskType;

  @NonNull
  public final TextView ventilatorModel;

  @NonNull
  public final ImageView ventilatorSignal;

  @NonNull
  public final TextView ventilatorSn;

  @NonNull
  public final TextView ventilatorState;

  @NonNull
  public final ImageView ventilatorStateBg;

  @NonNull
  public final ImageView ventilatorStateImg;

  @NonNull
  public final TextView ventilatorTreatmentMode;

  /**
   * ventilatorUnboundName and ventilatorUnboundName2 are two distinct TextViews, each referenced
   * on its own.
   */
  @NonNull
  public final TextView ventilatorUnboundName;

  @NonNull
  public final TextView ventilatorUnboundName2;

  /**
   * Parameters come in alphabetical order of field name, the same order as the fields; they are
   * positional, so swapping two arguments of the same type, such as ringText1 and ringText2, would
   * still compile but point the fields at the wrong views.
   */
  protected FragmentDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShadowLayout deviceCard1, ShadowLayout deviceCard2, SwipeToRefreshWebView deviceWebview,
      GifImageView electric, ImageView endImg, TextView monitorText, SwipeRefreshLayout refresh,
      ImageView ring, TextView ringBloodOxygen, TextView ringBloodOxygenText, TextView ringHeart,
      TextView ringHeartText, ConstraintLayout ringNormalContent, RelativeLayout ringStartEnd,
      TextView ringState, GifImageView ringStateBg, GifImageView ringStateGif, ImageView ringStateImg,
      TextView ringText1, TextView ringText2, ConstraintLayout ringWarmPrompt, TextView ringWarningText,
      ConstraintLayout spo2Layout, ImageView startImg, ImageView ventilator,
      ConstraintLayout ventilatorLayout, TextView ventilatorMaskType, TextView ventilatorModel,
      ImageView ventilatorSignal, TextView ventilatorSn, TextView ventilatorState,
      ImageView ventilatorStateBg, ImageView ventilatorStateImg, TextView ventilatorTreatmentMode,
      TextView ventilatorUnboundName, TextView ventilatorUnboundName2) {
    // _localFieldCount is passed through unchanged; this class tracks no observed children itself.
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceCard1 = deviceCard1;
    this.deviceCard2 = deviceCard2;
    this.deviceWebview = deviceWebview;
    this.electric = electric;
    this.endImg = endImg;
    this.monitorText = monitorText;
    this.refresh = refresh;
    this.ring = ring;
    this.ringBloodOxygen = ringBloodOxygen;
    this.ringBloodOxygenText = ringBloodOxygenText;
    this.ringHeart = ringHeart;
    this.ringHeartText = ringHeartText;
    this.ringNormalContent = ringNormalContent;
    this.ringStartEnd = ringStartEnd;
    this.ringState = ringState;
    this.ringStateBg = ringStateBg;
    this.ringStateGif = ringStateGif;
    this.ringStateImg = ringStateImg;
    this.ringText1 = ringText1;
    this.ringText2 = ringText2;
    this.ringWarmPrompt = ringWarmPrompt;
    this.ringWarningText = ringWarningText;
    this.spo2Layout = spo2Layout;
    this.startImg = startImg;
    this.ventilator = ventilator;
    this.ventilatorLayout = ventilatorLayout;
    this.ventilatorMaskType = ventilatorMaskType;
    this.ventilatorModel = ventilatorModel;
    this.ventilatorSignal = ventilatorSignal;
    this.ventilatorSn = ventilatorSn;
    this.ventilatorState = ventilatorState;
    this.ventilatorStateBg = ventilatorStateBg;
    this.ventilatorStateImg = ventilatorStateImg;
    this.ventilatorTreatmentMode = ventilatorTreatmentMode;
    this.ventilatorUnboundName = ventilatorUnboundName;
    this.ventilatorUnboundName2 = ventilatorUnboundName2;
  }

  /**
   * Uses the default component; attachToRoot true adds the inflated tree to root, while false only
   * takes layout parameters from root.
   */
  @NonNull
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_device, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type argument tells inflateInternal which binding class to return for the
    // fragment_device layout id.
    return ViewDataBinding.<FragmentDeviceBinding>inflateInternal(inflater, R.layout.fragment_device, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root view is detached until a caller adds it
   * somewhere.
   */
  @NonNull
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_device, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDeviceBinding>inflateInternal(inflater, R.layout.fragment_device, null, false, component);
  }

  /**
   * For a view tree that already exists; the view must be the root of fragment_device.
   */
  @NonNull
  public static FragmentDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @NonNull
  @Deprecated
  public static FragmentDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind looks up the binding for this layout id, and the cast assumes the view
    // was inflated from fragment_device.
    return (FragmentDeviceBinding)bind(component, view, R.layout.fragment_device);
  }
}
