package app.content.adapter;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import net.jalvovan.R;

import app.proto.SettingsProto.Entry3;
import app.ui.ChannelNewContentDetailFragment;

/**
 * Opens the new-content detail screen for the creator shown in the parent fragment.
 */
public final class CreatorContentClickListener implements View.OnClickListener {
    public final CreatorContentAdapter adapter;

    public CreatorContentClickListener(CreatorContentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // "creator" is read from the parent fragment's arguments and passed on under the same key.
        // CreatorPagerAdapter stores it there.
        Entry3 creator = (Entry3) adapter.parentFragment.getArguments().getSerializable("creator");
        int id = ChannelNewContentDetailFragment.ID;
        Bundle bundle = new Bundle();
        bundle.putSerializable("creator", creator);
        Fragment fragment = new ChannelNewContentDetailFragment();
        fragment.setArguments(bundle);
        FragmentManager fm = adapter.activity.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.fragment_main_content_container, fragment);
        transaction.addToBackStack("channel_new_content_detail");
        transaction.commit();
    }
}
