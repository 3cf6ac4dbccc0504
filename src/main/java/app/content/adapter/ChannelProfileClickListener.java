/*
 * Opens a creator's profile when a top-creators row is tapped. The click copies the channel id,
 * name, avatar URL and description from the ChannelFollowRequest into a new Entry3, builds a
 * CreatorFragment with the tag "profile", and adds it over the main content container on the back
 * stack named "channel", so Back returns to the list.
 */
package app.content.adapter;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.proto.SettingsProto.Entry3;
import app.proto.VideoSettings.ChannelFollowRequest;
import app.ui.CreatorFragment;

import net.jalvovan.R;

public final class ChannelProfileClickListener implements View.OnClickListener {
    public final TopCreatorsAdapter owner;
    public final ChannelFollowRequest channel;
    public ChannelProfileClickListener(TopCreatorsAdapter adapter, ChannelFollowRequest channel) {
        owner = adapter;
        this.channel = channel;
    }

    @Override public final void onClick(View v) {
        TopCreatorsAdapter adapter = owner;
        ChannelFollowRequest channel = this.channel;
        // Create channel
        Entry3.Builder requestBuilder = Entry3.newBuilder();
        requestBuilder.setId(channel.getChannelId());
        requestBuilder.setName(channel.getName());
        requestBuilder.setProfilePictureUri(channel.getAvatarUrl());
        requestBuilder.setDescription(channel.getAbout());

        CreatorFragment fragment = CreatorFragment.newInstance(requestBuilder.build(), "profile");
        FragmentManager fragmentManager = adapter.activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Adding rather than replacing keeps the list fragment underneath in place.
        transaction.add(R.id.fragment_main_content_container, fragment);
        transaction.addToBackStack("channel");
        transaction.commit();
    }
}
