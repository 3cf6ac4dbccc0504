package app.content.adapter;

import android.view.View;

import net.jalvovan.R;

import app.proto.SettingsProto.Page;
import app.ui.ContentDetailFragment;
import app.helper.MathUtils;

/**
 * Opens the content detail screen for this post, keyed by its header id, under the
 * "content_detail" tag in the main content container.
 */
public final class ContentItemClickListener2 implements View.OnClickListener {
    public final HomeUserPostAdapter adapter;
    public final Page item;

    public ContentItemClickListener2(HomeUserPostAdapter adapter, Page item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        ContentDetailFragment contentDetailFragment = ContentDetailFragment.newInstanceFromContent(item.getHeader().getId(), item, false);
        MathUtils.replaceFragment(adapter.context.getSupportFragmentManager(), R.id.fragment_main_content_container, contentDetailFragment, "content_detail");
    }
}
