/*
 * Opens the user history detail screen from the discover adapter. Each click adds a new
 * UserHistoryDetailFragment on top of the main content container and records it on the back stack
 * as "user_history_detail", so Back returns to the discover screen.
 */
package app.content.adapter;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ui.UserHistoryDetailFragment;

import net.jalvovan.R;

public final class UserHistoryClickListener implements View.OnClickListener {
    public final HomeDiscoverAdapter adapter;

    public UserHistoryClickListener(HomeDiscoverAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        HomeDiscoverAdapter adapter = this.adapter;
        // The bundle stays empty, so the fragment gets no id or other argument from this listener.
        Bundle bundle = new Bundle();
        UserHistoryDetailFragment fragment = new UserHistoryDetailFragment();
        fragment.setArguments(bundle);

        FragmentManager fragmentManager = adapter.activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fragment_main_content_container, fragment);
        transaction.addToBackStack("user_history_detail");
        transaction.commit();
    }
}
