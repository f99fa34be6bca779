package com.belmerix.launcher3.view;

import android.view.View;

/**
 * A click handler for adapter items.
 */
public interface ItemClickListener<T> {
        /**
         * Called with the clicked item's view and the item it shows.
         */
        void onItemClick(View view, T item);
    }
