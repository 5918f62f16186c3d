/*
 * Holds typed, final references to the views of the fragment_complete_information_data layout so
 * callers reach them without looking them up by id, and offers static factories that produce the
 * binding. The inflate overloads inflate that layout through ViewDataBinding.inflateInternal, and
 * the bind overloads wrap a view tree that was already inflated from it. The overloads without a
 * component argument fill in DataBindingUtil.getDefaultComponent() and forward to the deprecated
 * ones. Six of the fields are bindings of included layouts rather than plain views, and a subclass
 * supplies the local field count and every reference through the protected constructor.
 */
package com.fenterix.nppvpatientclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenterix.nppvpatientclient.R;

public abstract class FragmentCompleteInformationDataBinding extends ViewDataBinding {
  /**
   * Binding of an included layout_name_edit; name, height and weight have the same type, so each
   * is a separate instance of that sub-layout with its own views.
   */
  @NonNull
  public final LayoutNameEditBinding address;

  /**
   * Binding of an included layout_choice_motion; birth is a second, independent instance of the
   * same type.
   */
  @NonNull
  public final LayoutChoiceMotionBinding area;

  /**
   * One of three separate MotionLayout containers, alongside birthMotion and motion.
   */
  @NonNull
  public final MotionLayout areaMotion;

  @NonNull
  public final View backView;

  @NonNull
  public final LayoutChoiceMotionBinding birth;

  @NonNull
  public final Button birthCancel;

  @NonNull
  public final Button birthConfirm;

  @NonNull
  public final MotionLayout birthMotion;

  /**
   * city, district and province are three separate RecyclerView lists; nothing here sets an
   * adapter on them, so the code that owns the binding must do that.
   */
  @NonNull
  public final RecyclerView city;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final DatePicker datePicker;

  @NonNull
  public final RecyclerView district;

  @NonNull
  public final LayoutNameEditBinding height;

  @NonNull
  public final ImageFilterView imageView4;

  @NonNull
  public final ImageFilterView imageView5;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final MotionLayout motion;

  @NonNull
  public final LayoutNameEditBinding name;

  @NonNull
  public final RecyclerView province;

  @NonNull
  public final Switch switch1;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final LayoutNameEditBinding weight;

  /**
   * Only a subclass can call this; _localFieldCount goes to ViewDataBinding and fixes how many
   * observed children the subclass may track by index, and every reference must already be
   * resolved because the fields are final.
   */
  protected FragmentCompleteInformationDataBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutNameEditBinding address, LayoutChoiceMotionBinding area,
      MotionLayout areaMotion, View backView, LayoutChoiceMotionBinding birth, Button birthCancel,
      Button birthConfirm, MotionLayout birthMotion, RecyclerView city,
      ConstraintLayout constraintLayout, DatePicker datePicker, RecyclerView district,
      LayoutNameEditBinding height, ImageFilterView imageView4, ImageFilterView imageView5,
      LinearLayout linearLayout, MotionLayout motion, LayoutNameEditBinding name,
      RecyclerView province, Switch switch1, TextView textView3, LayoutNameEditBinding weight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.address = address;
    this.area = area;
    this.areaMotion = areaMotion;
    this.backView = backView;
    this.birth = birth;
    this.birthCancel = birthCancel;
    this.birthConfirm = birthConfirm;
    this.birthMotion = birthMotion;
    this.city = city;
    this.constraintLayout = constraintLayout;
    this.datePicker = datePicker;
    this.district = district;
    this.height = height;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.linearLayout = linearLayout;
    this.motion = motion;
    this.name = name;
    this.province = province;
    this.switch1 = switch1;
    this.textView3 = textView3;
    this.weight = weight;
  }

  /**
   * Uses the default component; attachToRoot true adds the inflated tree to root, while false only
   * takes layout parameters from root.
   */
  @NonNull
  public static FragmentCompleteInformationDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_complete_information_data, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentCompleteInformationDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type argument tells inflateInternal which binding class to return for the
    // fragment_complete_information_data layout id.
    return ViewDataBinding.<FragmentCompleteInformationDataBinding>inflateInternal(inflater, R.layout.fragment_complete_information_data, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root view is detached and gets no layout parameters
   * from a container.
   */
  @NonNull
  public static FragmentCompleteInformationDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_complete_information_data, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentCompleteInformationDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCompleteInformationDataBinding>inflateInternal(inflater, R.layout.fragment_complete_information_data, null, false, component);
  }

  /**
   * For a view tree that already exists; the view must be the root of
   * fragment_complete_information_data.
   */
  @NonNull
  public static FragmentCompleteInformationDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @NonNull
  @Deprecated
  public static FragmentCompleteInformationDataBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The inherited bind looks up the binding for this layout id, and the cast assumes the view
    // was inflated from that layout.
    return (FragmentCompleteInformationDataBinding)bind(component, view, R.layout.fragment_complete_information_data);
  }
}
