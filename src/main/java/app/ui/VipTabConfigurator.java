/*
 * Supplies the tab titles for a TabLayoutMediator. The tab at each position takes the package name
 * of the pager adapter's item at that same position.
 */
package app.ui;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * Names each VIP pager tab after its package.
 */
public final class VipTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public final VipStatusFragment fragment;

    public VipTabConfigurator(VipStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        // The position indexes the adapter's items list directly, so tabs must be configured only
        // after that list holds one entry per page.
        tab.setText(fragment.pagerAdapter.items.get(position).first.getPackageName());
    }
}
