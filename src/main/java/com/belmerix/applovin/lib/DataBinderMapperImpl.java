/*
 * Resolves data-binding objects for the single layout registered here,
 * ads_activity_activity_open_ad. A layout resource id is first turned into a local id through
 * layoutIds, then the view's tag is checked against the expected tag before an
 * AdActivityBindingImpl is built. InnerLayoutIdLookup gives the reverse path from tag to resource
 * id. Layout ids not found here return null, and collectDependencies adds the base-adapters mapper
 * as a dependency.
 */
package com.belmerix.applovin.lib;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.weather.radar.R;
import com.belmerix.applovin.lib.databinding.AdActivityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps resource id to local id; SparseIntArray.get returns 0 for unknown ids, so getDataBinder
     * treats only values above 0 as registered.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(1);

    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    static {
        layoutIds.put(R.layout.ads_activity_activity_open_ad, 1);
    }

    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            Object tag = view.getTag();
            if(tag == null) {
                // A registered layout id paired with an untagged view throws instead of returning
                // null.
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  1:{
                    // Only the exact tag with the _0 suffix is accepted; any other tag on a view
                    // claimed to be this layout throws.
                    if("layout/ads_activity_activity_open_ad_0".equals(tag)) {
                        return new AdActivityBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for ads_activity_activity_open_ad is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if(views == null || views.length == 0) {
            // For several root views, even the registered layout returns null once the tag check
            // passes, since no binding here takes an array of roots.
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // Reverse lookup from tag to layout resource id; 0 means unknown, including a null tag.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal.intValue();
    }

    public String convertBrIdToString(int localId) {
        // Only id 0 maps to "_all"; SparseArray.get returns null for any other id.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    public static final class InnerBrLookup {
        public static final SparseArray<String> sKeys = new SparseArray<String>(1);

        static {
            sKeys.put(0, "_all");
        }
    }

    public static final class InnerLayoutIdLookup {
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

        static {
            sKeys.put("layout/ads_activity_activity_open_ad_0", R.layout.ads_activity_activity_open_ad);
        }
    }

}
