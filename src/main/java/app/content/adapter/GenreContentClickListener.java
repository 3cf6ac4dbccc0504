/*
 * Opens the detail screen for a content page clicked in a GenreDetailAdapter2 row. It builds a
 * ContentDetailFragment from the page header's id and the page. It then puts the fragment into the
 * main content container through the adapter's context, under the tag content_detail.
 */
package app.content.adapter;

import android.view.View;

import app.proto.SettingsProto;
import app.ui.ContentDetailFragment;
import app.helper.MathUtils;

import net.jalvovan.R;

public final class GenreContentClickListener implements View.OnClickListener {
    public final GenreDetailAdapter2 adapter;
    /**
     * Page captured at bind time, so a recycled row opens the page it showed when it was last
     * bound.
     */
    public final SettingsProto.Page item;

    @Override
    public final void onClick(View view) {
        GenreDetailAdapter2 adapter = this.adapter;
        SettingsProto.Page item = this.item;
        ContentDetailFragment fragment = ContentDetailFragment.newInstanceFromContent(item.getHeader().getId(), item, false);
        MathUtils.replaceFragment(adapter.context.getSupportFragmentManager(), R.id.fragment_main_content_container, fragment, "content_detail");
    }

    public GenreContentClickListener(GenreDetailAdapter2 adapter, SettingsProto.Page item) {
        this.adapter = adapter;
        this.item = item;
    }
}
