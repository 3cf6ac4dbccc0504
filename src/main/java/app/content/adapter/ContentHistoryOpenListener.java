package app.content.adapter;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import app.proto.SettingsProto.Page;
import app.ui.ContentItemDetailFragment;
import app.util.AppHelper;

import net.jalvovan.R;

import org.json.JSONObject;

/**
 * Opens the last watched episode or chapter of a history entry in the reader, tagged
 * "content_item_detail".
 */
public final class ContentHistoryOpenListener implements View.OnClickListener {
    public final UserHistoryAdapter adapter;
    public final Page item;

    public ContentHistoryOpenListener(UserHistoryAdapter adapter, Page item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        try {
            JSONObject json = new JSONObject();
            json.put("item_id", item.getLeft().getId());
            json.put("item_title", item.getLeft().getTitle());
            json.put("item_type", item.getLeft().getKind().name());
            json.put("adult_only", item.getLeft().getAdultOnly());
            ContentItemDetailFragment fragment = ContentItemDetailFragment.newInstanceWithData(json, null, null);
            FragmentTransaction transaction = adapter.activity.getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_main_content_container, fragment);
            transaction.addToBackStack("content_item_detail");
            transaction.commit();
        } catch (Exception e) {
            AppHelper.logException("UserHistoryDetailAdapter", e);
        }
    }
}
