/*
 * Opens the detail screen for a ChannelPostAdapter entry. The Page and its header id go to
 * ContentDetailFragment.newInstanceFromContent with true, and MathUtils.replaceFragment puts the
 * fragment in the main content container tagged "content_detail".
 */
package app.content.adapter;

import android.view.View;

import java.util.Objects;

import net.jalvovan.R;

import app.proto.SettingsProto.Page;
import app.ui.ContentDetailFragment;
import app.helper.MathUtils;

public final class ContentDetailClickListener7 implements View.OnClickListener {
    public final ChannelPostAdapter adapter;
    public final Page item;

    public ContentDetailClickListener7(ChannelPostAdapter adapter, Page item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        ChannelPostAdapter adapter = this.adapter;
        Page item = this.item;
        Objects.requireNonNull(adapter);
        // The home and recently-updated openers pass false here instead.
        ContentDetailFragment fragment = ContentDetailFragment.newInstanceFromContent(item.getHeader().getId(), item, true);
        MathUtils.replaceFragment(adapter.activity.getSupportFragmentManager(), R.id.fragment_main_content_container, fragment, "content_detail");
    }
}
