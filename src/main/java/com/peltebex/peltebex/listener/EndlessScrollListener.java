package com.peltebex.peltebex.listener;

import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Scroll listener for paged lists. The first page is loaded by the screen itself; when the user
 * scrolls to within visibleThreshold rows of the end, onLoadMore asks for the next page (2, 3,
 * ...). No further page is asked for until the list has grown, so one request runs at a time.
 * Header and footer rows (the loading footer) are not counted as items.
 */
public abstract class EndlessScrollListener implements AbsListView.OnScrollListener {
    // Rows left below the last visible one when the next page is asked for
    private final int visibleThreshold = 5;
    // Page whose rows the list holds so far
    private int currentPage = 0;
    // Item count after the last load
    private int previousTotalItemCount = 0;
    // Item count of the first page
    private int firstPageItemCount = 0;
    // True while waiting for a page
    private boolean loading = true;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int extraRows = 0;
        if (view instanceof ListView) {
            extraRows = ((ListView) view).getHeaderViewsCount() + ((ListView) view).getFooterViewsCount();
        }
        int itemCount = totalItemCount - extraRows;
        // The list shrank. Down to one page or less it was reloaded (a refresh): paging starts
        // again after that page. A longer list lost rows (a deletion) and keeps its page.
        if (itemCount < previousTotalItemCount) {
            if (itemCount <= firstPageItemCount) {
                currentPage = itemCount == 0 ? 0 : 1;
                loading = itemCount == 0;
            }
            previousTotalItemCount = itemCount;
        }
        // The list has grown: the page asked for has arrived.
        if (loading && itemCount > previousTotalItemCount) {
            loading = false;
            previousTotalItemCount = itemCount;
            currentPage++;
            if (currentPage == 1) {
                firstPageItemCount = itemCount;
            }
        }
        if (!loading && itemCount > 0 && firstVisibleItem + visibleItemCount + visibleThreshold >= totalItemCount) {
            loading = true;
            onLoadMore(currentPage + 1, itemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Asks for the next page.
     *
     * @param page            number of the page to load, from 2 on
     * @param totalItemsCount items in the list so far
     */
    public abstract void onLoadMore(int page, int totalItemsCount);
}
