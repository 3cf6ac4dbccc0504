/*
 * Opens a detail screen when a list entry is tapped, by adding a fragment to the main content
 * container and pushing it on the back stack. The outer listener copies four fields of the page's
 * left entry into a JSONObject and hands it to ContentItemDetailFragment. The nested
 * SectionClickListener passes a Section2 and its id straight to ContentDetailFragment, using the
 * activity held by the adapter. Both use add rather than replace, so the screen underneath stays
 * in place until back is pressed.
 */
package app.content.adapter;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import net.jalvovan.R;

import org.json.JSONObject;

import app.proto.SettingsProto;
import app.proto.SettingsProto.Page;
import app.ui.ContentDetailFragment;
import app.ui.ContentItemDetailFragment;
import app.util.AppHelper;

public final class ContentItemClickListener implements View.OnClickListener {
    /**
     * The activity of the history list the item stands in (DiscoverUserHistoryAdapter,
     * UserHistoryAdapter); it supplies the fragment manager.
     */
    public final FragmentActivity activity;
    public final Page item;

    public ContentItemClickListener(FragmentActivity activity, Page item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // Any failure while building the JSON or committing the transaction is logged, and the tap
        // then does nothing.
        try {
            JSONObject json = new JSONObject();
            json.put("item_id", item.getLeft().getId());
            json.put("item_title", item.getLeft().getTitle());
            // The kind is stored as its enum constant name, so a kind constant MOVIE becomes the
            // string "MOVIE".
            json.put("item_type", item.getLeft().getKind().name());
            json.put("adult_only", item.getLeft().getAdultOnly());
            ContentItemDetailFragment imageDetailFragment = ContentItemDetailFragment.newInstanceWithData(json, null, null);
            FragmentManager fm = activity.getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.fragment_main_content_container, imageDetailFragment);
            // The back stack entry lets a back press pop this detail screen and show the list
            // again.
            transaction.addToBackStack("content_item_detail");
            transaction.commit();
        } catch (Exception e) {
            AppHelper.logException("DiscoverUserHistoryA", e);
        }
    }

    /**
     * Opens content detail for a Section2 shown by FollowedContentAdapter2.
     */
    public static final class SectionClickListener implements View.OnClickListener {
        // data
        public final FollowedContentAdapter2 adapter;
        public final SettingsProto.Section2 item;

        public SectionClickListener(FollowedContentAdapter2 adapter, SettingsProto.Section2 item) {
            this.adapter = adapter;
            this.item = item;
        }

        @Override
        public final void onClick(View v) {
            // Nothing here catches exceptions, unlike the outer listener, so errors from building
            // or committing the fragment reach the click dispatch.
            openContentDetail(adapter, item);
        }

        /**
         * The adapter is used only to reach its activity's fragment manager.
         */
        private static void openContentDetail(FollowedContentAdapter2 adapter, SettingsProto.Section2 item) {
            // push the fragment to the single activity
            ContentDetailFragment fragment = ContentDetailFragment.newInstanceFromItem(item.getId(), item, false);

            // show the fragment in the main content container and keep it on the back stack
            FragmentTransaction fc = adapter.activity.getSupportFragmentManager().beginTransaction();
            fc.add(R.id.fragment_main_content_container, fragment);
            fc.addToBackStack("content_detail");
            fc.commit();
        }
    }
}
