/*
 * Fills the ActivityMessageDetailBinding handles from one mapBindings pass over four slots. Slot 0
 * is the root ConstraintLayout, slot 1 the included header, slot 2 the refresh container and slot
 * 3 the WebView. The header binding is the single observed field, and its whole-object changes set
 * bit 0 of mDirtyFlags. invalidateAll resets the flags to bit 1 alone, and executeBindings clears
 * them before running the header's pending bindings; no layout variables are held.
 */
package com.fenterix.nppvpatientclient.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.fenterix.nppvpatientclient.BR;
import com.fenterix.nppvpatientclient.R;

public class ActivityMessageDetailBindingImpl extends ActivityMessageDetailBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Four slots, matching the count given to mapBindings; the header include hangs directly off
    // the root in slot 1.
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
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
  private final ConstraintLayout mboundView0;

  public ActivityMessageDetailBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ActivityMessageDetailBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Field count 1: the header is observed as local field 0, the only id onFieldChange handles.
    super(bindingComponent, root, 1
        , (com.fenterix.nppvpatientclient.databinding.LayoutHeadBinding) bindings[1]
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
        , (android.webkit.WebView) bindings[3]
        );
    setContainedBinding(this.head);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Drops the marker tag on the root layout once mapBindings has located it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Overwrites any pending header bit with the full-rebind bit, then makes the header redo all
      // of its own bindings.
      mDirtyFlags = 0x2L;
    }
    head.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the header counts as pending work for this binding too.
    if (head.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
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
  private boolean onChangeHead(com.fenterix.nppvpatientclient.databinding.LayoutHeadBinding Head,
      int fieldId) {
    // Acts only on BR._all; narrower changes return false and leave the flags unchanged.
    if (fieldId == BR._all) {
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
    executeBindingsOn(head);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Stores nothing and reports every variable id as accepted.
    return true;
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): head
      flag 1 (0x2L): null
    flag mapping end*/
}
