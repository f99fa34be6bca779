/*
 * Concrete binding for the stub list item that tracks pending work through mDirtyFlags alone:
 * invalidateAll sets it and schedules a rebind, executeBindings clears it, and hasPendingBindings
 * reports whether it is non-zero.
 */
package com.belmerix.launcher3.databinding.adapter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.belmerix.launcher3.databinding.AdapterListener;

public final class StubBindingImpl extends StubBindingBase {
  /**
   * Starts at -1, so a fresh binding reports pending bindings even before invalidateAll runs.
   */
  public long mDirtyFlags = -1;

  public StubBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
    // Maps one binding slot; slot 0 is the root, whose layout tag is cleared after mapping.
    final Object[] bindings = mapBindings(bindingComponent, root, 1, null, null);
    ((android.view.View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 8;
    }
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, @Nullable Object localFieldObj, int fieldId) {
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Returns false for any id other than 5, 6 or 7, so the caller knows the variable was not
    // taken; a value of the wrong type throws ClassCastException.
    if (5 == variableId) {
      mListItemCallbacks = (AdapterListener) variable;
    }
    else if (7 == variableId) {
      // the position is only type-checked, this binding does not keep it
      Integer listItemPosition = (Integer) variable;
    }
    else if (6 == variableId) {
      mListItemData = variable;
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
}
