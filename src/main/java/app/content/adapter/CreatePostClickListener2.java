/*
 * Opens the post composer from ChannelPostAdapter by adding a new CreatePostFragment to the main
 * content container.
 */
package app.content.adapter;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import app.ui.CreatePostFragment;

import net.jalvovan.R;

public final class CreatePostClickListener2 implements View.OnClickListener {
    public final ChannelPostAdapter host;

    public CreatePostClickListener2(ChannelPostAdapter channelPostAdapter) {
        this.host = channelPostAdapter;
    }

    @Override
    public final void onClick(View view) {
        CreatePostFragment fragment = CreatePostFragment.newInstance();
        FragmentManager supportFragmentManager = this.host.activity.getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // add plus addToBackStack keeps the channel screen beneath, so Back pops the composer
        // through the "create_post" entry.
        transaction.add(R.id.fragment_main_content_container, fragment);
        transaction.addToBackStack("create_post");
        transaction.commit();
    }
}
