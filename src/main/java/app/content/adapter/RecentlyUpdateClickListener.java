/*
 * Handles a click by adding RecentlyUpdateDetailFragment over the main content container through
 * MathUtils.replaceFragment. That helper adds the fragment rather than replacing the home screen,
 * and it puts the transaction on the back stack, so Back returns to the row.
 */
package app.content.adapter;

import android.view.View;

import app.helper.MathUtils;
import app.ui.RecentlyUpdateDetailFragment;

import net.jalvovan.R;

/**
 * "More" of the recently-updated row: opens the full recently-updated list, tagged
 * "recently_update_detail".
 */
public final class RecentlyUpdateClickListener implements View.OnClickListener {
    /**
     * Only the adapter's activity is used, and only at click time, to reach the fragment manager.
     */
    public final HomeDiscoverAdapter adapter;

    public RecentlyUpdateClickListener(HomeDiscoverAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // The string is passed as the back stack entry name; it is not set as the fragment's tag.
        MathUtils.replaceFragment(adapter.activity.getSupportFragmentManager(), R.id.fragment_main_content_container,
                new RecentlyUpdateDetailFragment(), "recently_update_detail");
    }
}
