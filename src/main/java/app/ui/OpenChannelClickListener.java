/*
 * Turns a JSON search-result row into an Entry3, opens CreatorFragment above the home screen and
 * then clears the search.
 */
package app.ui;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import org.json.JSONObject;

import app.proto.SettingsProto.Entry3;
import app.util.AppHelper;
import net.jalvovan.R;

/**
 * A channel row of the home search results: opens that channel and clears the search (as
 * ContentOpenListener does for content rows).
 */
public final class OpenChannelClickListener implements View.OnClickListener {
    public final HomeFragment owner;
    public final JSONObject channel;

    public OpenChannelClickListener(HomeFragment owner, JSONObject channel) {
        this.owner = owner;
        this.channel = channel;
    }

    @Override
    public final void onClick(View view) {
        HomeFragment homeFragment = this.owner;
        try {
            Entry3.Builder creator = Entry3.newBuilder();
            // getString throws for a missing channel_id, user_full_name or
            // user_profile_picture_uri, so nothing opens and the search is kept; optString gives
            // "" for a missing uid or username.
            creator.setId(channel.getString("channel_id"));
            creator.setUid(channel.optString("channel_uid"));
            creator.setUsername(channel.optString("channel_username"));
            creator.setName(channel.getString("user_full_name"));
            creator.setProfilePictureUri(channel.getString("user_profile_picture_uri"));
            CreatorFragment fragment = CreatorFragment.newInstance(creator.build(), "profile");
            FragmentTransaction transaction = homeFragment.getActivity().getSupportFragmentManager().beginTransaction();
            // add, not replace, keeps the home screen underneath, and the "channel" back-stack
            // entry lets Back close the page.
            transaction.add(R.id.fragment_main_content_container, fragment);
            transaction.addToBackStack("channel");
            transaction.commit();
            // The search is cleared only after the commit, so a failure above leaves it in place.
            homeFragment.clearSearch();
        } catch (Exception e) {
            AppHelper.logException("HomeFragment", e);
        }
    }
}
