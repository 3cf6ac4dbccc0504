package app.content.adapter;

import android.view.View;

import app.helper.MathUtils;
import app.proto.SettingsProto.Section2;
import app.ui.ContentItemDetailFragment;
import app.util.AppHelper;
import net.jalvovan.R;

import org.json.JSONObject;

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
    // The item as the detail's own episode openers build it; the list's content id (the adapter's
    // channelId holds it) lets the reader load its episode list.
    JSONObject json = new JSONObject();
    try {
      json.put("item_id", item.getId());
      json.put("item_title", item.getTitle());
      json.put("item_type", item.getKind().name());
    } catch (Exception e) {
      AppHelper.logException("ContentSubContentListAdapter", e);
    }
    ContentItemDetailFragment fragment = ContentItemDetailFragment.newInstance(json, adapter.channelId, null);
    MathUtils.replaceFragment(adapter.activity.getSupportFragmentManager(), R.id.fragment_main_content_container, fragment, "content_item_detail");
  }
}
