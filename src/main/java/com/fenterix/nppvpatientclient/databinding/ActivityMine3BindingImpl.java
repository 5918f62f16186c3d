/*
 * Fills the fields of ActivityMine3Binding from a layout whose root ConstraintLayout contains an
 * included head, a SwipeRefreshLayout and a WebView. mapBindings uses the two static tables to
 * place these views in a four-entry array, which the private constructor unpacks into the parent's
 * final fields. Rebinding is driven by the dirty-flag word, where bit 0 means head changed and bit
 * 1 means everything was invalidated. executeBindings only clears the word and runs head's pending
 * bindings.
 */
package com.fenterix.nppvpatientclient.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenterix.nppvpatientclient.R;

public class ActivityMine3BindingImpl extends ActivityMine3Binding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are four slots: root at 0, head at 1, refresh at 2 and webView at 3. This count
        // must equal the one given to mapBindings.
        sIncludes = new IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"layout_head"},
            new int[] {1},
            new int[] {R.layout.layout_head});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.refresh, 2);
        sViewsWithIds.put(R.id.webView, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityMine3BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Walks the root's view tree once and returns the filled slot array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityMine3BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.fenterix.nppvpatientclient.databinding.LayoutHeadBinding) bindings[1]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
            , (android.webkit.WebView) bindings[3]
            );
        // Makes head a child binding so that its changes come back through onFieldChange.
        setContainedBinding(this.head);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        head.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The binding is pending if any of its own bits is set or head still has work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (head.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        head.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHead((com.fenterix.nppvpatientclient.databinding.LayoutHeadBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHead(com.fenterix.nppvpatientclient.databinding.LayoutHeadBinding Head, int fieldId) {
        // A change with field id 0 sets bit 0 and returns true. Other ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // With no expressions of its own, the pass only flushes head.
        executeBindingsOn(head);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Head
        flag 1 (0x2L): null
    flag mapping end*/
}
