/*
 * Abstract base for the stub item binding that holds the item callbacks and item data as bindable
 * fields and declares no observed local fields, passing 0 to ViewDataBinding.
 */
package com.belmerix.launcher3.databinding.adapter.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.belmerix.launcher3.databinding.AdapterListener;

public abstract class StubBindingBase extends ViewDataBinding {
  @Bindable
  public AdapterListener mListItemCallbacks;

  @Bindable
  public Object mListItemData;

  public StubBindingBase(Object _bindingComponent, View _root) {
    super(_bindingComponent, _root, 0);
  }
}
