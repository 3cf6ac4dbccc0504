/*
 * Builds a creator message from the search result's JSON fields and opens CreatorFragment for it.
 * The fragment is added over the main container, leaving the results underneath for Back.
 */
package app.content.adapter;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import app.proto.SettingsProto.Entry3;
import app.ui.CreatorFragment;
import app.util.AppHelper;

import net.jalvovan.R;

import org.json.JSONObject;

/**
 * Opens the channel page of a channel search result, on the back stack as "channel".
 */
public final class SearchChannelClickListener implements View.OnClickListener {
    public final SearchChannelAdapter adapter;
    public final JSONObject item;

    public SearchChannelClickListener(SearchChannelAdapter adapter, JSONObject item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        try {
            // Only channel_id is required: getString throws when it is missing, so the catch logs
            // the error and nothing opens. The other fields use optString and fall back to its
            // default.
            Entry3 creator = Entry3.newBuilder()
                    .setId(item.getString("channel_id"))
                    .setUid(item.optString("channel_uid"))
                    .setUsername(item.optString("channel_username"))
                    .setName(item.optString("channel_full_name"))
                    .setProfilePictureUri(item.optString("channel_profile_picture_uri"))
                    .build();
            // The second argument is passed empty here.
            CreatorFragment fragment = CreatorFragment.newInstance(creator, "");
            FragmentTransaction transaction = adapter.activity.getSupportFragmentManager().beginTransaction();
            // The code uses add rather than replace, so the search list keeps its state below the
            // channel page.
            transaction.add(R.id.fragment_main_content_container, fragment);
            transaction.addToBackStack("channel");
            transaction.commit();
        } catch (Exception e) {
            AppHelper.logException("SearchChannelAdapter", e);
        }
    }
}
