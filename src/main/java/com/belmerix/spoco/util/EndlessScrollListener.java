/*
 * Drives paging for a RecyclerView with a LinearLayoutManager. On each scroll it compares the item
 * count with the last visible position and, near the end and when not loading, asks the callback
 * for more. The loading flag is set here and is never cleared in this class.
 */
package com.belmerix.spoco.util;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class EndlessScrollListener extends RecyclerView.OnScrollListener {

    public interface OnLoadMoreListener {

        boolean loadMore();
    }

    public final LinearLayoutManager layoutManager;

    public final OnLoadMoreListener loadMoreListener;

    public boolean loading;

    public int totalItemCount;

    public EndlessScrollListener(RecyclerView recyclerView, OnLoadMoreListener loadMoreListener) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // A null or non-linear layout manager is rejected, because the last visible position comes
        // from LinearLayoutManager.
        if (manager instanceof LinearLayoutManager) {
            this.layoutManager = (LinearLayoutManager) manager;
        } else {
            throw new IllegalArgumentException("RecyclerView layout manager must be instance of LinearLayoutManager");
        }
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        totalItemCount = layoutManager.getItemCount();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        // Ask for more items once the last visible one is within 5 of the end
        if (!loading
                && totalItemCount <= (lastVisibleItemPosition + 5)) {
            // With 20 items, last visible position 15 passes since 20 <= 15 + 5; a false return
            // leaves loading unset, so the next scroll asks again.
            if (loadMoreListener != null && loadMoreListener.loadMore()) {
                loading = true;
            }
        }
    }
}
