/*
 * Builds the ventilator-binding screen's binding. A static table assigns the two includes and
 * seven views with ids to slots in a bindings array, mapBindings fills the array from the inflated
 * tree, and the constructor passes the slots to the base-class fields. The layout declares no
 * variables, so every rebind, invalidation and lifecycle change is forwarded to the two included
 * bindings. One dirty-flag word records pending work: bit 0 for the back bar, bit 1 for the
 * timeout notice, and bit 2 for the screen itself.
 */
package com.fenterix.nppvpatientclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenterix.nppvpatientclient.BR;
import com.fenterix.nppvpatientclient.R;

public class ActivityBindVentilatorBindingImpl extends ActivityBindVentilatorBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ten slots: 0 is the root, 1 is the back bar, 2 is the timeout notice, and 3 to 9 are the
        // seven views with ids.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        // Both includes sit directly under the root (index 0) and fill slots 1 and 2 in the order
        // listed.
        sIncludes.setIncludes(0, 
            new String[] {"layout_back", "layout_network_timeout"},
            new int[] {1, 2},
            new int[] {R.layout.layout_back, R.layout.layout_network_timeout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scan_layout, 3);
        sViewsWithIds.put(R.id.dbv, 4);
        sViewsWithIds.put(R.id.edit_layout, 5);
        sViewsWithIds.put(R.id.bind_device_edit, 6);
        sViewsWithIds.put(R.id.find_number, 7);
        sViewsWithIds.put(R.id.confirm, 8);
        sViewsWithIds.put(R.id.scanOrInput, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityBindVentilatorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityBindVentilatorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields, numbered by onFieldChange as 0 for the back bar and 1 for the timeout
        // notice. The casts pick each view by its slot from the table above.
        super(bindingComponent, root, 2
            , (com.fenterix.nppvpatientclient.databinding.LayoutBackBinding) bindings[1]
            , (android.widget.EditText) bindings[6]
            , (android.widget.Button) bindings[8]
            , (com.journeyapps.barcodescanner.DecoratedBarcodeView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (com.fenterix.nppvpatientclient.databinding.LayoutNetworkTimeoutBinding) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.TextView) bindings[9]
            );
        // Both includes are registered as child bindings so that their changes reach
        // onFieldChange.
        setContainedBinding(this.back);
        setContainedBinding(this.networkTimeout);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags the root with this binding, after clearing the old tag on the root view.
        setRootTag(root);
        // Called last, once every field is set, to schedule the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all flags with bit 2. Each include is then invalidated separately.
                mDirtyFlags = 0x4L;
        }
        back.invalidateAll();
        networkTimeout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Work is pending if this screen has a flag set or either include has bindings to run.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (back.hasPendingBindings()) {
            return true;
        }
        if (networkTimeout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // With no variables in the layout, any id gets true and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Each include also gets the lifecycle owner, so its own observers follow the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        back.setLifecycleOwner(lifecycleOwner);
        networkTimeout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The field number decides which include changed. Any other number returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeBack((com.fenterix.nppvpatientclient.databinding.LayoutBackBinding) object, fieldId);
            case 1 :
                return onChangeNetworkTimeout((com.fenterix.nppvpatientclient.databinding.LayoutNetworkTimeoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBack(com.fenterix.nppvpatientclient.databinding.LayoutBackBinding BackObj, int fieldId) {
        // Only a change to all of the back bar's fields sets bit 0.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNetworkTimeout(com.fenterix.nppvpatientclient.databinding.LayoutNetworkTimeoutBinding NetworkTimeoutObj, int fieldId) {
        // Only a change to all of the timeout notice's fields sets bit 1.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the includes run, so a change arriving mid-run sets a fresh
            // flag.
            mDirtyFlags = 0;
        }
        executeBindingsOn(back);
        executeBindingsOn(networkTimeout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): back
        flag 1 (0x2L): networkTimeout
        flag 2 (0x4L): null
    flag mapping end*/
}
