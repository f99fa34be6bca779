package com.belmerix.launcher3.view;

import android.view.View;

/**
 * A click handler for adapter items.
 */
public interface ItemClickListener<T> {
        /**
         * The item is passed as Object whatever T is, so callers cast it themselves.
         */
        void onItemClick(View view, Object item);
    }
