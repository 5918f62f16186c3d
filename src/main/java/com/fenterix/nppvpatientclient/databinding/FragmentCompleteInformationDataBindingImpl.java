/*
 * Resolves every view of the complete-information layout, wires in its six included sub-bindings
 * and keeps them in step with this binding. mapBindings walks the root using sIncludes and
 * sViewsWithIds and fills a 24-slot array whose indices the private constructor casts into the
 * parent's fields. The long bit mask mDirtyFlags records which sub-binding reported a change:
 * onFieldChange sets bits, hasPendingBindings reads them, and executeBindings clears them and
 * passes binding down to each child. The layout declares no variables, so the only work on a
 * rebind is running the included layouts' bindings.
 */
package com.fenterix.nppvpatientclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenterix.nppvpatientclient.BR;
import com.fenterix.nppvpatientclient.R;

public class FragmentCompleteInformationDataBindingImpl extends FragmentCompleteInformationDataBinding  {

    /**
     * Describes the included layouts: the parent slot that holds them, their layout names, the
     * slots they fill and their layout resources.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 24 is the total slot count and must equal the count passed to mapBindings in the public
        // constructor.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(24);
        // All six includes sit inside slot 1 (mboundView1) and take slots 2 to 7 in order: name,
        // birth, height, weight, area, address, matching the casts in the private constructor;
        // slot 6, for example, holds the second layout_choice_motion, which becomes area.
        sIncludes.setIncludes(1, 
            new String[] {"layout_name_edit", "layout_choice_motion", "layout_name_edit", "layout_name_edit", "layout_choice_motion", "layout_name_edit"},
            new int[] {2, 3, 4, 5, 6, 7},
            new int[] {R.layout.layout_name_edit, R.layout.layout_choice_motion, R.layout.layout_name_edit, R.layout.layout_name_edit, R.layout.layout_choice_motion, R.layout.layout_name_edit});
        // Gives slots 8 through 23 to views found by id; slots 0 and 1 are the two containers
        // without an id field.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.motion, 8);
        sViewsWithIds.put(R.id.textView3, 9);
        sViewsWithIds.put(R.id.imageView4, 10);
        sViewsWithIds.put(R.id.imageView5, 11);
        sViewsWithIds.put(R.id.switch1, 12);
        sViewsWithIds.put(R.id.backView, 13);
        sViewsWithIds.put(R.id.area_motion, 14);
        sViewsWithIds.put(R.id.linearLayout, 15);
        sViewsWithIds.put(R.id.province, 16);
        sViewsWithIds.put(R.id.city, 17);
        sViewsWithIds.put(R.id.district, 18);
        sViewsWithIds.put(R.id.birth_motion, 19);
        sViewsWithIds.put(R.id.constraintLayout, 20);
        sViewsWithIds.put(R.id.date_picker, 21);
        sViewsWithIds.put(R.id.birth_cancel, 22);
        sViewsWithIds.put(R.id.birth_confirm, 23);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    public FragmentCompleteInformationDataBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The views are resolved before delegating because the private constructor needs the
        // finished array to assign the parent's final fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private FragmentCompleteInformationDataBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observed children, one per included binding, matching localFieldId
        // cases 0 to 5 in onFieldChange; each cast relies on the slot layout above, e.g.
        // bindings[7] is address and bindings[2] is name.
        super(bindingComponent, root, 6
            , (com.fenterix.nppvpatientclient.databinding.LayoutNameEditBinding) bindings[7]
            , (com.fenterix.nppvpatientclient.databinding.LayoutChoiceMotionBinding) bindings[6]
            , (androidx.constraintlayout.motion.widget.MotionLayout) bindings[14]
            , (android.view.View) bindings[13]
            , (com.fenterix.nppvpatientclient.databinding.LayoutChoiceMotionBinding) bindings[3]
            , (android.widget.Button) bindings[22]
            , (android.widget.Button) bindings[23]
            , (androidx.constraintlayout.motion.widget.MotionLayout) bindings[19]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (android.widget.DatePicker) bindings[21]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (com.fenterix.nppvpatientclient.databinding.LayoutNameEditBinding) bindings[4]
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[10]
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[11]
            , (android.widget.LinearLayout) bindings[15]
            , (androidx.constraintlayout.motion.widget.MotionLayout) bindings[8]
            , (com.fenterix.nppvpatientclient.databinding.LayoutNameEditBinding) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (android.widget.Switch) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (com.fenterix.nppvpatientclient.databinding.LayoutNameEditBinding) bindings[5]
            );
        // Makes each included binding a child of this one, so that a rebind the child requests is
        // routed through this binding.
        setContainedBinding(this.address);
        setContainedBinding(this.area);
        setContainedBinding(this.birth);
        setContainedBinding(this.height);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // Tags on the two containers are cleared after mapping; only the root keeps the binding
        // tag set below.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        setContainedBinding(this.name);
        setContainedBinding(this.weight);
        // Stores this binding on the root so DataBindingUtil can find it again from that view.
        setRootTag(root);
        // Forces a first pass: flag 6 is set and every child is invalidated before anything has
        // bound.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        name.invalidateAll();
        birth.invalidateAll();
        height.invalidateAll();
        weight.invalidateAll();
        area.invalidateAll();
        address.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks its own flags under the lock first, then each child in turn, returning at the
        // first pending one; false means this binding and all six children are clean.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (name.hasPendingBindings()) {
            return true;
        }
        if (birth.hasPendingBindings()) {
            return true;
        }
        if (height.hasPendingBindings()) {
            return true;
        }
        if (weight.hasPendingBindings()) {
            return true;
        }
        if (area.hasPendingBindings()) {
            return true;
        }
        if (address.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and stores nothing, since this layout declares no variables.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is set here first and then handed to each of the six included bindings, so
        // they all observe under the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        name.setLifecycleOwner(lifecycleOwner);
        birth.setLifecycleOwner(lifecycleOwner);
        height.setLifecycleOwner(lifecycleOwner);
        weight.setLifecycleOwner(lifecycleOwner);
        area.setLifecycleOwner(lifecycleOwner);
        address.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index a child is observed under: 0 birth, 1 name, 2 weight, 3 area,
        // 4 height, 5 address; any other id is ignored and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeBirth((com.fenterix.nppvpatientclient.databinding.LayoutChoiceMotionBinding) object, fieldId);
            case 1 :
                return onChangeName((com.fenterix.nppvpatientclient.databinding.LayoutNameEditBinding) object, fieldId);
            case 2 :
                return onChangeWeight((com.fenterix.nppvpatientclient.databinding.LayoutNameEditBinding) object, fieldId);
            case 3 :
                return onChangeArea((com.fenterix.nppvpatientclient.databinding.LayoutChoiceMotionBinding) object, fieldId);
            case 4 :
                return onChangeHeight((com.fenterix.nppvpatientclient.databinding.LayoutNameEditBinding) object, fieldId);
            case 5 :
                return onChangeAddress((com.fenterix.nppvpatientclient.databinding.LayoutNameEditBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBirth(com.fenterix.nppvpatientclient.databinding.LayoutChoiceMotionBinding Birth, int fieldId) {
        // Only a whole-object change (BR._all) marks the child dirty; a change to a single
        // property returns false and sets nothing. For example, birth reporting BR._all ORs in bit
        // 0x1.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeName(com.fenterix.nppvpatientclient.databinding.LayoutNameEditBinding Name, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWeight(com.fenterix.nppvpatientclient.databinding.LayoutNameEditBinding Weight, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Weight uses bit 2 (0x4L); each child's bit follows the flag mapping at the
                    // end of the class, not the order in which the fields are declared.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeArea(com.fenterix.nppvpatientclient.databinding.LayoutChoiceMotionBinding Area, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeight(com.fenterix.nppvpatientclient.databinding.LayoutNameEditBinding Height, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAddress(com.fenterix.nppvpatientclient.databinding.LayoutNameEditBinding Address, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared before the children run, so a change that arrives during the
            // pass sets a fresh bit and is seen by the next rebind.
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs each child's pending bindings right away, in the same child order
        // that invalidateAll uses.
        executeBindingsOn(name);
        executeBindingsOn(birth);
        executeBindingsOn(height);
        executeBindingsOn(weight);
        executeBindingsOn(area);
        executeBindingsOn(address);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): birth
        flag 1 (0x2L): name
        flag 2 (0x4L): weight
        flag 3 (0x8L): area
        flag 4 (0x10L): height
        flag 5 (0x20L): address
        flag 6 (0x40L): null
    flag mapping end*/
}
