/*
 * Opens the blocked-channel list from the profile screen. Each click creates a fresh
 * BlockedChannelListFragment with an empty argument bundle and adds it on top of the main content
 * container. It is recorded under the back-stack name "blocked_channel_list", so a back press
 * removes it again.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import net.jalvovan.R;

public final /* synthetic */ class BlockedChannelListListener implements View.OnClickListener {
    public final /* synthetic */ ProfileFragment f$0;

    public /* synthetic */ BlockedChannelListListener(ProfileFragment profileFragment) {
        this.f$0 = profileFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Fragment profileFragment = this.f$0;
        Bundle bundle = new Bundle();
        Fragment fragment = new BlockedChannelListFragment();
        fragment.setArguments(bundle);
        FragmentManager supportFragmentManager = profileFragment.getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // add rather than replace leaves the profile fragment in place underneath.
        transaction.add(R.id.fragment_main_content_container, fragment);
        transaction.addToBackStack("blocked_channel_list");
        transaction.commit();
    }
}
