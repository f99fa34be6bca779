/*
 * Data binding mapper for this module that registers no layouts of its own and hands binding
 * lookups to two dependency mappers. Its layout table and name map start empty, so while nothing
 * adds to them, getLayoutId returns 0 and both getDataBinder methods return null, leaving the work
 * to the mappers returned by collectDependencies.
 */
package com.belmerix.launcher3.ads;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps a layout resource id to a local layout number; it starts empty, and SparseIntArray.get
   * yields 0 for absent keys, which the binder methods treat as not handled.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(0);

  public static final class BrIdNames {
    public static final SparseArray<String> brIdNames = new SparseArray<>(1);

    static {
      brIdNames.put(0, "_all");
    }
  }

  public static final class LayoutIdMap {
    public static final HashMap<String, Integer> layoutIdsByName = new HashMap<>(0);
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // The returned mappers cover the layouts and binding ids that this mapper lacks.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.belmerix.applovin.lib.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // A value above 0 marks a known layout, and only then is the root tag checked; with no branch
    // for any layout number, the method returns null either way.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public final int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdMap.layoutIdsByName.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    if(layoutIds.get(layoutId) <= 0) {
      return null;
    }
    if(views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public final String convertBrIdToString(int localId) {
    return BrIdNames.brIdNames.get(localId);
  }
}
