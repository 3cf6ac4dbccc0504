/*
 * Opens FollowedContentDetailFragment with empty arguments on top of the main content container.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import net.jalvovan.R;

/**
 * "More" on the profile's followed-content row: opens the full followed-content list.
 */
public final class OpenContentDetailClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public OpenContentDetailClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Fragment detailFragment = new FollowedContentDetailFragment();
        detailFragment.setArguments(new Bundle());
        FragmentTransaction tx = fragment.getActivity().getSupportFragmentManager().beginTransaction();
        // Added, not replaced, and put on the back stack, so Back takes the user back to the
        // profile.
        tx.add(R.id.fragment_main_content_container, detailFragment);
        tx.addToBackStack("followed_content_detail");
        tx.commit();
    }
}
