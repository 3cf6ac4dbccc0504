package app.content.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.HashMap;
import java.util.Map;

import net.jalvovan.R;

import app.proto.SettingsProto.Entry3;
import app.ui.ChannelContentFragment;
import app.ui.ChannelPostFragment;

/**
 * Two tabs for a creator: content at position 0 and posts at position 1.
 */
public class CreatorPagerAdapter extends FragmentPagerAdapter {
    public Context context;
    public Entry3 creator;
    public Map<Integer, Fragment> fragments;

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            // Fragments are created once per position and cached in fragments, so repeated getItem
            // calls return the same instance with its "creator" argument. Positions other than 0
            // and 1 return null.
            if (fragments.get(0) == null) {
                int id = ChannelContentFragment.ID;
                Bundle bundle = new Bundle();
                bundle.putSerializable("creator", creator);
                Fragment fragment = new ChannelContentFragment();
                fragment.setArguments(bundle);
                fragments.put(0, fragment);
            }
        } else if (position == 1) {
            if (fragments.get(1) == null) {
                int id = ChannelPostFragment.ID;
                Bundle bundle = new Bundle();
                bundle.putSerializable("creator", creator);
                Fragment fragment = new ChannelPostFragment();
                fragment.setArguments(bundle);
                fragments.put(1, fragment);
            }
        }
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Every position other than 0 gets the post title.
        if (position == 0) return context.getString(R.string.content);
        else return context.getString(R.string.post);
    }

    public CreatorPagerAdapter(FragmentManager fm, Context context, Entry3 creator) {
        super(fm, 0);
        this.context = context;
        this.creator = creator;
        fragments = new HashMap<>();
    }
}
