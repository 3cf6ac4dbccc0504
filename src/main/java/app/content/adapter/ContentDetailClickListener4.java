package app.content.adapter;

import android.view.View;

import net.jalvovan.R;

import app.proto.SettingsProto.Page;
import app.ui.ContentDetailFragment;
import app.helper.MathUtils;

/**
 * Opens the content detail screen for this page item, keyed by its header id, under the
 * "content_detail" tag in the main content container.
 */
public final class ContentDetailClickListener4 implements View.OnClickListener {
    public final ChannelNewContentAdapter2 fragment;
    public final Page item;

    public ContentDetailClickListener4(ChannelNewContentAdapter2 fragment, Page item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        ContentDetailFragment contentDetailFragment = ContentDetailFragment.newInstanceFromContent(item.getHeader().getId(), item, false);
        MathUtils.replaceFragment(fragment.context.getSupportFragmentManager(), R.id.fragment_main_content_container, contentDetailFragment, "content_detail");
    }
}
