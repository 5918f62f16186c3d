/*
 * Connects the knock-complete layout to the handles declared by ActivityKnockCompleteBinding. One
 * mapBindings pass fills seven slots: slot 0 is the root, slot 1 the included back bar, and slots
 * 2 to 6 the views looked up by id. The included back binding is the only observed field. Its
 * whole-object changes set bit 0 of mDirtyFlags, and invalidateAll sets bit 1 alone.
 * executeBindings clears the flags and then runs the back binding's pending work, and no layout
 * variables are stored.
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

public class ActivityKnockCompleteBindingImpl extends ActivityKnockCompleteBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // The count 7 must match the slot count given to mapBindings; the include hangs directly off
    // slot 0.
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    sIncludes.setIncludes(0, 
            new String[] {"layout_back"},
            new int[] {1},
            new int[] {R.layout.layout_back});
    // Each id maps to the slot the private constructor casts; for example, R.id.confirm goes to
    // slot 6 and is cast to Button.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.textView10, 2);
    sViewsWithIds.put(R.id.shadowLayout3, 3);
    sViewsWithIds.put(R.id.surfaceView, 4);
    sViewsWithIds.put(R.id.progressBar, 5);
    sViewsWithIds.put(R.id.confirm, 6);
  }

  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  public ActivityKnockCompleteBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ActivityKnockCompleteBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Field count 1 covers only the back binding, which is observed under local id 0.
    super(bindingComponent, root, 1
        , (com.fenterix.nppvpatientclient.databinding.LayoutBackBinding) bindings[1]
        , (android.widget.Button) bindings[6]
        , (android.widget.ProgressBar) bindings[5]
        , (com.lihang.ShadowLayout) bindings[3]
        , (android.view.SurfaceView) bindings[4]
        , (android.widget.TextView) bindings[2]
        );
    // Marks the back binding as contained, so rebind requests it raises are routed through this
    // binding.
    setContainedBinding(this.back);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Overwrites any pending bit 0 with the full-rebind bit, then makes the back binding redo
      // all of its own bindings.
      mDirtyFlags = 0x2L;
    }
    back.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // This binding still reports pending work when its own flags are zero but the included back
    // bar has some.
    if (back.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    back.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeBack((com.fenterix.nppvpatientclient.databinding.LayoutBackBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeBack(com.fenterix.nppvpatientclient.databinding.LayoutBackBinding Back, int fieldId) {
    // Only BR._all, meaning the whole back binding changed, is acted on; returning true makes the
    // base class request a rebind.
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
    executeBindingsOn(back);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Accepts any variable id without storing the value, since this binding keeps no variable
    // fields.
    return true;
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): back
      flag 1 (0x2L): null
    flag mapping end*/
}
