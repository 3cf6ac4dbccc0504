/*
 * Opens the detail screen for a RecentlyUpdateDetailAdapter entry. It builds ContentDetailFragment
 * from the Page's header id and the Page itself, with false as the last flag, then places it in
 * the main content container tagged "content_detail" through MathUtils.replaceFragment.
 */
package app.content.adapter;

import android.view.View;

import java.util.Objects;

import net.jalvovan.R;

import app.proto.SettingsProto.Page;
import app.ui.ContentDetailFragment;
import app.helper.MathUtils;

public final class ContentDetailOpenListenerAlt implements View.OnClickListener {
    public final RecentlyUpdateDetailAdapter adapter;
    public final Page item;

    public ContentDetailOpenListenerAlt(RecentlyUpdateDetailAdapter adapter, Page item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        RecentlyUpdateDetailAdapter adapter = this.adapter;
        Page item = this.item;
        Objects.requireNonNull(adapter);
        // This matches ContentDetailOpenListener step for step; only the adapter type that
        // supplies the activity differs.
        ContentDetailFragment fragment = ContentDetailFragment.newInstanceFromContent(item.getHeader().getId(), item, false);
        MathUtils.replaceFragment(adapter.activity.getSupportFragmentManager(), R.id.fragment_main_content_container, fragment, "content_detail");
    }
}
