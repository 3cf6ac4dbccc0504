/*
 * Restarts the HomeUserPostAdapter feed on pull-to-refresh by rewinding the paging offset to zero
 * and clearing the end flag, then calling loadPosts(true).
 */
package app.content.adapter;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class ContentRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final HomeUserPostAdapter host;

    public ContentRefreshListener(HomeUserPostAdapter host) {
        this.host = host;
    }

    @Override
    public final void onRefresh() {
        // The reset must happen before loadPosts, so the reload starts from the first page.
        host.offset = 0;
        host.endReached = false;
        host.loadPosts(true);
    }
}
