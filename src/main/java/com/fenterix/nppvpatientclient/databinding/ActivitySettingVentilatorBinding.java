/*
 * Holds typed references to the views of the activity_setting_ventilator layout, including several
 * included layouts that are held as nested bindings rather than views. The static inflate and bind
 * methods are the only public ways in; each passes R.layout.activity_setting_ventilator to
 * ViewDataBinding, which creates the concrete subclass and feeds the found views to the protected
 * constructor. Four included setting layouts, delay, leak, mask and wet, each come paired with a
 * list layout. Every field is final and is assigned once in the constructor.
 */
package com.fenterix.nppvpatientclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenterix.nppvpatientclient.R;
import com.lihang.ShadowLayout;

public abstract class ActivitySettingVentilatorBinding extends ViewDataBinding {
  /**
   * A nested binding for the included back layout; its views are reached through it, not from this
   * class.
   */
  @NonNull
  public final LayoutBackBinding back;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ConstraintLayout constraintLayout8;

  /**
   * One of four fields of the same setting binding type, alongside leak, mask and wet; each field
   * refers to its own include instance.
   */
  @NonNull
  public final LayoutVentilatorSettingBinding delay;

  /**
   * The list include paired with delay; leakList, maskList and wetList follow the same pairing.
   */
  @NonNull
  public final LayoutSettingRecyclerviewBinding delayList;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView img2;

  @NonNull
  public final LayoutVentilatorSettingBinding leak;

  @NonNull
  public final LayoutSettingRecyclerviewBinding leakList;

  @NonNull
  public final LayoutVentilatorSettingBinding mask;

  @NonNull
  public final LayoutSettingRecyclerviewBinding maskList;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * Nested binding for the network-timeout include, the same binding type the search screen's
   * binding uses.
   */
  @NonNull
  public final LayoutNetworkTimeoutBinding networkTimeout;

  @NonNull
  public final ShadowLayout shadowLayout2;

  /**
   * Uses the platform android.widget.Switch, so only that class's API is available through switch1
   * and switch2.
   */
  @NonNull
  public final Switch switch1;

  @NonNull
  public final Switch switch2;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final Button unbind;

  @NonNull
  public final ImageView ventilator;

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
   * Typed only as View, so just the base View API is available here without a cast.
   */
  @NonNull
  public final View view3;

  @NonNull
  public final LayoutVentilatorSettingBinding wet;

  @NonNull
  public final LayoutSettingRecyclerviewBinding wetList;

  /**
   * Arguments map to fields purely by position, in the same alphabetical order as the fields. Many
   * share a type: the four LayoutVentilatorSettingBinding arguments, the four
   * LayoutSettingRecyclerviewBinding arguments, the two Switches and several TextViews and
   * ImageViews. A swapped pair therefore still compiles but binds the wrong include or view.
   */
  protected ActivitySettingVentilatorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutBackBinding back, ConstraintLayout constraintLayout,
      ConstraintLayout constraintLayout8, LayoutVentilatorSettingBinding delay,
      LayoutSettingRecyclerviewBinding delayList, ImageView img1, ImageView img2,
      LayoutVentilatorSettingBinding leak, LayoutSettingRecyclerviewBinding leakList,
      LayoutVentilatorSettingBinding mask, LayoutSettingRecyclerviewBinding maskList,
      NestedScrollView nestedScrollView, LayoutNetworkTimeoutBinding networkTimeout,
      ShadowLayout shadowLayout2, Switch switch1, Switch switch2, TextView textView8,
      TextView textView9, Button unbind, ImageView ventilator, TextView ventilatorMaskType,
      TextView ventilatorModel, ImageView ventilatorSignal, TextView ventilatorSn,
      TextView ventilatorState, ImageView ventilatorStateBg, ImageView ventilatorStateImg,
      TextView ventilatorTreatmentMode, View view3, LayoutVentilatorSettingBinding wet,
      LayoutSettingRecyclerviewBinding wetList) {
    // _localFieldCount tells the base class how many observed slots to track for this binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.constraintLayout = constraintLayout;
    this.constraintLayout8 = constraintLayout8;
    this.delay = delay;
    this.delayList = delayList;
    this.img1 = img1;
    this.img2 = img2;
    this.leak = leak;
    this.leakList = leakList;
    this.mask = mask;
    this.maskList = maskList;
    this.nestedScrollView = nestedScrollView;
    this.networkTimeout = networkTimeout;
    this.shadowLayout2 = shadowLayout2;
    this.switch1 = switch1;
    this.switch2 = switch2;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.unbind = unbind;
    this.ventilator = ventilator;
    this.ventilatorMaskType = ventilatorMaskType;
    this.ventilatorModel = ventilatorModel;
    this.ventilatorSignal = ventilatorSignal;
    this.ventilatorSn = ventilatorSn;
    this.ventilatorState = ventilatorState;
    this.ventilatorStateBg = ventilatorStateBg;
    this.ventilatorStateImg = ventilatorStateImg;
    this.ventilatorTreatmentMode = ventilatorTreatmentMode;
    this.view3 = view3;
    this.wet = wet;
    this.wetList = wetList;
  }

  @NonNull
  public static ActivitySettingVentilatorBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ActivitySettingVentilatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates under root and adds the result there only when attachToRoot is true; otherwise root
    // only supplies layout parameters.
    return ViewDataBinding.<ActivitySettingVentilatorBinding>inflateInternal(inflater, R.layout.activity_setting_ventilator, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySettingVentilatorBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the parentless form with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivitySettingVentilatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent: the returned root is detached and the caller decides where to add
    // it.
    return ViewDataBinding.<ActivitySettingVentilatorBinding>inflateInternal(inflater, R.layout.activity_setting_ventilator, null, false, component);
  }

  @NonNull
  public static ActivitySettingVentilatorBinding bind(@NonNull View view) {
    // Wraps an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivitySettingVentilatorBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is valid only when view is the root of this layout.
    return (ActivitySettingVentilatorBinding)bind(component, view, R.layout.activity_setting_ventilator);
  }
}
