package app.content.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import net.jalvovan.R;

import org.json.JSONObject;

import app.proto.SettingsProto.Kind;
import app.ui.ContentItemDetailFragment;

/**
 * Opens the item player for video content, handing over the item data and the adapter's episode
 * list.
 */
public final class VideoClickListener implements View.OnClickListener {
    public final ContentDetailAdapter fragment;
    public final Kind type;
    public final boolean locked;
    public final boolean playable;
    public final JSONObject data;

    public VideoClickListener(ContentDetailAdapter fragment, Kind type, boolean locked, boolean playable, JSONObject data) {
        this.fragment = fragment;
        this.type = type;
        this.locked = locked;
        this.playable = playable;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        // A missing "itemId" argument gives an empty string, not null.
        String itemId = fragment.args.containsKey("itemId") ? fragment.args.getString("itemId") : "";
        // Only VIDEO reacts. A null type or any other kind ignores the click.
        if (type != null && type.equals(Kind.VIDEO)) {
            // Locked or unplayable items show an error toast instead of opening.
            if (!locked && playable) {
                ContentItemDetailFragment contentItemDetailFragment = ContentItemDetailFragment.newInstance(data, itemId, "");
                // The adapter's episode list is handed over by reference, not copied.
                contentItemDetailFragment.episodes = fragment.episodes;
                FragmentManager supportFragmentManager = fragment.context.getSupportFragmentManager();
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.add(R.id.fragment_main_content_container, contentItemDetailFragment);
                transaction.addToBackStack("content_item_detail");
                transaction.commit();
            } else {
                Activity activity = fragment.context;
                Toast.makeText(activity, activity.getString(R.string.content_detail_error_0), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
