package app.content.adapter;

import android.view.View;

import app.proto.ReplyProto.Content;
import app.ui.ContentDetailFragment;

import app.helper.MathUtils;

import net.jalvovan.R;

/**
 * Opens the detail screen for a feed Content item, tagged "content_detail". The key is taken from
 * the section of the item's page.
 */
public final class ContentDetailClickListener8 implements View.OnClickListener {
    public final HomeForYouAdapter host;
    public final Content content;

    public ContentDetailClickListener8(HomeForYouAdapter host, Content content) {
        this.host = host;
        this.content = content;
    }

    @Override
    public final void onClick(View __) {
        ContentDetailFragment fragment = ContentDetailFragment.newInstanceFromDetail(content.getContent().getHeader().getId(), content, false);
        MathUtils.replaceFragment(host.activity.getSupportFragmentManager(), R.id.fragment_main_content_container, fragment, "content_detail");
    }
}
