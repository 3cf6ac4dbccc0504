package app.content.adapter;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import net.jalvovan.R;

import org.json.JSONObject;

import app.proto.SettingsProto.Page;
import app.ui.ContentItemDetailFragment;
import app.util.AppHelper;

public final class ContentItemClickListener implements View.OnClickListener {
    /**
     * Despite its name, this field holds the adapter. Its activity supplies the fragment manager.
     */
    public final DiscoverUserHistoryAdapter fragment;
    public final Page item;

    public ContentItemClickListener(DiscoverUserHistoryAdapter fragment, Page item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        try {
            // The detail fragment receives the item as JSON with these four keys. If the item is
            // null or a put fails, the error is logged and nothing opens.
            JSONObject json = new JSONObject();
            json.put("item_id", item.getLeft().getId());
            json.put("item_title", item.getLeft().getTitle());
            json.put("item_type", item.getLeft().getKind().name());
            json.put("adult_only", item.getLeft().getAdultOnly());
            ContentItemDetailFragment imageDetailFragment = ContentItemDetailFragment.newInstanceWithData(json, null, null);
            FragmentManager fm = fragment.activity.getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.fragment_main_content_container, imageDetailFragment);
            transaction.addToBackStack("content_item_detail");
            transaction.commit();
        } catch (Exception e) {
            AppHelper.logException("DiscoverUserHistoryA", e);
        }
    }
}
