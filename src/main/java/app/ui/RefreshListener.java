/*
 * Swipe-to-refresh handler that, unless a load is already running, sets the loading flag, replaces
 * the notification list with an empty one and reloads the notifications.
 */
package app.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final NotificationFragment refresher;

    @Override
    public final void onRefresh() {
        NotificationFragment this0 = this.refresher;
        if (!this0.loading) {
            this0.loading = true;
            this0.items = new ArrayList<>();
            this0.loadNotifications();
        }
    }

    public RefreshListener(NotificationFragment refresher2) {
        this.refresher = refresher2;
    }
}
