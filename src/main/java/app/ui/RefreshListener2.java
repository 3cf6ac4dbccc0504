/*
 * On pull-to-refresh, asks the VIP status fragment to reload subscriptions with a true flag and
 * then stops the spinner at once, without waiting for any load that call starts.
 */
package app.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class RefreshListener2 implements SwipeRefreshLayout.OnRefreshListener {
    public final VipStatusFragment fragment;

    public RefreshListener2(VipStatusFragment vipStatusFragment) {
        this.fragment = vipStatusFragment;
    }

    @Override
    public final void onRefresh() {
        VipStatusFragment vipStatusFragment = this.fragment;
        vipStatusFragment.loadSubscriptions(true);
        vipStatusFragment.binding.pullToRefresh.setRefreshing(false);
    }
}
