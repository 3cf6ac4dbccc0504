/*
 * Opens the user history screen on top of the profile. A new UserHistoryDetailFragment, given an
 * empty arguments bundle, is added to the main content container and recorded on the back stack.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import net.jalvovan.R;

import androidx.fragment.app.FragmentTransaction;

public final class UserHistoryClickListener implements View.OnClickListener {

    public final ProfileFragment fragment;

    public UserHistoryClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Fragment fragment = this.fragment;
        Bundle args = new Bundle();
        Fragment detailFragment = new UserHistoryDetailFragment();
        detailFragment.setArguments(args);
        FragmentManager manager = fragment.getActivity().getSupportFragmentManager();
        FragmentTransaction tx = manager.beginTransaction();
        // add, not replace, keeps the profile fragment underneath the new screen.
        tx.add(R.id.fragment_main_content_container, detailFragment);
        // The back stack entry named "user_history_detail" lets Back remove the history screen and
        // return to the profile.
        tx.addToBackStack("user_history_detail");
        tx.commit();
    }

}
