package app.content.adapter;

import android.view.View;

import app.proto.SettingsProto.Page;
import app.ui.ContentDetailFragment;

import app.helper.MathUtils;

import net.jalvovan.R;

/**
 * Opens the detail screen for a ranking page in the main content container under the tag
 * "content_detail". Its section key identifies the content.
 */
public final class ContentOpenClickListener2 implements View.OnClickListener {

    public final DiscoverRankingAdapter host;
    public final Page content;

    public ContentOpenClickListener2(DiscoverRankingAdapter host, Page content) {
        this.host = host;
        this.content = content;
    }

    @Override
    public final void onClick(View __) {
        // There is no catch here, so a missing section throws out of onClick.
        ContentDetailFragment fragment = ContentDetailFragment.newInstance(content.getHeader().getId(), content, false);
        MathUtils.replaceFragment(host.activity.getSupportFragmentManager(), R.id.fragment_main_content_container, fragment, "content_detail");
    }
}
