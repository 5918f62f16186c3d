/*
 * Binds the help screen's layout to the ActivityHelpBinding fields. At construction, one
 * mapBindings pass walks the root view and fills a five-slot array: the root ConstraintLayout, two
 * included layouts and two views found by id. The only state is mDirtyFlags, guarded by this
 * object's lock, and no data variables are kept. A whole-object change in either included binding
 * sets that child's bit through onFieldChange, and invalidateAll sets bit 2 alone. executeBindings
 * clears all bits and then runs the pending bindings of title and then networkTimeout.
 */
package com.fenterix.nppvpatientclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenterix.nppvpatientclient.BR;
import com.fenterix.nppvpatientclient.R;

public class ActivityHelpBindingImpl extends ActivityHelpBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The slot count 5 must equal the array size given to mapBindings; slot 0 is the root, and
        // the two includes named here sit directly under it in slots 1 and 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"layout_back2", "layout_network_timeout"},
            new int[] {1, 2},
            new int[] {R.layout.layout_back2, R.layout.layout_network_timeout});
        // Views found by id take the slots after the includes, so the private constructor casts
        // slot 3 to WebView and slot 4 to RelativeLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.webView, 3);
        sViewsWithIds.put(R.id.progress, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityHelpBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the array by these slot numbers, so every cast in the private
        // constructor depends on the indices set in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityHelpBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2 reserves one observed field per included binding; onFieldChange uses
        // id 0 for title and id 1 for networkTimeout.
        super(bindingComponent, root, 2
            , (com.fenterix.nppvpatientclient.databinding.LayoutNetworkTimeoutBinding) bindings[2]
            , (android.widget.RelativeLayout) bindings[4]
            , (com.fenterix.nppvpatientclient.databinding.LayoutBack2Binding) bindings[1]
            , (android.webkit.WebView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the marker tag that mapBindings used to locate the root layout.
        this.mboundView0.setTag(null);
        setContainedBinding(this.networkTimeout);
        setContainedBinding(this.title);
        // Stores this binding on the root view so it can be looked up again from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so any pending child bits are dropped and bit 2
                // alone marks a full rebind; both children are then invalidated as well.
                mDirtyFlags = 0x4L;
        }
        title.invalidateAll();
        networkTimeout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (title.hasPendingBindings()) {
            return true;
        }
        if (networkTimeout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        title.setLifecycleOwner(lifecycleOwner);
        networkTimeout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((com.fenterix.nppvpatientclient.databinding.LayoutBack2Binding) object, fieldId);
            case 1 :
                return onChangeNetworkTimeout((com.fenterix.nppvpatientclient.databinding.LayoutNetworkTimeoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitle(com.fenterix.nppvpatientclient.databinding.LayoutBack2Binding TitleObj, int fieldId) {
        // Only a whole-object change (BR._all) sets the title bit; any other field id returns
        // false and leaves the flags unchanged.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNetworkTimeout(com.fenterix.nppvpatientclient.databinding.LayoutNetworkTimeoutBinding NetworkTimeoutObj, int fieldId) {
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
            // The flags are cleared before the children run, so a change raised while they bind
            // sets a fresh bit instead of being wiped.
            mDirtyFlags = 0;
        }
        executeBindingsOn(title);
        executeBindingsOn(networkTimeout);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are held, so every id is reported as accepted and the value is discarded.
        return true;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): networkTimeout
        flag 2 (0x4L): null
    flag mapping end*/
}
