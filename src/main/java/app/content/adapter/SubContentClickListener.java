package app.content.adapter;

import android.view.View;

import app.helper.MathUtils;
import app.proto.SettingsProto.Section2;
import app.ui.ContentItemDetailFragment;
import net.jalvovan.R;

/**
 * Opens the reader for an episode or chapter picked in the full sub-content list.
 */
public final class SubContentClickListener implements View.OnClickListener {
  public final ContentSubContentListAdapter adapter;

  public final Section2 item;

  public SubContentClickListener(ContentSubContentListAdapter adapter, Section2 item) {
    this.adapter = adapter;
    this.item = item;
  }

  @Override
  public final void onClick(View view) {
    ContentItemDetailFragment fragment = ContentItemDetailFragment.newInstanceByItemId(item.getId(), null);
    // The list's content id (the adapter's channelId holds it) lets the reader load its episode list.
    fragment.getArguments().putString("contentId", adapter.channelId);
    MathUtils.replaceFragment(adapter.activity.getSupportFragmentManager(), R.id.fragment_main_content_container, fragment, "content_item_detail");
  }
}
