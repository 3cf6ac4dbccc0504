/*
 * Opens ContentItemDetailFragment for an entry of FollowedContentAdapter. The item's getLeft()
 * part supplies id, title, kind name and adult-only flag, which are packed into a JSONObject for
 * the fragment. The fragment is then added to the main content container and pushed on the back
 * stack as "content_item_detail", so Back returns to the list.
 */
package app.content.adapter;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.Objects;

import net.jalvovan.R;

import org.json.JSONObject;

import app.proto.SettingsProto.Page;
import app.ui.ContentItemDetailFragment;
import app.util.AppHelper;

public final class FollowedContentClickListener implements View.OnClickListener {
    public final FollowedContentAdapter adapter;
    public final Page item;

    public FollowedContentClickListener(FollowedContentAdapter adapter, Page item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        FollowedContentAdapter adapter = this.adapter;
        Page item = this.item;
        Objects.requireNonNull(adapter);
        try {
            JSONObject data = new JSONObject();
            data.put("item_id", item.getLeft().getId());
            data.put("item_title", item.getLeft().getTitle());
            data.put("item_type", item.getLeft().getKind().name());
            data.put("adult_only", item.getLeft().getAdultOnly());
            ContentItemDetailFragment fragment = ContentItemDetailFragment.newInstanceWithData(data, null, null);
            FragmentManager supportFragmentManager = adapter.activity.getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            // Using add rather than replace keeps the current fragment in the container underneath
            // the detail view.
            transaction.add(R.id.fragment_main_content_container, fragment);
            transaction.addToBackStack("content_item_detail");
            transaction.commit();
        } catch (Exception e) {
            // Any failure while building the data or committing is logged, and the click then does
            // nothing further.
            AppHelper.logException("FollowedContentAdapter", e);
        }
    }
}
