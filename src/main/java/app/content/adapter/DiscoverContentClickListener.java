package app.content.adapter;

import android.view.View;

import app.proto.SettingsProto;
import app.ui.ContentDetailFragment;
import app.helper.MathUtils;

import net.jalvovan.R;

/**
 * Opens content detail for a section shown in the followed content list.
 */
public final class DiscoverContentClickListener implements View.OnClickListener {
    public final FollowedContentAdapter host;
    public final SettingsProto.Section2 item;

    public DiscoverContentClickListener(FollowedContentAdapter followedContentAdapter, SettingsProto.Section2 section) {
        this.host = followedContentAdapter;
        this.item = section;
    }

    @Override
    public final void onClick(View view) {
        // Unlike the page listeners, the id comes directly from the section.
        ContentDetailFragment fragment = ContentDetailFragment.newInstance(this.item.getId(), this.item, false);
        // Uses the same "content_detail" tag as the page listeners.
        MathUtils.replaceFragment(this.host.activity.getSupportFragmentManager(), R.id.fragment_main_content_container, fragment, "content_detail");
    }
}
