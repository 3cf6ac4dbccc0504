/*
 * Swipe-to-refresh handler for HomeForYouAdapter. It resets paging by zeroing offset and clearing
 * noMore, then reloads the feed with loadFeed(true). The reset comes first, so loadFeed sees a
 * fresh paging state.
 */
package app.content.adapter;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final HomeForYouAdapter adapter;

    public RefreshListener(HomeForYouAdapter homeForYouAdapter) {
        this.adapter = homeForYouAdapter;
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        HomeForYouAdapter homeForYouAdapter = this.adapter;
        homeForYouAdapter.offset = 0;
        homeForYouAdapter.noMore = false;
        homeForYouAdapter.loadFeed(true);
    }
}
