/*
 * Wires up the device screen's binding, which holds thirty-six views with ids: a
 * SwipeRefreshLayout, a web view, and two cards, device_card_1 and device_card_2, filled with
 * image, GIF and text views. A static table gives each view id a slot in the array that
 * mapBindings fills from the inflated tree. The private constructor casts each slot to its view
 * type before storing it in the superclass. There are no variables or observed fields, so
 * mDirtyFlags is the only state, and executeBindings merely clears it.
 */
package com.fenterix.nppvpatientclient.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenterix.nppvpatientclient.R;

public class FragmentDeviceBindingImpl extends FragmentDeviceBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots run from 1 to 36 and slot 0 is the root, hence the array length of 37 passed to
        // mapBindings; adding a view with an id means adding an entry here, raising that length,
        // and adding a matching cast in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.refresh, 1);
        sViewsWithIds.put(R.id.device_webview, 2);
        sViewsWithIds.put(R.id.device_card_1, 3);
        sViewsWithIds.put(R.id.spo2_layout, 4);
        sViewsWithIds.put(R.id.ring_state_bg, 5);
        sViewsWithIds.put(R.id.ring_state_gif, 6);
        sViewsWithIds.put(R.id.ring_state_img, 7);
        sViewsWithIds.put(R.id.ring_state, 8);
        sViewsWithIds.put(R.id.ring, 9);
        sViewsWithIds.put(R.id.electric, 10);
        sViewsWithIds.put(R.id.ring_normal_content, 11);
        sViewsWithIds.put(R.id.ring_text_1, 12);
        sViewsWithIds.put(R.id.ring_text_2, 13);
        sViewsWithIds.put(R.id.ring_heart_text, 14);
        sViewsWithIds.put(R.id.ring_heart, 15);
        sViewsWithIds.put(R.id.ring_blood_oxygen_text, 16);
        sViewsWithIds.put(R.id.ring_blood_oxygen, 17);
        sViewsWithIds.put(R.id.ring_warm_prompt, 18);
        sViewsWithIds.put(R.id.ring_warning_text, 19);
        sViewsWithIds.put(R.id.ring_start_end, 20);
        sViewsWithIds.put(R.id.start_img, 21);
        sViewsWithIds.put(R.id.end_img, 22);
        sViewsWithIds.put(R.id.monitor_text, 23);
        sViewsWithIds.put(R.id.device_card_2, 24);
        sViewsWithIds.put(R.id.ventilator_layout, 25);
        sViewsWithIds.put(R.id.ventilator_state_bg, 26);
        sViewsWithIds.put(R.id.ventilator, 27);
        sViewsWithIds.put(R.id.ventilator_state_img, 28);
        sViewsWithIds.put(R.id.ventilator_state, 29);
        sViewsWithIds.put(R.id.ventilator_treatmentMode, 30);
        sViewsWithIds.put(R.id.ventilator_mask_type, 31);
        sViewsWithIds.put(R.id.ventilator_model, 32);
        sViewsWithIds.put(R.id.ventilator_sn, 33);
        sViewsWithIds.put(R.id.ventilator_signal, 34);
        sViewsWithIds.put(R.id.ventilator_unbound_name, 35);
        sViewsWithIds.put(R.id.ventilator_unbound_name2, 36);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentDeviceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root once and returns the 37-slot array that the
        // private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    private FragmentDeviceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's parameter order, not slot order:
        // device_card_1 in slot 3 comes first and device_card_2 in slot 24 second, so each cast
        // must match the type at its parameter. The two cards are cast to ShadowLayout, and slots
        // 5, 6 and 10 are cast to GifImageView; a layout that uses a different class for one of
        // these ids throws ClassCastException here.
        super(bindingComponent, root, 0
            , (com.lihang.ShadowLayout) bindings[3]
            , (com.lihang.ShadowLayout) bindings[24]
            , (com.fenterix.nppvpatientclient.view.SwipeToRefreshWebView) bindings[2]
            , (pl.droidsonroids.gif.GifImageView) bindings[10]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.TextView) bindings[8]
            , (pl.droidsonroids.gif.GifImageView) bindings[5]
            , (pl.droidsonroids.gif.GifImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[32]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[29]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[36]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag left on the root ConstraintLayout after mapping; setRootTag then stores
        // this binding on root for later lookup.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty bit and schedules the first pass; without this call hasPendingBindings
        // would still report true from the all-ones initial flags, but no pass would ever be
        // requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag this layout uses; no variable stands behind it, and it
                // only means a full rebind is due.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports success for any id while storing nothing, since no variables are held.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The reset uses the same lock as invalidateAll, so a call that lands during this pass
        // either comes before the reset or leaves its bit set for the next pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
