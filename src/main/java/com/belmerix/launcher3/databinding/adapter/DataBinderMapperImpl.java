/*
 * Data binding mapper for the adapter module's single layout, stub_databinding_item. A layout
 * resource id is first turned into a local number through layoutIds, then the root view's tag is
 * matched against the expected tag string before a StubBindingImpl is built. getLayoutId does the
 * reverse lookup from tag string to resource id, and BrIdNames maps binding variable ids to names.
 * Base adapter bindings come from the one dependency mapper.
 */
package com.belmerix.launcher3.databinding.adapter;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.weather.radar.R;
import com.belmerix.launcher3.databinding.adapter.databinding.StubBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local number stored in layoutIds; it is kept above 0 because a lookup miss returns 0.
   */
  private static final int LAYOUT_STUBDATABINDINGITEM = 1;

  public static final SparseIntArray layoutIds = new SparseIntArray(1);

  static {
    layoutIds.put(R.layout.stub_databinding_item, LAYOUT_STUBDATABINDINGITEM);
  }

  public static final class BrIdNames {
    public static final SparseArray<String> brIdNames = new SparseArray<String>(4);

    static {
      brIdNames.put(0, "_all");
      brIdNames.put(1, "listItemCallbacks");
      brIdNames.put(2, "listItemData");
      brIdNames.put(3, "listItemPosition");
    }
  }

  public static final class LayoutIdMap {
    public static final HashMap<String, Integer> layoutIdsByName = new HashMap<String, Integer>(1);

    static {
      // The key carries a _0 suffix and must equal the tag on the inflated root view for
      // getDataBinder to accept it.
      layoutIdsByName.put("layout/stub_databinding_item_0", R.layout.stub_databinding_item);
    }
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_STUBDATABINDINGITEM: {
          // Example: passing R.layout.stub_databinding_item with a root tagged
          // layout/stub_databinding_item_0 gives a StubBindingImpl; any other tag throws here, and
          // an untagged root has already thrown above.
          if ("layout/stub_databinding_item_0".equals(tag)) {
            return new StubBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for stub_databinding_item is invalid. Received: " + tag);
        }
      }
    }
    // Layouts not found in layoutIds fall through to null.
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
    // The multi-view form has no layout it can bind, so once the tag check passes it returns null.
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
