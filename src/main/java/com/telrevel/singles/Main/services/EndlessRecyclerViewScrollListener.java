/*
 * Adds infinite scroll to a RecyclerView with a LinearLayoutManager. On each scroll it compares
 * the adapter's item count with the last count it saw, to tell when a requested page has arrived.
 * When the last visible item comes within visibleThreshold of the end, it calls the subclass's
 * onLoadMore with the next page number. resetState restores the initial paging state when the list
 * is cleared.
 */
package com.telrevel.singles.Main.services;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    private int visibleThreshold = 1;
    private int currentPage = 0;
    private int previousTotalItemCount = 0;
    /**
     * Starts true, so the first scroll with items only records the count and does not request a
     * page.
     */
    private boolean loading = true;
    private int startingPageIndex = 1;

    private LinearLayoutManager mLinearLayoutManager;

    public EndlessRecyclerViewScrollListener(LinearLayoutManager layoutManager) {
        this.mLinearLayoutManager = layoutManager;
        this.currentPage = this.startingPageIndex;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int lastVisibleItemPosition = mLinearLayoutManager.findLastVisibleItemPosition();
        int totalItemCount = mLinearLayoutManager.getItemCount();
        // A smaller count means the data was replaced, so paging restarts at startingPageIndex; an
        // empty list also re-arms the loading wait.
        if (totalItemCount < previousTotalItemCount) {
            currentPage = startingPageIndex;
            previousTotalItemCount = totalItemCount;
            if (totalItemCount == 0) {
                this.loading = true;
            }
        }
        // Growth in item count means the pending page arrived, so the listener may request
        // another.
        if (loading && (totalItemCount > previousTotalItemCount)) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }
        // Example: with 20 items and a threshold of 1, this fires once the last visible position
        // reaches 19, moving currentPage from 1 to 2.
        if (!loading && (totalItemCount <= (lastVisibleItemPosition + visibleThreshold))) {
            currentPage++;
            onLoadMore(currentPage, totalItemCount);
            loading = true;
        }
    }

    public void resetState() {
        this.currentPage = this.startingPageIndex;
        this.previousTotalItemCount = 0;
        this.loading = true;
    }
    public abstract void onLoadMore(int page, int totalItemsCount);
}
