/*
 * Opens the detail screen for one content page when a row of ChannelNewContentAdapter is clicked.
 * It builds a ContentDetailFragment from the page header's id and the page itself. It then
 * replaces the main content container with it under the tag content_detail.
 */
package app.content.adapter;

import android.view.View;

import app.proto.SettingsProto;
import app.ui.ContentDetailFragment;
import app.helper.MathUtils;

import net.jalvovan.R;

public final class ContentDetailClickListener3 implements View.OnClickListener {
    public final ChannelNewContentAdapter adapter;
    /**
     * The page captured when the row was bound; the click uses this object, not the adapter's
     * current list.
     */
    public final SettingsProto.Page item;

    @Override
    public final void onClick(View view) {
        ChannelNewContentAdapter adapter = this.adapter;
        SettingsProto.Page item = this.item;
        ContentDetailFragment fragment = ContentDetailFragment.newInstanceFromContent(item.getHeader().getId(), item, false);
        // The fragment manager comes from the adapter's activity, so the detail screen replaces
        // whatever that activity shows in the main content container.
        MathUtils.replaceFragment(adapter.activity.getSupportFragmentManager(), R.id.fragment_main_content_container, fragment, "content_detail");
    }

    public ContentDetailClickListener3(ChannelNewContentAdapter adapter, SettingsProto.Page item) {
        this.adapter = adapter;
        this.item = item;
    }
}
