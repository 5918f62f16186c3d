/*
 * Concrete binding for the SpO2 detail layout. mapBindings fills 34 slots from the view tree, and
 * the private constructor casts them into the base class fields. Three included layouts, title,
 * endMonitor and networkTimeout, are tracked as child bindings. Each include owns one bit of
 * mDirtyFlags, which onFieldChange sets when that include reports a whole-object change.
 * invalidateAll sets a separate bit and invalidates all three children. hasPendingBindings checks
 * the bits and then each child, and executeBindings clears the bits before running the children's
 * pending work.
 */
package com.fenterix.nppvpatientclient.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenterix.nppvpatientclient.BR;
import com.fenterix.nppvpatientclient.R;

public class ActivitySpo2DetailBindingImpl extends ActivitySpo2DetailBinding  {

    /**
     * Slot 0, the root ConstraintLayout, contains all three includes. 34 is the total slot count,
     * which is passed again to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(34);
        // The arrays are read together by position: each position gives an include's layout name,
        // its target slot (1 to 3) and its layout resource.
        sIncludes.setIncludes(0, 
            new String[] {"layout_back2", "layout_ending_monitor", "layout_network_timeout"},
            new int[] {1, 2, 3},
            new int[] {R.layout.layout_back2, R.layout.layout_ending_monitor, R.layout.layout_network_timeout});
        // Slots 4 to 33 hold views found by id only. The numbering starts after the includes so
        // that no slot is shared.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.help, 4);
        sViewsWithIds.put(R.id.spo2_layout, 5);
        sViewsWithIds.put(R.id.ring_state_gif, 6);
        sViewsWithIds.put(R.id.ring_state_img, 7);
        sViewsWithIds.put(R.id.ring_state, 8);
        sViewsWithIds.put(R.id.ring_state_bg, 9);
        sViewsWithIds.put(R.id.ring, 10);
        sViewsWithIds.put(R.id.ring_text_1, 11);
        sViewsWithIds.put(R.id.ring_text_2, 12);
        sViewsWithIds.put(R.id.ring_heart_text, 13);
        sViewsWithIds.put(R.id.ring_heart, 14);
        sViewsWithIds.put(R.id.ring_blood_oxygen_text, 15);
        sViewsWithIds.put(R.id.ring_blood_oxygen, 16);
        sViewsWithIds.put(R.id.ring_start_end, 17);
        sViewsWithIds.put(R.id.start_img, 18);
        sViewsWithIds.put(R.id.end_img, 19);
        sViewsWithIds.put(R.id.monitor_text, 20);
        sViewsWithIds.put(R.id.electric, 21);
        sViewsWithIds.put(R.id.periodic_monitor, 22);
        sViewsWithIds.put(R.id.imageView12, 23);
        sViewsWithIds.put(R.id.periodic_state, 24);
        sViewsWithIds.put(R.id.imageView14, 25);
        sViewsWithIds.put(R.id.version, 26);
        sViewsWithIds.put(R.id.mac, 27);
        sViewsWithIds.put(R.id.sn, 28);
        sViewsWithIds.put(R.id.hw_version, 29);
        sViewsWithIds.put(R.id.size, 30);
        sViewsWithIds.put(R.id.update, 31);
        sViewsWithIds.put(R.id.unbind, 32);
        sViewsWithIds.put(R.id.backView, 33);
    }

    public ActivitySpo2DetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and returns the 34-slot array that the private constructor
        // unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    private ActivitySpo2DetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the local field count, one per include handled in onFieldChange. The arguments
        // follow the base constructor's alphabetical parameter list, so slot 33 (backView) comes
        // first and slot 0 appears ninth, as layout. Each cast must match the view type
        // mapBindings put in that slot.
        super(bindingComponent, root, 3
            , (android.view.View) bindings[33]
            , (pl.droidsonroids.gif.GifImageView) bindings[21]
            , (android.widget.ImageView) bindings[19]
            , (com.fenterix.nppvpatientclient.databinding.LayoutEndingMonitorBinding) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[29]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[20]
            , (com.fenterix.nppvpatientclient.databinding.LayoutNetworkTimeoutBinding) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (android.widget.TextView) bindings[24]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.TextView) bindings[8]
            , (pl.droidsonroids.gif.GifImageView) bindings[9]
            , (pl.droidsonroids.gif.GifImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[28]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.ImageView) bindings[18]
            , (com.fenterix.nppvpatientclient.databinding.LayoutBack2Binding) bindings[1]
            , (android.widget.Button) bindings[32]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[26]
            );
        // Only the three nested bindings are registered as contained; the root view has its
        // binding tag cleared instead.
        setContainedBinding(this.endMonitor);
        this.layout.setTag(null);
        setContainedBinding(this.networkTimeout);
        setContainedBinding(this.title);
        // Ties this binding to root so it can be found from the view. invalidateAll then replaces
        // the all-ones starting value of mDirtyFlags with 0x8.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x8, the bit no include owns, so any pending per-include bits are
     * dropped but the binding still reads as pending. Each child is then invalidated, and
     * requestRebind schedules executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        title.invalidateAll();
        endMonitor.invalidateAll();
        networkTimeout.invalidateAll();
        requestRebind();
    }

    /**
     * Children are checked in the same order executeBindings runs them: title, endMonitor,
     * networkTimeout. The first true ends the scan, and false means both the flags and all three
     * children are clean.
     */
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
        if (endMonitor.hasPendingBindings()) {
            return true;
        }
        if (networkTimeout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Hands the same owner, which may be null, to the base class and all three includes.
        super.setLifecycleOwner(lifecycleOwner);
        title.setLifecycleOwner(lifecycleOwner);
        endMonitor.setLifecycleOwner(lifecycleOwner);
        networkTimeout.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Local ids differ from slot order: 0 is networkTimeout (slot 3), 1 is endMonitor (slot 2) and
     * 2 is title (slot 1). An unknown id returns false, so no rebind is requested.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeNetworkTimeout((com.fenterix.nppvpatientclient.databinding.LayoutNetworkTimeoutBinding) object, fieldId);
            case 1 :
                return onChangeEndMonitor((com.fenterix.nppvpatientclient.databinding.LayoutEndingMonitorBinding) object, fieldId);
            case 2 :
                return onChangeTitle((com.fenterix.nppvpatientclient.databinding.LayoutBack2Binding) object, fieldId);
        }
        return false;
    }
    /**
     * Example: with flags at 0, networkTimeout reports BR._all, the OR makes the flags 0x1 and
     * true is returned, so hasPendingBindings now answers true. Any other field id returns false
     * and changes nothing. The two methods below work the same way with bits 0x2 and 0x4.
     */
    private boolean onChangeNetworkTimeout(com.fenterix.nppvpatientclient.databinding.LayoutNetworkTimeoutBinding object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEndMonitor(com.fenterix.nppvpatientclient.databinding.LayoutEndingMonitorBinding object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitle(com.fenterix.nppvpatientclient.databinding.LayoutBack2Binding object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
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
    protected void executeBindings() {
        // Clearing the flags before running the children means a change during the pass sets a bit
        // again and is handled by the next pass. The pass writes no views of its own and only runs
        // the three children's pending bindings.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(title);
        executeBindingsOn(endMonitor);
        executeBindingsOn(networkTimeout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): networkTimeout
        flag 1 (0x2L): endMonitor
        flag 2 (0x4L): title
        flag 3 (0x8L): null
    flag mapping end*/
}
