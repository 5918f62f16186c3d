/*
 * Builds the register screen's binding. mapBindings fills a four-slot array with the root, the
 * included layout_login_edit binding and two views with ids, and the private constructor hands
 * them to the superclass. The nested layoutPhone binding is kept in step with this one: it is
 * invalidated alongside it, shares its lifecycle owner and counts toward hasPendingBindings. It
 * also runs right after this binding clears its own flags.
 */
package com.fenterix.nppvpatientclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenterix.nppvpatientclient.BR;
import com.fenterix.nppvpatientclient.R;

public class FragmentLoginRegisterBindingImpl extends FragmentLoginRegisterBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, the include under it takes slot 1, and R.id.code and R.id.get_code
        // take 2 and 3, giving the array length of 4.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"layout_login_edit"},
            new int[] {1},
            new int[] {R.layout.layout_login_edit});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.code, 2);
        sViewsWithIds.put(R.id.get_code, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentLoginRegisterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentLoginRegisterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 covers the single nested binding, which onFieldChange sees as
        // field id 0.
        super(bindingComponent, root, 1
            , (android.widget.EditText) bindings[2]
            , (android.widget.Button) bindings[3]
            , (com.fenterix.nppvpatientclient.databinding.LayoutLoginEditBinding) bindings[1]
            );
        // Registering layoutPhone as contained routes its rebind requests through this binding.
        setContainedBinding(this.layoutPhone);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means a full rebind; bit 0x1 is kept for a change reported by
                // layoutPhone.
                mDirtyFlags = 0x2L;
        }
        layoutPhone.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Even with none of its own bits set, a pending change inside the included layout keeps
        // this binding pending.
        if (layoutPhone.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutPhone.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutPhone((com.fenterix.nppvpatientclient.databinding.LayoutLoginEditBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutPhone(com.fenterix.nppvpatientclient.databinding.LayoutLoginEditBinding LayoutPhoneObj, int fieldId) {
        // Only a whole-object change, BR._all, sets bit 0x1 and asks for a rebind; single-property
        // changes return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing before the child runs means a change arriving during executeBindingsOn sets
            // a new bit and is handled on a later pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutPhone);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutPhone
        flag 1 (0x2L): null
    flag mapping end*/
}
