/*
 * Fills the FragmentMineBinding fields from one mapBindings pass over the inflated tree and keeps
 * the four included LayoutMineOptionsBinding rows in step with this binding. Each row has its own
 * dirty bit in mDirtyFlags: onChangeUserAgreement sets 0x1, onChangeAbout 0x2,
 * onChangePrivacyAgreement 0x4 and onChangeLouOut 0x8. invalidateAll sets 0x10. All flag reads and
 * writes hold this object's lock. executeBindings clears every bit and then passes the rebind to
 * each row in turn, which keeps the rows in step with the fragment.
 */
package com.fenterix.nppvpatientclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenterix.nppvpatientclient.BR;
import com.fenterix.nppvpatientclient.R;

public class FragmentMineBindingImpl extends FragmentMineBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are nine slots. The include entry says slots 1 to 4 are layout_mine_options rows
        // inside the root at slot 0.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"layout_mine_options", "layout_mine_options", "layout_mine_options", "layout_mine_options"},
            new int[] {1, 2, 3, 4},
            new int[] {com.fenterix.nppvpatientclient.R.layout.layout_mine_options,
                com.fenterix.nppvpatientclient.R.layout.layout_mine_options,
                com.fenterix.nppvpatientclient.R.layout.layout_mine_options,
                com.fenterix.nppvpatientclient.R.layout.layout_mine_options});
        // Slots 5 to 8 hold the plain views with ids: head, textView5, refresh and webView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.head, 5);
        sViewsWithIds.put(R.id.textView5, 6);
        sViewsWithIds.put(R.id.refresh, 7);
        sViewsWithIds.put(R.id.webView, 8);
    }

    public FragmentMineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 9 must match the size of sIncludes so every index the constructor casts exists.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentMineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order differs from the argument order. about is slot 3, louOut 4,
        // privacyAgreement 2 and userAgreement 1. Reordering the include list changes which row
        // lands in which field.
        super(bindingComponent, root, 4
            , (com.fenterix.nppvpatientclient.databinding.LayoutMineOptionsBinding) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.fenterix.nppvpatientclient.databinding.LayoutMineOptionsBinding) bindings[4]
            , (com.fenterix.nppvpatientclient.databinding.LayoutMineOptionsBinding) bindings[2]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (com.fenterix.nppvpatientclient.databinding.LayoutMineOptionsBinding) bindings[1]
            , (android.webkit.WebView) bindings[8]
            );
        // Each included row is made a contained child so its changes and rebinds go through this
        // binding.
        setContainedBinding(this.about);
        // Clears the tag mapBindings read from the root layout.
        this.layout.setTag(null);
        setContainedBinding(this.louOut);
        setContainedBinding(this.privacyAgreement);
        setContainedBinding(this.userAgreement);
        // Records this binding on the root view so later lookups for that view return this
        // instance.
        setRootTag(root);
        // Marks everything dirty, so the first frame binds all four rows.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, which replaces any pending row bits. Each row is
                // invalidated on the lines right after this one anyway.
                mDirtyFlags = 0x10L;
        }
        // All four rows are invalidated before requestRebind schedules a single pass.
        userAgreement.invalidateAll();
        privacyAgreement.invalidateAll();
        about.invalidateAll();
        louOut.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true on the first source of pending work. It checks its own bits under the
            // lock, then each row in turn outside the lock.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (userAgreement.hasPendingBindings()) {
            return true;
        }
        if (privacyAgreement.hasPendingBindings()) {
            return true;
        }
        if (about.hasPendingBindings()) {
            return true;
        }
        if (louOut.hasPendingBindings()) {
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
        // The owner is handed to every included row as well, so LiveData in the rows follows the
        // same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        userAgreement.setLifecycleOwner(lifecycleOwner);
        privacyAgreement.setLifecycleOwner(lifecycleOwner);
        about.setLifecycleOwner(lifecycleOwner);
        louOut.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids map to rows as 0 userAgreement, 1 about, 2 privacyAgreement and 3
        // louOut. An id outside 0 to 3 returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeUserAgreement((com.fenterix.nppvpatientclient.databinding.LayoutMineOptionsBinding) object, fieldId);
            case 1 :
                return onChangeAbout((com.fenterix.nppvpatientclient.databinding.LayoutMineOptionsBinding) object, fieldId);
            case 2 :
                return onChangePrivacyAgreement((com.fenterix.nppvpatientclient.databinding.LayoutMineOptionsBinding) object, fieldId);
            case 3 :
                return onChangeLouOut((com.fenterix.nppvpatientclient.databinding.LayoutMineOptionsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUserAgreement(com.fenterix.nppvpatientclient.databinding.LayoutMineOptionsBinding UserAgreement, int fieldId) {
        // Only a whole-binding change (BR._all) counts. For example, a BR._all change on about ORs
        // in 0x2, so flags 0x0 become 0x2.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAbout(com.fenterix.nppvpatientclient.databinding.LayoutMineOptionsBinding About, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePrivacyAgreement(com.fenterix.nppvpatientclient.databinding.LayoutMineOptionsBinding PrivacyAgreement, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLouOut(com.fenterix.nppvpatientclient.databinding.LayoutMineOptionsBinding LouOut, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared before the rows run, so a row change during execution sets a new bit and
            // triggers another pass.
            mDirtyFlags = 0;
        }
        // The rows run in a fixed order: userAgreement, privacyAgreement, about, louOut.
        executeBindingsOn(userAgreement);
        executeBindingsOn(privacyAgreement);
        executeBindingsOn(about);
        executeBindingsOn(louOut);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): userAgreement
        flag 1 (0x2L): about
        flag 2 (0x4L): privacyAgreement
        flag 3 (0x8L): louOut
        flag 4 (0x10L): null
    flag mapping end*/
}
