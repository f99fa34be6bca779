/*
 * Maps data binding layout ids and tags to binding classes for this module's single bound layout,
 * and lists the mappers of other modules. getDataBinder turns the resource id into a local
 * constant through layoutIdSparseArray, checks the root view's tag and builds
 * ContentListBindingImpl. getLayoutId does the reverse, from tag to resource id, through
 * LayoutIds. Unknown ids and tags give null or 0.
 */
package com.belmerix.spoco.lib;

import android.support.v4.media.e_2;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.weather.radar.R;
import com.belmerix.spoco.lib.databinding.ContentListBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * The local constant is 1, so a known layout can be told apart from the 0 that
     * SparseIntArray.get returns for missing ids.
     */
    private final static int LAYOUT_SPOCOACTIVITYMWARTICLE = 1;

    public final static SparseIntArray layoutIdSparseArray = new SparseIntArray(1);

    static {
        layoutIdSparseArray.put(R.layout.spoco_activity_mw_article, LAYOUT_SPOCOACTIVITYMWARTICLE);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The initial capacity of 3 matches the three mappers added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.belmerix.applovin.lib.DataBinderMapperImpl());
        result.add(new com.belmerix.launcher3.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = layoutIdSparseArray.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A view without a tag is rejected before any binding is built.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_SPOCOACTIVITYMWARTICLE: {
                    // Only this exact tag builds the binding; any other tag for this layout throws
                    // IllegalArgumentException.
                    if ("layout/spoco_activity_mw_article_0".equals(tag)) {
                        return new ContentListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException(e_2.i("The tag for spoco_activity_mw_article is invalid. Received: ", tag));
                }
            }
        }
        // null means this mapper has no binding for the given layout id.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // This overload never builds a binding. It returns null for every input, except that a
        // known layout whose first view has no tag throws.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIdSparseArray.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutIds.layoutIdMap.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Ids other than 0 and 1 are not in the map and yield null.
        return BrIds.brIdMap.get(localId);
    }

    public static final class BrIds {
        public static final SparseArray<String> brIdMap = new SparseArray<String>(2);
        static {
            brIdMap.put(0, "_all");
            brIdMap.put(1, "adapter");
        }
    }

    public static final class LayoutIds {
        public static final HashMap<String, Integer> layoutIdMap = new HashMap<String, Integer>(1);
        static {
            layoutIdMap.put("layout/spoco_activity_mw_article_0", R.layout.spoco_activity_mw_article);
        }
    }
}
