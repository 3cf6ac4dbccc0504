package app.content.adapter;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import net.jalvovan.R;

import app.proto.ReplyProto;
import app.ui.ChannelPlaylistDetailFragment;

/**
 * Opens the detail screen for the playlist held in a PageBundle.
 */
public final class ChannelPlaylistClickListener implements View.OnClickListener {
    // data
    public final CreatorContentAdapter owner;
    public final ReplyProto.PageBundle playlist;

    public ChannelPlaylistClickListener(CreatorContentAdapter owner, ReplyProto.PageBundle playlist) {
        this.owner = owner;
        this.playlist = playlist;
    }

    @Override
    public final void onClick(View v) {
        // id and name of the playlist
        String id = playlist.getPlaylist().getId();
        String name = playlist.getPlaylist().getTitle();

        Bundle args = new Bundle();
        // The id and title go into the arguments under these exact key strings. Changing a key
        // here changes what the fragment receives under that name.
        args.putString("playlistId", id);
        args.putString("playlistName", name);

        // push the fragment to the single activity
        ChannelPlaylistDetailFragment fragment = new ChannelPlaylistDetailFragment();
        // Arguments are attached before the fragment is handed to the transaction.
        fragment.setArguments(args);

        // show the fragment in the main content container and keep it on the back stack
        FragmentManager fm = owner.activity.getSupportFragmentManager();
        FragmentTransaction fc = fm.beginTransaction();
        fc.add(R.id.fragment_main_content_container, fragment);
        fc.addToBackStack("channel_playlist_detail");
        fc.commit();
    }
}
