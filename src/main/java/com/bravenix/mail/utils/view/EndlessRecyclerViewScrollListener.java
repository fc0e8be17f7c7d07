/*
 * Watches a RecyclerView's scrolling to request more pages and report which rows came to rest on
 * screen. onScrolled tracks the item count: a loading flag blocks requests until the count grows,
 * and near the end it calls onLoadMore with the next page. When scrolling stops, onSyncMessages
 * gets the visible range if the first position moved. resetLoadingState clears the flag without
 * waiting for growth.
 */
package com.bravenix.mail.utils.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

@SuppressWarnings("unused")
public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    private final int VISIBLE_THRESHOLD = 15;
    private int currentPage = 0;
    private int previousTotalItemCount = 0;
    private boolean loading = true;
    private int startingPageIndex = 0;

    private LinearLayoutManager mLayoutManager;
    private int firstVisibleItemPosition = 0;
    private int prevFirstItemPosition = 0;

    public EndlessRecyclerViewScrollListener(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Skips the zero-offset callback RecyclerView sends after layout, so only real scrolling
        // updates positions or loads.
        if (dx == 0 && dy == 0) return;

        firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = firstVisibleItemPosition + recyclerView.getChildCount() - 1;
        int totalItemCount = mLayoutManager.getItemCount();

        // A shrinking count means the list was replaced, so paging restarts; an empty list keeps
        // loading set until data arrives.
        if (totalItemCount < previousTotalItemCount) {
            this.currentPage = this.startingPageIndex;
            this.previousTotalItemCount = totalItemCount;
            if (totalItemCount == 0) {
                this.loading = true;
            }
        }

        if (loading && (totalItemCount > previousTotalItemCount)) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }

        // With 40 items, a last visible row of 25 gives 40, not above 40, so nothing loads; row 26
        // gives 41 and requests the next page.
        if (!loading && (lastVisibleItemPosition + VISIBLE_THRESHOLD) > totalItemCount) {
            if (totalItemCount != 0) {
                currentPage++;
                onLoadMore(currentPage, totalItemCount);
                loading = true;
            }
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Uses the position saved by the last onScrolled, and syncs only when it differs from
            // the previous idle state.
            if (prevFirstItemPosition != firstVisibleItemPosition) {
                int lastVisibleItemPosition = firstVisibleItemPosition + recyclerView.getChildCount() - 1;
                onSyncMessages(firstVisibleItemPosition, lastVisibleItemPosition);
            }
            prevFirstItemPosition = firstVisibleItemPosition;
        }
    }

    public void resetLoadingState() {
        loading = false;
    }

    public abstract void onLoadMore(int page, int totalItemsCount);

    public abstract void onSyncMessages(int firstVisibleItem, int lastVisibleItem);
}
