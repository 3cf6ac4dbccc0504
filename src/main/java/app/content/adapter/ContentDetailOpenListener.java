package app.content.adapter;

import android.view.View;

import java.util.Objects;

import net.jalvovan.R;

import app.proto.SettingsProto.Page;
import app.ui.ContentDetailFragment;
import app.helper.MathUtils;

/**
 * Opens the content detail screen for a list item and replaces the main content container under
 * the tag "content_detail". Passes false as the last argument.
 */
public final class ContentDetailOpenListener implements View.OnClickListener {
    public final ContentListAdapter adapter;
    public final Page item;

    public ContentDetailOpenListener(ContentListAdapter adapter, Page item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        ContentListAdapter adapter = this.adapter;
        Page item = this.item;
        Objects.requireNonNull(adapter);
        ContentDetailFragment fragment = ContentDetailFragment.newInstanceFromContent(item.getHeader().getId(), item, false);
        MathUtils.replaceFragment(adapter.activity.getSupportFragmentManager(), R.id.fragment_main_content_container, fragment, "content_detail");
    }
}
