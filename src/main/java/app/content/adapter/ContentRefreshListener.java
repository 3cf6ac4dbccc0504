package app.content.adapter;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class ContentRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final ContentAdapterPresenter host;

    public ContentRefreshListener(ContentAdapterPresenter host) {
        this.host = host;
    }

    @Override
    public final void onRefresh() {
        // Paging state is reset before load, so a refresh starts from page 0 even after the end
        // was reached.
        host.page = 0;
        host.reachedEnd = false;
        host.load(true);
    }
}
