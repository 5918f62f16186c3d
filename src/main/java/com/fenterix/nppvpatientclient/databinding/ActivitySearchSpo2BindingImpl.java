/*
 * Concrete binding for the search layout. At construction it walks the inflated view tree once,
 * using two static tables to place each view in a 16-slot array, then hands those slots to the
 * parent constructor in field order. It has no variables or expressions of its own, so its only
 * live work is tracking the two included bindings. A change reported by either one sets a bit in
 * mDirtyFlags; requestRebind schedules executeBindings, which clears the bits and runs each
 * include's pending bindings.
 */
package com.fenterix.nppvpatientclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenterix.nppvpatientclient.BR;
import com.fenterix.nppvpatientclient.R;

public class ActivitySearchSpo2BindingImpl extends ActivitySearchSpo2Binding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 16 slots: slot 0 is the root, slots 1 and 2 are the two includes, and slots 3 to 15 are
        // the thirteen views listed below (1 + 2 + 13 = 16).
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(16);
        // The includes sit under the view in slot 0. The three arrays line up by position, so
        // layout_back goes to slot 1 and layout_network_timeout to slot 2.
        sIncludes.setIncludes(0, 
            new String[] {"layout_back", "layout_network_timeout"},
            new int[] {1, 2},
            new int[] {com.fenterix.nppvpatientclient.R.layout.layout_back,
                com.fenterix.nppvpatientclient.R.layout.layout_network_timeout});
        // Maps each view id to its slot, numbered after the includes; the constructor reads the
        // same indices back, e.g. R.id.retry maps to slot 15, which becomes the retry button.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.textView10, 3);
        sViewsWithIds.put(R.id.shadowLayout3, 4);
        sViewsWithIds.put(R.id.surfaceView, 5);
        sViewsWithIds.put(R.id.progressBar, 6);
        sViewsWithIds.put(R.id.search_none_txt, 7);
        sViewsWithIds.put(R.id.sn, 8);
        sViewsWithIds.put(R.id.knock_error, 9);
        sViewsWithIds.put(R.id.recyclerView, 10);
        sViewsWithIds.put(R.id.search_text, 11);
        sViewsWithIds.put(R.id.search_img, 12);
        sViewsWithIds.put(R.id.gif_waiting, 13);
        sViewsWithIds.put(R.id.gif_search, 14);
        sViewsWithIds.put(R.id.retry, 15);
    }

    public ActivitySearchSpo2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivitySearchSpo2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observed local fields. Their ids differ from the slot numbers:
        // local field 0 is networkTimeout (slot 2) and local field 1 is back (slot 1), as
        // onFieldChange expects.
        super(bindingComponent, root, 2
            , (com.fenterix.nppvpatientclient.databinding.LayoutBackBinding) bindings[1]
            , (pl.droidsonroids.gif.GifImageView) bindings[14]
            , (pl.droidsonroids.gif.GifImageView) bindings[13]
            , (android.widget.TextView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.fenterix.nppvpatientclient.databinding.LayoutNetworkTimeoutBinding) bindings[2]
            , (android.widget.ProgressBar) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.Button) bindings[15]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (com.lihang.ShadowLayout) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.view.SurfaceView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        // Registers each included binding as a child of this one, so their work runs through this
        // binding's executeBindings.
        this.setContainedBinding(this.back);
        this.layout.setTag(null);
        this.setContainedBinding(this.networkTimeout);
        // Tags the root with this binding so a later bind on the same view can find it;
        // invalidateAll then queues the first bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR: it leaves only bit 0x4 set and drops any
                // include bits, because the includes are invalidated directly on the next lines.
                mDirtyFlags = 0x4L;
        }
        back.invalidateAll();
        networkTimeout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending if this binding has any dirty bit or either include still has work. The own
            // flags are read under the lock; the include checks run outside it.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the owner to both includes so they follow the same lifecycle as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        back.setLifecycleOwner(lifecycleOwner);
        networkTimeout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any id other than 0 or 1 returns false, so the change does not trigger a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeNetworkTimeout((com.fenterix.nppvpatientclient.databinding.LayoutNetworkTimeoutBinding) object, fieldId);
            case 1 :
                return onChangeBack((com.fenterix.nppvpatientclient.databinding.LayoutBackBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNetworkTimeout(LayoutNetworkTimeoutBinding NetworkTimeout, int fieldId) {
        // Only a whole-binding change (BR._all) counts. It ORs in bit 0x1, so if back then also
        // changes, 0x3 is set.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBack(LayoutBackBinding Back, int fieldId) {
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
            // Flags are cleared first, under the lock, so a change reported while the includes run
            // marks the binding dirty again instead of being lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(back);
        executeBindingsOn(networkTimeout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): networkTimeout
        flag 1 (0x2L): back
        flag 2 (0x4L): null
    flag mapping end*/
}
