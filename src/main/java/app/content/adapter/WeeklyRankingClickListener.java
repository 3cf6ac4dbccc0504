/*
 * Opens the detail screen for one ranked item. onClick hands the adapter and item to
 * openContentDetail, which builds a ContentDetailFragment from the header id and the item. It then
 * adds that fragment over the main content container through the adapter's activity.
 */
package app.content.adapter;

import android.view.View;
import androidx.fragment.app.FragmentTransaction;

import net.jalvovan.R;

import app.proto.SettingsProto;
import app.ui.ContentDetailFragment;

public final class WeeklyRankingClickListener implements View.OnClickListener {
    // data
    public final DiscoverWeeklyRankingAdapter adapter;
    public final SettingsProto.Page item;

    public WeeklyRankingClickListener(DiscoverWeeklyRankingAdapter adapter, SettingsProto.Page item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        openContentDetail(adapter, item);
    }

    private static void openContentDetail(DiscoverWeeklyRankingAdapter adapter, SettingsProto.Page item) {
        // The third argument is false here, while ContentDetailClickListener2 passes true to the
        // same factory.
        ContentDetailFragment fragment = ContentDetailFragment.newInstanceFromContent(item.getHeader().getId(), item, false);

        // show the fragment in the main content container and keep it on the back stack
        FragmentTransaction fc = adapter.activity.getSupportFragmentManager().beginTransaction();
        // Adding rather than replacing keeps the ranking screen underneath, and the
        // "content_detail" back-stack entry lets back return to it.
        fc.add(R.id.fragment_main_content_container, fragment);
        fc.addToBackStack("content_detail");
        fc.commit();
    }
}
