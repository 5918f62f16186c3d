/*
 * Holds the views and included bindings of the fragment_register_living_habit layout as final
 * fields, and gives the static ways to get an instance. There are ten fields: a plain View, a
 * ConstraintLayout, four LayoutChoiceMotionBinding instances, two LayoutTimepickerMotionBinding
 * instances, one LayoutCommunicationPickerBinding and one LayoutContactTimepickerBinding. The
 * overloads without a component argument fetch DataBindingUtil.getDefaultComponent() and forward
 * to the deprecated ones. Those inflate or bind R.layout.fragment_register_living_habit and cast
 * the result to this type.
 */
package com.fenterix.nppvpatientclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentRegisterLivingHabitBinding extends ViewDataBinding {
    /**
     * backView is a plain View with no more specific type, so only View methods are available on
     * it.
     */
    @NonNull
    public final View backView;
    /**
     * bedtime, communicationFrequency, contactTime and getUpTime share the
     * LayoutChoiceMotionBinding type but are separate included instances.
     */
    @NonNull
    public final LayoutChoiceMotionBinding bedtime;
    /**
     * bedtimeMotion and getUpTimeMotion are two separate instances of the same
     * LayoutTimepickerMotionBinding type.
     */
    @NonNull
    public final LayoutTimepickerMotionBinding bedtimeMotion;
    @NonNull
    public final LayoutChoiceMotionBinding communicationFrequency;
    @NonNull
    public final LayoutCommunicationPickerBinding communicationFrequencyMotion;
    @NonNull
    public final LayoutChoiceMotionBinding contactTime;
    @NonNull
    public final LayoutContactTimepickerBinding contactTimeMotion;
    @NonNull
    public final ConstraintLayout frameLayout;
    @NonNull
    public final LayoutChoiceMotionBinding getUpTime;
    @NonNull
    public final LayoutTimepickerMotionBinding getUpTimeMotion;

    /**
     * The ten values are stored in declaration order. A subclass must pass each view or binding in
     * the matching position, because several arguments share a type and a swap would still
     * compile.
     */
    protected FragmentRegisterLivingHabitBinding(Object _bindingComponent, View _root,
        int _localFieldCount, View backView, LayoutChoiceMotionBinding bedtime,
        LayoutTimepickerMotionBinding bedtimeMotion,
        LayoutChoiceMotionBinding communicationFrequency,
        LayoutCommunicationPickerBinding communicationFrequencyMotion,
        LayoutChoiceMotionBinding contactTime,
        LayoutContactTimepickerBinding contactTimeMotion, ConstraintLayout frameLayout,
        LayoutChoiceMotionBinding getUpTime, LayoutTimepickerMotionBinding getUpTimeMotion) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backView = backView;
        this.bedtime = bedtime;
        this.bedtimeMotion = bedtimeMotion;
        this.communicationFrequency = communicationFrequency;
        this.communicationFrequencyMotion = communicationFrequencyMotion;
        this.contactTime = contactTime;
        this.contactTimeMotion = contactTimeMotion;
        this.frameLayout = frameLayout;
        this.getUpTime = getUpTime;
        this.getUpTimeMotion = getUpTimeMotion;
    }

    /**
     * Forwards with the default component. attachToRoot decides whether the new view is added to
     * root.
     */
    @NonNull
    public static FragmentRegisterLivingHabitBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot,
            androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentRegisterLivingHabitBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The generic argument types the result as FragmentRegisterLivingHabitBinding. The fixed
        // layout id means only this layout is built.
        return androidx.databinding.ViewDataBinding.<FragmentRegisterLivingHabitBinding>inflateInternal(inflater, com.fenterix.nppvpatientclient.R.layout.fragment_register_living_habit, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentRegisterLivingHabitBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentRegisterLivingHabitBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        // Passes a null parent and false, so the returned view has no parent.
        return androidx.databinding.ViewDataBinding.<FragmentRegisterLivingHabitBinding>inflateInternal(inflater, com.fenterix.nppvpatientclient.R.layout.fragment_register_living_habit, null, false, bindingComponent);
    }
    @NonNull
    public static FragmentRegisterLivingHabitBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentRegisterLivingHabitBinding bind(@NonNull View view,
        @Nullable Object bindingComponent) {
        // Binds a view that was already inflated. The layout id lets the library check the view
        // against this layout before it returns the cast binding.
        return (FragmentRegisterLivingHabitBinding)bind(bindingComponent, view, com.fenterix.nppvpatientclient.R.layout.fragment_register_living_habit);
    }
}
