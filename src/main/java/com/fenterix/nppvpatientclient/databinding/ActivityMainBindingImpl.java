/*
 * Wires the main screen's layout into ActivityMainBinding through a single mapBindings pass over
 * thirteen slots. Three included layouts (layout_log_out, layout_ending_monitor,
 * layout_network_timeout) hang off the root at slots 6 to 8. Four icon layouts hang off slot 1 at
 * slots 2 to 5, and four views found by id take slots 9 to 12. All seven included bindings are
 * observed fields, each owning one bit of mDirtyFlags, and bit 7 is reserved for a full rebind.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each do their own step
 * and then extend the work to all seven children.
 */
package com.fenterix.nppvpatientclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenterix.nppvpatientclient.BR;
import com.fenterix.nppvpatientclient.R;

public class ActivityMainBindingImpl extends ActivityMainBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Thirteen slots: 0 is the root, 1 is the LinearLayout hosting the icon includes, 2 to 5
        // are the icons, 6 to 8 are the root's includes, and 9 to 12 are the id'd views. The
        // private constructor casts by these same numbers.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, 
            new String[] {"layout_log_out", "layout_ending_monitor", "layout_network_timeout"},
            new int[] {6, 7, 8},
            new int[] {R.layout.layout_log_out, R.layout.layout_ending_monitor, R.layout.layout_network_timeout});
        // The first argument is the slot of the parent view, so these four icon layouts are looked
        // up inside the LinearLayout at slot 1, not directly under the root.
        sIncludes.setIncludes(1, 
            new String[] {"device_icon", "data_icon", "message_icon", "mine_icon"},
            new int[] {2, 3, 4, 5},
            new int[] {R.layout.device_icon, R.layout.data_icon, R.layout.message_icon, R.layout.mine_icon});
        // These four views are found by id rather than as includes, so they have no binding of
        // their own and need no change tracking.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.content_layout, 9);
        sViewsWithIds.put(R.id.view2, 10);
        sViewsWithIds.put(R.id.aiAssistantEntrance, 11);
        sViewsWithIds.put(R.id.backView, 12);
    }

    public ActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 7 means one observed field per included binding. The ids used in onFieldChange
        // follow the flag mapping below, not the argument order here: mineIcon is the tenth
        // argument but is field 1 with bit 0x2.
        super(bindingComponent, root, 7
            , (android.widget.ImageView) bindings[11]
            , (android.view.View) bindings[12]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[9]
            , (com.fenterix.nppvpatientclient.databinding.DataIconBinding) bindings[3]
            , (com.fenterix.nppvpatientclient.databinding.DeviceIconBinding) bindings[2]
            , (com.fenterix.nppvpatientclient.databinding.LayoutEndingMonitorBinding) bindings[7]
            , (com.fenterix.nppvpatientclient.databinding.LayoutLogOutBinding) bindings[6]
            , (com.fenterix.nppvpatientclient.databinding.MessageIconBinding) bindings[4]
            , (com.fenterix.nppvpatientclient.databinding.MineIconBinding) bindings[5]
            , (com.fenterix.nppvpatientclient.databinding.LayoutNetworkTimeoutBinding) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[10]
            );
        this.bottomNavigation.setTag(null);
        // Registers every included binding as contained, so rebind requests raised by a child are
        // routed through this binding.
        setContainedBinding(this.dataIcon);
        setContainedBinding(this.deviceIcon);
        setContainedBinding(this.endMonitor);
        setContainedBinding(this.louOut);
        setContainedBinding(this.messageIcon);
        setContainedBinding(this.mineIcon);
        setContainedBinding(this.networkTimeout);
        this.parentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so bits 0 to 6 are dropped and only the
                // full-rebind bit 0x80 remains; each of the seven children is then invalidated in
                // turn.
                mDirtyFlags = 0x80L;
        }
        deviceIcon.invalidateAll();
        dataIcon.invalidateAll();
        messageIcon.invalidateAll();
        mineIcon.invalidateAll();
        louOut.invalidateAll();
        endMonitor.invalidateAll();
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
        // Children are checked in a fixed order, and the first with pending work ends the search.
        // The result is false only when the flags are zero and all seven children are clean.
        if (deviceIcon.hasPendingBindings()) {
            return true;
        }
        if (dataIcon.hasPendingBindings()) {
            return true;
        }
        if (messageIcon.hasPendingBindings()) {
            return true;
        }
        if (mineIcon.hasPendingBindings()) {
            return true;
        }
        if (louOut.hasPendingBindings()) {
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
        // Passes the owner down so every included layout observes with the same owner as this
        // binding.
        super.setLifecycleOwner(lifecycleOwner);
        deviceIcon.setLifecycleOwner(lifecycleOwner);
        dataIcon.setLifecycleOwner(lifecycleOwner);
        messageIcon.setLifecycleOwner(lifecycleOwner);
        mineIcon.setLifecycleOwner(lifecycleOwner);
        louOut.setLifecycleOwner(lifecycleOwner);
        endMonitor.setLifecycleOwner(lifecycleOwner);
        networkTimeout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps the local field id to its child binding; an id outside 0 to 6 falls through and
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeDeviceIcon((com.fenterix.nppvpatientclient.databinding.DeviceIconBinding) object, fieldId);
            case 1 :
                return onChangeMineIcon((com.fenterix.nppvpatientclient.databinding.MineIconBinding) object, fieldId);
            case 2 :
                return onChangeLouOut((com.fenterix.nppvpatientclient.databinding.LayoutLogOutBinding) object, fieldId);
            case 3 :
                return onChangeEndMonitor((com.fenterix.nppvpatientclient.databinding.LayoutEndingMonitorBinding) object, fieldId);
            case 4 :
                return onChangeNetworkTimeout((com.fenterix.nppvpatientclient.databinding.LayoutNetworkTimeoutBinding) object, fieldId);
            case 5 :
                return onChangeDataIcon((com.fenterix.nppvpatientclient.databinding.DataIconBinding) object, fieldId);
            case 6 :
                return onChangeMessageIcon((com.fenterix.nppvpatientclient.databinding.MessageIconBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDeviceIcon(com.fenterix.nppvpatientclient.databinding.DeviceIconBinding DeviceIconObj, int fieldId) {
        // Example: a whole-object change on the device icon turns flags 0x0 into 0x1 and returns
        // true, so the base class schedules a rebind; a narrower field id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMineIcon(com.fenterix.nppvpatientclient.databinding.MineIconBinding MineIconObj, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLouOut(com.fenterix.nppvpatientclient.databinding.LayoutLogOutBinding LouOutObj, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEndMonitor(com.fenterix.nppvpatientclient.databinding.LayoutEndingMonitorBinding EndMonitorObj, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNetworkTimeout(com.fenterix.nppvpatientclient.databinding.LayoutNetworkTimeoutBinding NetworkTimeoutObj, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataIcon(com.fenterix.nppvpatientclient.databinding.DataIconBinding DataIconObj, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMessageIcon(com.fenterix.nppvpatientclient.databinding.MessageIconBinding MessageIconObj, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared under the lock before the children run. This binding evaluates
            // no expressions of its own, so its only work is to let each child execute its pending
            // bindings.
            mDirtyFlags = 0;
        }
        executeBindingsOn(deviceIcon);
        executeBindingsOn(dataIcon);
        executeBindingsOn(messageIcon);
        executeBindingsOn(mineIcon);
        executeBindingsOn(louOut);
        executeBindingsOn(endMonitor);
        executeBindingsOn(networkTimeout);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are kept, so any id is reported as accepted and the value is discarded.
        return true;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): deviceIcon
        flag 1 (0x2L): mineIcon
        flag 2 (0x4L): louOut
        flag 3 (0x8L): endMonitor
        flag 4 (0x10L): networkTimeout
        flag 5 (0x20L): dataIcon
        flag 6 (0x40L): messageIcon
        flag 7 (0x80L): null
    flag mapping end*/
}
