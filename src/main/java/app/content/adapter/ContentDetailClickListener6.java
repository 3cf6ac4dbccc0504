package app.content.adapter;

import android.view.View;

import app.proto.SettingsProto;
import app.ui.ContentDetailFragment;
import app.helper.MathUtils;

import net.jalvovan.R;

/**
 * Opens the content detail screen for a page shown in the channel post list.
 */
public final class ContentDetailClickListener6 implements View.OnClickListener {
    public final ChannelPostAdapter host;
    public final SettingsProto.Page item;

    public ContentDetailClickListener6(ChannelPostAdapter channelPostAdapter, SettingsProto.Page page) {
        this.host = channelPostAdapter;
        this.item = page;
    }

    @Override
    public final void onClick(View view) {
        // The content id comes from the page's info block, not from the page itself.
        ContentDetailFragment fragment = ContentDetailFragment.newInstance(this.item.getHeader().getId(), this.item, false);
        // Opened under the "content_detail" tag, the same tag used by the other content detail
        // listeners.
        MathUtils.replaceFragment(this.host.activity.getSupportFragmentManager(), R.id.fragment_main_content_container, fragment, "content_detail");
    }
}
