/*
 * Builds the monitor screen binding from its inflated tree and keeps six included-layout bindings
 * in step with it. The static tables tell mapBindings which slot each id or include fills. The
 * constructor casts the slots into the inherited fields and links each include binding to this
 * one. Invalidation, pending checks, the lifecycle owner and execution are each repeated on the
 * six includes. A 64-bit dirty mask records which include changed, one bit each, plus a top bit
 * meaning rebind everything. executeBindings clears the mask and then runs each include's pending
 * work.
 */
package com.fenterix.nppvpatientclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenterix.nppvpatientclient.BR;
import com.fenterix.nppvpatientclient.R;

public class ActivityMonitorBindingImpl extends ActivityMonitorBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are 17 slots: the root at 0, the includes at 1 and 3 to 7, the MotionLayout at 2,
        // and the views with ids at 8 to 16.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(17);
        // These includes sit directly under the root. layout_back2 goes to slot 1, the two
        // layout_timepicker_monitor_motion includes go to slots 5 and 6, and
        // layout_network_timeout goes to slot 7.
        sIncludes.setIncludes(0, 
            new String[] {"layout_back2", "layout_timepicker_monitor_motion", "layout_timepicker_monitor_motion", "layout_network_timeout"},
            new int[] {1, 5, 6, 7},
            new int[] {R.layout.layout_back2, R.layout.layout_timepicker_monitor_motion, R.layout.layout_timepicker_monitor_motion, R.layout.layout_network_timeout});
        // The two layout_monitor includes sit inside the view at slot 2, which is cast to
        // MotionLayout, and land in slots 3 and 4.
        sIncludes.setIncludes(2, 
            new String[] {"layout_monitor", "layout_monitor"},
            new int[] {3, 4},
            new int[] {R.layout.layout_monitor, R.layout.layout_monitor});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.monitor_state, 8);
        sViewsWithIds.put(R.id.imageView13, 9);
        sViewsWithIds.put(R.id.state, 10);
        sViewsWithIds.put(R.id.monitor, 11);
        sViewsWithIds.put(R.id.textView, 12);
        sViewsWithIds.put(R.id.imageView15, 13);
        sViewsWithIds.put(R.id.monitor_backView, 14);
        sViewsWithIds.put(R.id.shadowLayout4, 15);
        sViewsWithIds.put(R.id.confirm, 16);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityMonitorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills all 17 slots and creates each include's own binding from its layout as
        // it goes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityMonitorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of tracked local fields, one per include, matching cases 0 to 5 in
        // onFieldChange.
        super(bindingComponent, root, 6
            , (android.widget.Button) bindings[16]
            , (com.fenterix.nppvpatientclient.databinding.LayoutMonitorBinding) bindings[4]
            , (com.fenterix.nppvpatientclient.databinding.LayoutTimepickerMonitorMotionBinding) bindings[6]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.view.View) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.motion.widget.MotionLayout) bindings[2]
            , (com.fenterix.nppvpatientclient.databinding.LayoutNetworkTimeoutBinding) bindings[7]
            , (com.lihang.ShadowLayout) bindings[15]
            , (com.fenterix.nppvpatientclient.databinding.LayoutMonitorBinding) bindings[3]
            , (com.fenterix.nppvpatientclient.databinding.LayoutTimepickerMonitorMotionBinding) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (com.fenterix.nppvpatientclient.databinding.LayoutBack2Binding) bindings[1]
            );
        // Links each include binding to this one so that rebind requests raised by an include are
        // routed through this binding.
        setContainedBinding(this.endTime);
        setContainedBinding(this.endTimePicker);
        // The MotionLayout carried a marker tag for mapBindings. Clearing it, as for the root
        // below, leaves the tag free.
        this.motion.setTag(null);
        setContainedBinding(this.networkTimeout);
        setContainedBinding(this.startTime);
        setContainedBinding(this.startTimePicker);
        setContainedBinding(this.title);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts with every part marked dirty so the first pass runs on this binding and on all
        // six includes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the top flag, standing for a full rebind. The per-include bits are left
                // for onFieldChange to set.
                mDirtyFlags = 0x40L;
        }
        // Each include is invalidated too, so a full rebind reaches their views and not just this
        // binding.
        title.invalidateAll();
        startTime.invalidateAll();
        endTime.invalidateAll();
        startTimePicker.invalidateAll();
        endTimePicker.invalidateAll();
        networkTimeout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The binding is pending when it has any bit set here or when any include still has
            // work. The first true ends the checks.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (title.hasPendingBindings()) {
            return true;
        }
        if (startTime.hasPendingBindings()) {
            return true;
        }
        if (endTime.hasPendingBindings()) {
            return true;
        }
        if (startTimePicker.hasPendingBindings()) {
            return true;
        }
        if (endTimePicker.hasPendingBindings()) {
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
        // The owner is passed down to each include so LiveData bound inside them follows the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        title.setLifecycleOwner(lifecycleOwner);
        startTime.setLifecycleOwner(lifecycleOwner);
        endTime.setLifecycleOwner(lifecycleOwner);
        startTimePicker.setLifecycleOwner(lifecycleOwner);
        endTimePicker.setLifecycleOwner(lifecycleOwner);
        networkTimeout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId picks the include, in the order of the flag mapping below. An id outside 0
        // to 5 reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((com.fenterix.nppvpatientclient.databinding.LayoutBack2Binding) object, fieldId);
            case 1 :
                return onChangeStartTime((com.fenterix.nppvpatientclient.databinding.LayoutMonitorBinding) object, fieldId);
            case 2 :
                return onChangeEndTime((com.fenterix.nppvpatientclient.databinding.LayoutMonitorBinding) object, fieldId);
            case 3 :
                return onChangeStartTimePicker((com.fenterix.nppvpatientclient.databinding.LayoutTimepickerMonitorMotionBinding) object, fieldId);
            case 4 :
                return onChangeEndTimePicker((com.fenterix.nppvpatientclient.databinding.LayoutTimepickerMonitorMotionBinding) object, fieldId);
            case 5 :
                return onChangeNetworkTimeout((com.fenterix.nppvpatientclient.databinding.LayoutNetworkTimeoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitle(com.fenterix.nppvpatientclient.databinding.LayoutBack2Binding TitleObj, int fieldId) {
        // Only a whole-object change, fieldId BR._all, sets the title bit 0x1. Any other field id
        // returns false and leaves the mask as it is.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStartTime(com.fenterix.nppvpatientclient.databinding.LayoutMonitorBinding StartTimeObj, int fieldId) {
        // The same rule applies to slot 1. For example, with the mask at 0x40 a change here makes
        // it 0x42, so hasPendingBindings reports true.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEndTime(com.fenterix.nppvpatientclient.databinding.LayoutMonitorBinding EndTimeObj, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStartTimePicker(com.fenterix.nppvpatientclient.databinding.LayoutTimepickerMonitorMotionBinding StartTimePickerObj, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEndTimePicker(com.fenterix.nppvpatientclient.databinding.LayoutTimepickerMonitorMotionBinding EndTimePickerObj, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNetworkTimeout(com.fenterix.nppvpatientclient.databinding.LayoutNetworkTimeoutBinding NetworkTimeoutObj, int fieldId) {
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
        // The mask is cleared before the includes run, so a change raised while they execute sets
        // a fresh bit instead of being wiped.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // This binding has no expressions of its own, so its work is only to run each include's
        // pending bindings, in this fixed order.
        executeBindingsOn(title);
        executeBindingsOn(startTime);
        executeBindingsOn(endTime);
        executeBindingsOn(startTimePicker);
        executeBindingsOn(endTimePicker);
        executeBindingsOn(networkTimeout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): startTime
        flag 2 (0x4L): endTime
        flag 3 (0x8L): startTimePicker
        flag 4 (0x10L): endTimePicker
        flag 5 (0x20L): networkTimeout
        flag 6 (0x40L): null
    flag mapping end*/
}
