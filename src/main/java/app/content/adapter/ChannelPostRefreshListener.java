/*
 * Handles pull-to-refresh by clearing the adapter's end-of-list flag, so scroll paging and the
 * footer spinner resume, then reloading posts from offset 0.
 */
package app.content.adapter;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class ChannelPostRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final ChannelPostAdapter adapter;
    public ChannelPostRefreshListener(ChannelPostAdapter adapter) {
        this.adapter = adapter;
    }

    @Override public final void onRefresh() {
        adapter.reachedEnd = false;

        // Reload from the first page
        adapter.loadPosts(true);
    }
}
