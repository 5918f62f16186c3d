/*
 * Connects a fragment's root ConstraintLayout to eight included sub-layout bindings and one back
 * view, and passes invalidation, lifecycle and rebinding down to every child. The public
 * constructor has mapBindings fill a ten-slot array from the static tables. The private
 * constructor passes those slots to the superclass and registers each child as a contained
 * binding, so a change inside a child arrives here through onFieldChange. State lives in the
 * mDirtyFlags bitmask: bits 0–7 record which child reported a change and bit 8 (0x100) marks a
 * full invalidation. executeBindings clears the mask and then runs the children, because this
 * binding has no variables or expressions of its own.
 */
package com.fenterix.nppvpatientclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentRegisterLivingHabitBindingImpl extends FragmentRegisterLivingHabitBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ten slots: index 0 is the root, 1 through 8 are the included layouts and 9 is the back
        // view. Includes are attached under slot 0, the first argument of setIncludes.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        // The three arrays are matched by position, so the n-th include name, slot index and
        // layout resource describe one include. For example, the seventh entry puts
        // layout_contact_timepicker in slot 7. Slots 1–4 use the choice layout, 5–6 the
        // timepicker, 7 the contact picker and 8 the communication picker.
        sIncludes.setIncludes(0, 
            new String[] {"layout_choice_motion", "layout_choice_motion", "layout_choice_motion", "layout_choice_motion", "layout_timepicker_motion", "layout_timepicker_motion", "layout_contact_timepicker", "layout_communication_picker"},
            new int[] {1, 2, 3, 4, 5, 6, 7, 8},
            new int[] {com.fenterix.nppvpatientclient.R.layout.layout_choice_motion, com.fenterix.nppvpatientclient.R.layout.layout_choice_motion, com.fenterix.nppvpatientclient.R.layout.layout_choice_motion, com.fenterix.nppvpatientclient.R.layout.layout_choice_motion, com.fenterix.nppvpatientclient.R.layout.layout_timepicker_motion, com.fenterix.nppvpatientclient.R.layout.layout_timepicker_motion, com.fenterix.nppvpatientclient.R.layout.layout_contact_timepicker, com.fenterix.nppvpatientclient.R.layout.layout_communication_picker});
        // backView is the only view here found by plain id rather than by include, and it fills
        // slot 9.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.fenterix.nppvpatientclient.R.id.backView, 9);
    }

    public FragmentRegisterLivingHabitBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array must hold ten entries because the private constructor reads indices 0 through
        // 9 and casts each one to the type its include table implies.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentRegisterLivingHabitBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the number of local observable fields, one per included binding, and it matches
        // the ids 0–7 handled in onFieldChange. Each cast must agree with the layout placed in
        // that slot, or construction throws ClassCastException.
        super(bindingComponent, root, 8
            , (android.view.View) bindings[9]
            , (com.fenterix.nppvpatientclient.databinding.LayoutChoiceMotionBinding) bindings[1]
            , (com.fenterix.nppvpatientclient.databinding.LayoutTimepickerMotionBinding) bindings[5]
            , (com.fenterix.nppvpatientclient.databinding.LayoutChoiceMotionBinding) bindings[4]
            , (com.fenterix.nppvpatientclient.databinding.LayoutCommunicationPickerBinding) bindings[8]
            , (com.fenterix.nppvpatientclient.databinding.LayoutChoiceMotionBinding) bindings[3]
            , (com.fenterix.nppvpatientclient.databinding.LayoutContactTimepickerBinding) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.fenterix.nppvpatientclient.databinding.LayoutChoiceMotionBinding) bindings[2]
            , (com.fenterix.nppvpatientclient.databinding.LayoutTimepickerMotionBinding) bindings[6]
            );
        // Without these registrations a child's own changes would never mark this parent dirty or
        // trigger its rebind.
        setContainedBinding(this.bedtime);
        setContainedBinding(this.bedtimeMotion);
        setContainedBinding(this.communicationFrequency);
        setContainedBinding(this.communicationFrequencyMotion);
        setContainedBinding(this.contactTime);
        setContainedBinding(this.contactTimeMotion);
        // Clears the tag the root was located by. setRootTag then stores this binding on the root
        // view so it can be retrieved from that view later.
        this.frameLayout.setTag(null);
        setContainedBinding(this.getUpTime);
        setContainedBinding(this.getUpTimeMotion);
        setRootTag(root);
        // Called last, after every field is assigned, because invalidateAll dereferences all eight
        // children.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR: bit 8 alone stands for "rebind everything", and
                // any per-child bits become redundant because every child is invalidated below.
                mDirtyFlags = 0x100L;
        }
        // Children are invalidated too, so each one recomputes its own bindings on the next pass
        // instead of only the parent doing so.
        bedtime.invalidateAll();
        getUpTime.invalidateAll();
        contactTime.invalidateAll();
        communicationFrequency.invalidateAll();
        bedtimeMotion.invalidateAll();
        getUpTimeMotion.invalidateAll();
        contactTimeMotion.invalidateAll();
        communicationFrequencyMotion.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Only the own mask is read under the lock. Children are then asked one by one, and the
        // first one with pending work returns true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (bedtime.hasPendingBindings()) {
            return true;
        }
        if (getUpTime.hasPendingBindings()) {
            return true;
        }
        if (contactTime.hasPendingBindings()) {
            return true;
        }
        if (communicationFrequency.hasPendingBindings()) {
            return true;
        }
        if (bedtimeMotion.hasPendingBindings()) {
            return true;
        }
        if (getUpTimeMotion.hasPendingBindings()) {
            return true;
        }
        if (contactTimeMotion.hasPendingBindings()) {
            return true;
        }
        if (communicationFrequencyMotion.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Every child receives the same owner, so lifecycle-aware observation in all of them
        // follows the fragment. A null owner is passed through unchanged.
        super.setLifecycleOwner(lifecycleOwner);
        bedtime.setLifecycleOwner(lifecycleOwner);
        getUpTime.setLifecycleOwner(lifecycleOwner);
        contactTime.setLifecycleOwner(lifecycleOwner);
        communicationFrequency.setLifecycleOwner(lifecycleOwner);
        bedtimeMotion.setLifecycleOwner(lifecycleOwner);
        getUpTimeMotion.setLifecycleOwner(lifecycleOwner);
        contactTimeMotion.setLifecycleOwner(lifecycleOwner);
        communicationFrequencyMotion.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids do not follow the order used in invalidateAll. For example, id 2 is bedtime
        // and sets 0x4, and id 0 is communicationFrequencyMotion and sets 0x1, as the flag table
        // below lists. Any other id returns false and changes nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeCommunicationFrequencyMotion((com.fenterix.nppvpatientclient.databinding.LayoutCommunicationPickerBinding) object, fieldId);
            case 1 :
                return onChangeGetUpTime((com.fenterix.nppvpatientclient.databinding.LayoutChoiceMotionBinding) object, fieldId);
            case 2 :
                return onChangeBedtime((com.fenterix.nppvpatientclient.databinding.LayoutChoiceMotionBinding) object, fieldId);
            case 3 :
                return onChangeCommunicationFrequency((com.fenterix.nppvpatientclient.databinding.LayoutChoiceMotionBinding) object, fieldId);
            case 4 :
                return onChangeContactTimeMotion((com.fenterix.nppvpatientclient.databinding.LayoutContactTimepickerBinding) object, fieldId);
            case 5 :
                return onChangeContactTime((com.fenterix.nppvpatientclient.databinding.LayoutChoiceMotionBinding) object, fieldId);
            case 6 :
                return onChangeGetUpTimeMotion((com.fenterix.nppvpatientclient.databinding.LayoutTimepickerMotionBinding) object, fieldId);
            case 7 :
                return onChangeBedtimeMotion((com.fenterix.nppvpatientclient.databinding.LayoutTimepickerMotionBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCommunicationFrequencyMotion(com.fenterix.nppvpatientclient.databinding.LayoutCommunicationPickerBinding CommunicationFrequencyMotion, int fieldId) {
        // Field id 0 is the data binding "all properties" id. Only that notice marks this child's
        // bit and returns true, which lets the caller request a rebind; any other id returns
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeGetUpTime(com.fenterix.nppvpatientclient.databinding.LayoutChoiceMotionBinding GetUpTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBedtime(com.fenterix.nppvpatientclient.databinding.LayoutChoiceMotionBinding Bedtime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCommunicationFrequency(com.fenterix.nppvpatientclient.databinding.LayoutChoiceMotionBinding CommunicationFrequency, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContactTimeMotion(com.fenterix.nppvpatientclient.databinding.LayoutContactTimepickerBinding ContactTimeMotion, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContactTime(com.fenterix.nppvpatientclient.databinding.LayoutChoiceMotionBinding ContactTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeGetUpTimeMotion(com.fenterix.nppvpatientclient.databinding.LayoutTimepickerMotionBinding GetUpTimeMotion, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBedtimeMotion(com.fenterix.nppvpatientclient.databinding.LayoutTimepickerMotionBinding BedtimeMotion, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is cleared before the children run. A child change that arrives during this
        // pass sets a fresh bit and schedules another pass instead of being wiped out.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Children run in this fixed order: the four choice rows, then the two timepickers, then
        // the contact picker and the communication picker.
        executeBindingsOn(bedtime);
        executeBindingsOn(getUpTime);
        executeBindingsOn(contactTime);
        executeBindingsOn(communicationFrequency);
        executeBindingsOn(bedtimeMotion);
        executeBindingsOn(getUpTimeMotion);
        executeBindingsOn(contactTimeMotion);
        executeBindingsOn(communicationFrequencyMotion);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): communicationFrequencyMotion
        flag 1 (0x2L): getUpTime
        flag 2 (0x4L): bedtime
        flag 3 (0x8L): communicationFrequency
        flag 4 (0x10L): contactTimeMotion
        flag 5 (0x20L): contactTime
        flag 6 (0x40L): getUpTimeMotion
        flag 7 (0x80L): bedtimeMotion
        flag 8 (0x100L): null
    flag mapping end*/
}
