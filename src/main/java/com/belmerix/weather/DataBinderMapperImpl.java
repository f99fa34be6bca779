/*
 * Data binding mapper for the app module. It binds no layouts itself and lists seven library
 * mappers, including the base adapters, to consult. It also keeps a table from binding resource
 * ids to property names. Because tagRequiredLayouts and the layout id table are both empty, the
 * tag checks never throw, getDataBinder always returns null, and getLayoutId always returns 0.
 */
package com.belmerix.weather;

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
   * Layouts that need a tagged root view; created with no entries, so get(layoutId, 0) yields 0
   * for every id.
   */
  public static final SparseIntArray tagRequiredLayouts;
  static {
    tagRequiredLayouts = new SparseIntArray(0);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 7 matches the number of mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.belmerix.applovin.lib.DataBinderMapperImpl());
    result.add(new com.belmerix.launcher3.DataBinderMapperImpl());
    result.add(new com.belmerix.launcher3.ads.DataBinderMapperImpl());
    result.add(new com.belmerix.launcher3.databinding.adapter.DataBinderMapperImpl());
    result.add(new com.belmerix.spoco.lib.DataBinderMapperImpl());
    result.add(new com.belmerix.weather.lib.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A lookup of 0 means no tag is required; with the table empty, this check never throws.
    if (DataBinderMapperImpl.tagRequiredLayouts.get(layoutId, 0) > 0 && view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    // Null means this mapper has no binding for the layout.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    if (tagRequiredLayouts.get(layoutId, 0) > 0 && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without a lookup; any other tag also gets 0 while sKeys stays empty.
    if (tag == null) {
      return 0;
    }
    final Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids 0 to 9 resolve, so 9 gives "viewModel"; for any other id SparseArray.get returns null,
    // and that null is returned.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  public static final class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }

  public static final class InnerBrLookup {
    /**
     * The capacity of 10 matches the ten ids put below.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(10);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "activity");
      sKeys.put(2, "adapter");
      sKeys.put(3, "callbacks");
      sKeys.put(4, "emptyText");
      sKeys.put(5, "listItemCallbacks");
      sKeys.put(6, "listItemData");
      sKeys.put(7, "listItemPosition");
      sKeys.put(8, "listener");
      sKeys.put(9, "viewModel");
    }
  }
}
