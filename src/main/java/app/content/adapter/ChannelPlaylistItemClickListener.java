/*
 * Opens the detail screen for one playlist item when its row is tapped. The bundle carries the
 * item id under "itemId", a JSON string of the item's fields under "data", and showCommentInput
 * set to false. The ContentDetailFragment built from it replaces whatever fills the main content
 * container.
 */
package app.content.adapter;

import android.os.Bundle;
import android.view.View;

import app.proto.SettingsProto.EmptyMessage;
import app.ui.ContentDetailFragment;
import app.util.AppHelper;

import net.jalvovan.R;

import org.json.JSONObject;
import app.helper.MathUtils;

public final class ChannelPlaylistItemClickListener implements View.OnClickListener {
    public final ChannelPlaylistAdapter adapter;
    public final EmptyMessage item;

    public ChannelPlaylistItemClickListener(ChannelPlaylistAdapter adapter, EmptyMessage item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        String itemId = item.getId();
        Bundle bundle = MathUtils.bundleWithString("itemId", itemId);
        // If building the JSON fails, the error is logged and navigation still happens, with no
        // "data" entry in the bundle. item_thumb takes the summary field, just as the adapter does
        // for thumbnails.
        try {
            JSONObject data = new JSONObject();
            data.put("item_id", itemId);
            data.put("item_title", item.getTitle());
            data.put("item_description", item.getDescription());
            data.put("item_thumb", item.getSummary());
            data.put("timestamp", item.getTimestamp());
            data.put("adult_only", item.getAdultOnly());
            // The kind is written as its enum constant name.
            data.put("item_type", item.getKind().name());
            bundle.putString("data", data.toString());
        } catch (Exception e) {
            AppHelper.logException("ContentDetailFragment", e);
        }
        bundle.putBoolean("showCommentInput", false);
        ContentDetailFragment contentDetailFragment = new ContentDetailFragment();
        contentDetailFragment.setArguments(bundle);
        MathUtils.replaceFragment(adapter.context.getSupportFragmentManager(), R.id.fragment_main_content_container, contentDetailFragment, "content_detail");
    }
}
