package app.content.adapter;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ui.ContentItemDetailFragment;

import app.util.AppHelper;

import net.jalvovan.R;

import org.json.JSONObject;

/**
 * Click handler for a JSON item in ContentDetailAdapter. It builds a ContentItemDetailFragment and
 * hands it to the host's fragment manager.
 */
public final class ContentItemClickListener5 implements View.OnClickListener {

    public final ContentDetailAdapter host;
    public final JSONObject itemJson;

    public ContentItemClickListener5(ContentDetailAdapter host, JSONObject itemJson) {
        this.host = host;
        this.itemJson = itemJson;
    }

    @Override
    public final void onClick(View view) {
        // Any exception while building or committing the fragment is logged, and the click then
        // does nothing.
        try {
            // An empty string stands in when the host arguments carry no "itemId".
            ContentItemDetailFragment fragment = ContentItemDetailFragment.newInstance(itemJson, host.arguments.containsKey("itemId") ? host.arguments.getString("itemId") : "", null);
            fragment.callback = host.callback;
            FragmentManager supportFragmentManager = host.activity.getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.add(R.id.fragment_main_content_container, fragment);
            transaction.addToBackStack("content_item_detail");
            transaction.commit();
        } catch (Exception e) {
            AppHelper.logException("ContentDetailAdapter", e);
        }
    }

}
