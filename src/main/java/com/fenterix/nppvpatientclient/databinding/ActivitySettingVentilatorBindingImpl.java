/*
 * Binds the ventilator settings screen. mapBindings fills 32 slots from the view tree, and the
 * constructor hands them to the base class's typed fields. It also registers the ten included
 * layouts as child bindings. Change tracking runs through mDirtyFlags: onFieldChange sets one bit
 * per include, hasPendingBindings reads the bits and then asks every include, and executeBindings
 * clears the bits and runs each include's pending work. invalidateAll and setLifecycleOwner are
 * passed down to all ten includes the same way, so the screen and its includes always move
 * together.
 */
package com.fenterix.nppvpatientclient.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenterix.nppvpatientclient.BR;
import com.fenterix.nppvpatientclient.R;

public class ActivitySettingVentilatorBindingImpl extends ActivitySettingVentilatorBinding  {

    /**
     * Tells mapBindings which slots hold included layouts. The size of 32 is the same slot count
     * passed to mapBindings, so a new tagged or included view needs both numbers raised.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 12 through 31 for views reached only by id. Slots 0 and 1 are the
     * tagged root and container, and slots 2 through 11 are includes.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(32);
        // Slot 0, the root RelativeLayout, contains one include, layout_back, whose binding is
        // stored in slot 2.
        sIncludes.setIncludes(0, 
            new String[] {"layout_back"},
            new int[] {2},
            new int[] {R.layout.layout_back});
        // Slot 1, the container ConstraintLayout, contains the other nine includes in slots 3 to
        // 11. The three arrays are read by position, so entry i of each must describe the same
        // include.
        sIncludes.setIncludes(1, 
            new String[] {"layout_ventilator_setting", "layout_ventilator_setting", "layout_ventilator_setting", "layout_ventilator_setting", "layout_setting_recyclerview", "layout_setting_recyclerview", "layout_setting_recyclerview", "layout_setting_recyclerview", "layout_network_timeout"},
            new int[] {3, 4, 5, 6, 7, 8, 9, 10, 11},
            new int[] {R.layout.layout_ventilator_setting, R.layout.layout_ventilator_setting, R.layout.layout_ventilator_setting, R.layout.layout_ventilator_setting, R.layout.layout_setting_recyclerview, R.layout.layout_setting_recyclerview, R.layout.layout_setting_recyclerview, R.layout.layout_setting_recyclerview, R.layout.layout_network_timeout});
        // Slot numbers continue after the includes so that no id-only view shares a slot with an
        // include or a tagged view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textView8, 12);
        sViewsWithIds.put(R.id.nestedScrollView, 13);
        sViewsWithIds.put(R.id.shadowLayout2, 14);
        sViewsWithIds.put(R.id.ventilator_state_bg, 15);
        sViewsWithIds.put(R.id.ventilator, 16);
        sViewsWithIds.put(R.id.ventilatorStateImg, 17);
        sViewsWithIds.put(R.id.ventilatorState, 18);
        sViewsWithIds.put(R.id.ventilator_treatmentMode, 19);
        sViewsWithIds.put(R.id.ventilator_mask_type, 20);
        sViewsWithIds.put(R.id.ventilator_model, 21);
        sViewsWithIds.put(R.id.ventilator_sn, 22);
        sViewsWithIds.put(R.id.ventilator_signal, 23);
        sViewsWithIds.put(R.id.constraintLayout8, 24);
        sViewsWithIds.put(R.id.view3, 25);
        sViewsWithIds.put(R.id.img1, 26);
        sViewsWithIds.put(R.id.img2, 27);
        sViewsWithIds.put(R.id.textView9, 28);
        sViewsWithIds.put(R.id.switch1, 29);
        sViewsWithIds.put(R.id.switch2, 30);
        sViewsWithIds.put(R.id.unbind, 31);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    /**
     * mapBindings walks root once and returns an array of 32 objects, indexed as the static tables
     * describe. The private constructor then unpacks that array.
     */
    public ActivitySettingVentilatorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private ActivitySettingVentilatorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 10 is the number of local observable fields, one per include handled in
        // onFieldChange. The cast arguments follow the base constructor's parameter order, not
        // slot order. For example, slot 2 (the back include) goes first, slot 1 second and slot 24
        // third, and each cast must match the view type stored in that slot.
        super(bindingComponent, root, 10
            , (com.fenterix.nppvpatientclient.databinding.LayoutBackBinding) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (com.fenterix.nppvpatientclient.databinding.LayoutVentilatorSettingBinding) bindings[5]
            , (com.fenterix.nppvpatientclient.databinding.LayoutSettingRecyclerviewBinding) bindings[9]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[27]
            , (com.fenterix.nppvpatientclient.databinding.LayoutVentilatorSettingBinding) bindings[6]
            , (com.fenterix.nppvpatientclient.databinding.LayoutSettingRecyclerviewBinding) bindings[10]
            , (com.fenterix.nppvpatientclient.databinding.LayoutVentilatorSettingBinding) bindings[3]
            , (com.fenterix.nppvpatientclient.databinding.LayoutSettingRecyclerviewBinding) bindings[7]
            , (androidx.core.widget.NestedScrollView) bindings[13]
            , (com.fenterix.nppvpatientclient.databinding.LayoutNetworkTimeoutBinding) bindings[11]
            , (com.lihang.ShadowLayout) bindings[14]
            , (android.widget.Switch) bindings[29]
            , (android.widget.Switch) bindings[30]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[28]
            , (android.widget.Button) bindings[31]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[18]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.TextView) bindings[19]
            , (android.view.View) bindings[25]
            , (com.fenterix.nppvpatientclient.databinding.LayoutVentilatorSettingBinding) bindings[4]
            , (com.fenterix.nppvpatientclient.databinding.LayoutSettingRecyclerviewBinding) bindings[8]
            );
        // Each of the ten included bindings is marked as contained by this one. The two tagged
        // views, the container and the root, instead have their binding tags cleared once their
        // slots are resolved.
        setContainedBinding(this.back);
        this.constraintLayout.setTag(null);
        setContainedBinding(this.delay);
        setContainedBinding(this.delayList);
        setContainedBinding(this.leak);
        setContainedBinding(this.leakList);
        setContainedBinding(this.mask);
        setContainedBinding(this.maskList);
        // Slot 0 is kept in this private field rather than passed to the base constructor.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.networkTimeout);
        setContainedBinding(this.wet);
        setContainedBinding(this.wetList);
        // Ties this binding to root so it can be found from the view. invalidateAll then schedules
        // the first pass, replacing the all-ones starting value of mDirtyFlags with 0x400.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns the flags rather than ORing them, so any pending per-include bits are dropped and
     * only flag 10 remains. No include owns that bit, yet it still makes hasPendingBindings return
     * true. Each include is then invalidated on its own, and requestRebind schedules
     * executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x400L;
        }
        back.invalidateAll();
        mask.invalidateAll();
        wet.invalidateAll();
        delay.invalidateAll();
        leak.invalidateAll();
        maskList.invalidateAll();
        wetList.invalidateAll();
        delayList.invalidateAll();
        leakList.invalidateAll();
        networkTimeout.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true as soon as any bit is set or any include reports pending work, and false only
     * when all eleven checks fail. The includes are asked in the same order executeBindings runs
     * them. Only the flag read is done under the lock.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (back.hasPendingBindings()) {
            return true;
        }
        if (mask.hasPendingBindings()) {
            return true;
        }
        if (wet.hasPendingBindings()) {
            return true;
        }
        if (delay.hasPendingBindings()) {
            return true;
        }
        if (leak.hasPendingBindings()) {
            return true;
        }
        if (maskList.hasPendingBindings()) {
            return true;
        }
        if (wetList.hasPendingBindings()) {
            return true;
        }
        if (delayList.hasPendingBindings()) {
            return true;
        }
        if (leakList.hasPendingBindings()) {
            return true;
        }
        if (networkTimeout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Hands the same owner, which may be null, to the base class and to all ten includes, so every
     * part of the screen observes under one lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        back.setLifecycleOwner(lifecycleOwner);
        mask.setLifecycleOwner(lifecycleOwner);
        wet.setLifecycleOwner(lifecycleOwner);
        delay.setLifecycleOwner(lifecycleOwner);
        leak.setLifecycleOwner(lifecycleOwner);
        maskList.setLifecycleOwner(lifecycleOwner);
        wetList.setLifecycleOwner(lifecycleOwner);
        delayList.setLifecycleOwner(lifecycleOwner);
        leakList.setLifecycleOwner(lifecycleOwner);
        networkTimeout.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Dispatches on the local field id of the include that changed. The ids do not follow slot or
     * field order: 0 is wet, 4 is back and 9 is leak. Any id outside 0 to 9 returns false, so no
     * rebind follows.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeWet((com.fenterix.nppvpatientclient.databinding.LayoutVentilatorSettingBinding) object, fieldId);
            case 1 :
                return onChangeMaskList((com.fenterix.nppvpatientclient.databinding.LayoutSettingRecyclerviewBinding) object, fieldId);
            case 2 :
                return onChangeNetworkTimeout((com.fenterix.nppvpatientclient.databinding.LayoutNetworkTimeoutBinding) object, fieldId);
            case 3 :
                return onChangeWetList((com.fenterix.nppvpatientclient.databinding.LayoutSettingRecyclerviewBinding) object, fieldId);
            case 4 :
                return onChangeBack((com.fenterix.nppvpatientclient.databinding.LayoutBackBinding) object, fieldId);
            case 5 :
                return onChangeMask((com.fenterix.nppvpatientclient.databinding.LayoutVentilatorSettingBinding) object, fieldId);
            case 6 :
                return onChangeLeakList((com.fenterix.nppvpatientclient.databinding.LayoutSettingRecyclerviewBinding) object, fieldId);
            case 7 :
                return onChangeDelayList((com.fenterix.nppvpatientclient.databinding.LayoutSettingRecyclerviewBinding) object, fieldId);
            case 8 :
                return onChangeDelay((com.fenterix.nppvpatientclient.databinding.LayoutVentilatorSettingBinding) object, fieldId);
            case 9 :
                return onChangeLeak((com.fenterix.nppvpatientclient.databinding.LayoutVentilatorSettingBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (BR._all) counts; any other field id returns false and leaves the
     * flags alone. Example: with flags at 0x400, wet reporting BR._all ORs in 0x1, giving 0x401,
     * and the true result lets the base class request a rebind. The nine methods below follow the
     * same rule, each with its own bit.
     */
    private boolean onChangeWet(com.fenterix.nppvpatientclient.databinding.LayoutVentilatorSettingBinding object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMaskList(com.fenterix.nppvpatientclient.databinding.LayoutSettingRecyclerviewBinding object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNetworkTimeout(com.fenterix.nppvpatientclient.databinding.LayoutNetworkTimeoutBinding object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeWetList(com.fenterix.nppvpatientclient.databinding.LayoutSettingRecyclerviewBinding object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBack(com.fenterix.nppvpatientclient.databinding.LayoutBackBinding object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMask(com.fenterix.nppvpatientclient.databinding.LayoutVentilatorSettingBinding object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLeakList(com.fenterix.nppvpatientclient.databinding.LayoutSettingRecyclerviewBinding object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDelayList(com.fenterix.nppvpatientclient.databinding.LayoutSettingRecyclerviewBinding object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDelay(com.fenterix.nppvpatientclient.databinding.LayoutVentilatorSettingBinding object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0x200 is the highest per-include bit; the 0x400 above it is set only by invalidateAll.
     */
    private boolean onChangeLeak(com.fenterix.nppvpatientclient.databinding.LayoutVentilatorSettingBinding object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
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

    /**
     * Clears the flags under the lock before any work. A change that arrives during the pass sets
     * a bit again and is handled by the next pass. This binding writes no view properties itself:
     * the pass only runs each include's pending bindings, in the order back, the four setting
     * layouts, the four lists, then networkTimeout.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(back);
        executeBindingsOn(mask);
        executeBindingsOn(wet);
        executeBindingsOn(delay);
        executeBindingsOn(leak);
        executeBindingsOn(maskList);
        executeBindingsOn(wetList);
        executeBindingsOn(delayList);
        executeBindingsOn(leakList);
        executeBindingsOn(networkTimeout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): wet
        flag 1 (0x2L): maskList
        flag 2 (0x4L): networkTimeout
        flag 3 (0x8L): wetList
        flag 4 (0x10L): back
        flag 5 (0x20L): mask
        flag 6 (0x40L): leakList
        flag 7 (0x80L): delayList
        flag 8 (0x100L): delay
        flag 9 (0x200L): leak
        flag 10 (0x400L): null
    flag mapping end*/
}
