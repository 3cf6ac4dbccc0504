/*
 * Built for each row by ChannelPlaylistDetailAdapter, it swaps the main content container for a
 * ContentDetailFragment built from the captured playlist entry.
 */
package app.content.adapter;

import android.view.View;

import java.util.Objects;

import app.helper.MathUtils;
import app.proto.SettingsProto.Section2;
import app.ui.ContentDetailFragment;
import net.jalvovan.R;

/**
 * Opens the content detail screen for a playlist item.
 */
public final class ContentDetailClickListener5 implements View.OnClickListener {
  public final ChannelPlaylistDetailAdapter adapter;

  public final Section2 content;

  @Override
  public final void onClick(View view) {
    ChannelPlaylistDetailAdapter adapter = this.adapter;
    Section2 content = this.content;
    // Throws NullPointerException before any navigation if the listener was built without an
    // adapter.
    Objects.requireNonNull(adapter);
    // The fragment replaces what is in the container, under the tag content_detail; the false flag
    // is passed straight to newInstanceFromItem.
    ContentDetailFragment fragment = ContentDetailFragment.newInstanceFromItem(content.getId(), content, false);
    MathUtils.replaceFragment(adapter.activity.getSupportFragmentManager(), R.id.fragment_main_content_container, fragment, "content_detail");
  }

  public ContentDetailClickListener5(ChannelPlaylistDetailAdapter adapter, Section2 content) {
    this.adapter = adapter;
    this.content = content;
  }
}
