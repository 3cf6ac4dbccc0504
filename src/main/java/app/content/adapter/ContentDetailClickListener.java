/*
 * Navigates from a recently updated item to its detail screen. It builds a ContentDetailFragment
 * from the page's header id and the page itself, then swaps it into the main content container
 * under the "content_detail" tag.
 */
package app.content.adapter;

import android.view.View;

import app.proto.SettingsProto.Page;
import app.ui.ContentDetailFragment;

import app.helper.MathUtils;

import java.util.Objects;

import net.jalvovan.R;

public final class ContentDetailClickListener implements View.OnClickListener {
    public final RecentlyUpdatedAdapter adapter;
    public final Page content;

    public ContentDetailClickListener(RecentlyUpdatedAdapter recentlyUpdatedAdapter, Page page) {
        this.adapter = recentlyUpdatedAdapter;
        this.content = page;
    }

    @Override
    public final void onClick(View view) {
        RecentlyUpdatedAdapter recentlyUpdatedAdapter = this.adapter;
        Page page = this.content;
        // Throws before any navigation if the listener was built with a null adapter.
        Objects.requireNonNull(recentlyUpdatedAdapter);
        MathUtils.replaceFragment(recentlyUpdatedAdapter.activity.getSupportFragmentManager(), R.id.fragment_main_content_container, ContentDetailFragment.newInstanceFromContent(page.getHeader().getId(), page, false), "content_detail");
    }
}
