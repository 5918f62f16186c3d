/*
 * Fills the fields of ActivityModifyPasswordBinding from a layout whose root ConstraintLayout
 * holds three includes and six views with ids. The includes are a head and two new-password
 * blocks. mapBindings uses the static tables to place everything in a ten-entry array. The private
 * constructor casts the slots in the parent's parameter order and registers the three includes as
 * children. The dirty-flag word has one bit per child (repeatPassword 0x1, head 0x2, newPassword
 * 0x4) plus 0x8 for a full invalidation, and executeBindings clears it and runs each child's
 * pending bindings.
 */
package com.fenterix.nppvpatientclient.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenterix.nppvpatientclient.R;

public class ActivityModifyPasswordBindingImpl extends ActivityModifyPasswordBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are ten slots: root 0, includes 1 to 3, and views with ids 4 to 9. mapBindings
        // below is given the same count.
        sIncludes = new IncludedLayouts(10);
        // Slot 1 inflates layout_head, while slots 2 and 3 both inflate layout_new_password, so
        // the two password blocks become separate bindings.
        sIncludes.setIncludes(0, 
            new String[] {"layout_head", "layout_new_password", "layout_new_password"},
            new int[] {1, 2, 3},
            new int[] {R.layout.layout_head, R.layout.layout_new_password, R.layout.layout_new_password});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linearLayout, 4);
        sViewsWithIds.put(R.id.phone, 5);
        sViewsWithIds.put(R.id.linearLayout2, 6);
        sViewsWithIds.put(R.id.code, 7);
        sViewsWithIds.put(R.id.get_code, 8);
        sViewsWithIds.put(R.id.confirm, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityModifyPasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityModifyPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields are reserved, one per child binding. code comes from slot 7, confirm
        // from 9, getCode from 8, head from 1, the LinearLayouts from 4 and 6, newPassword from 2,
        // phone from 5 and repeatPassword from 3.
        super(bindingComponent, root, 3
            , (android.widget.EditText) bindings[7]
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[8]
            , (com.fenterix.nppvpatientclient.databinding.LayoutHeadBinding) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (com.fenterix.nppvpatientclient.databinding.LayoutNewPasswordBinding) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (com.fenterix.nppvpatientclient.databinding.LayoutNewPasswordBinding) bindings[3]
            );
        // Each include is registered as a child so its changes reach onFieldChange. setRootTag and
        // invalidateAll come after all three registrations.
        setContainedBinding(this.head);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.newPassword);
        setContainedBinding(this.repeatPassword);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x8 remains, replacing the all-ones starting value, and each child is then
                // invalidated in turn.
                mDirtyFlags = 0x8L;
        }
        head.invalidateAll();
        newPassword.invalidateAll();
        repeatPassword.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // A rebind is still due if any of its own bits is set or any child has pending work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (head.hasPendingBindings()) {
            return true;
        }
        if (newPassword.hasPendingBindings()) {
            return true;
        }
        if (repeatPassword.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        head.setLifecycleOwner(lifecycleOwner);
        newPassword.setLifecycleOwner(lifecycleOwner);
        repeatPassword.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Case numbers follow the flag mapping below, not slot order: 0 is repeatPassword, 1 is
        // head and 2 is newPassword. Keep the cases and the flag bits in step.
        switch (localFieldId) {
            case 0 :
                return onChangeRepeatPassword((com.fenterix.nppvpatientclient.databinding.LayoutNewPasswordBinding) object, fieldId);
            case 1 :
                return onChangeHead((com.fenterix.nppvpatientclient.databinding.LayoutHeadBinding) object, fieldId);
            case 2 :
                return onChangeNewPassword((com.fenterix.nppvpatientclient.databinding.LayoutNewPasswordBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRepeatPassword(com.fenterix.nppvpatientclient.databinding.LayoutNewPasswordBinding RepeatPassword, int fieldId) {
        // Field id 0 sets 0x1, so flags of 0 become 0x1 until the next pass. Other ids return
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHead(com.fenterix.nppvpatientclient.databinding.LayoutHeadBinding Head, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNewPassword(com.fenterix.nppvpatientclient.databinding.LayoutNewPasswordBinding NewPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are cleared before the children run, so a child change during the pass marks this
        // binding dirty again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(head);
        executeBindingsOn(newPassword);
        executeBindingsOn(repeatPassword);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared, so any id is accepted and ignored.
        return true;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): repeatPassword
        flag 1 (0x2L): Head
        flag 2 (0x4L): newPassword
        flag 3 (0x8L): null
    flag mapping end*/
}
