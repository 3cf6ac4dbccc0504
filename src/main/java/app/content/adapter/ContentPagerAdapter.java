/*
 * Supplies the three home tabs to a ViewPager through FragmentPagerAdapter, with titles taken from
 * string resources. Fragments are kept in fragmentCache by position. The cache is seeded with
 * fragments the manager already holds, so getItem returns those rather than building new ones.
 */
package app.content.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.ui.HomeDiscoverFragment;
import app.ui.HomeForYouFragment;
import app.ui.HomeUserPostFragment;

import java.util.HashMap;
import java.util.Map;

import net.jalvovan.R;

public class ContentPagerAdapter extends FragmentPagerAdapter {
    public Map<Integer, Fragment> fragmentCache = new HashMap<>();
    public Context context;

    public ContentPagerAdapter(Context context, FragmentManager fragmentManager) {
        // Passing 1 as the behavior selects FragmentPagerAdapter's mode in which only the current
        // fragment is resumed.
        super(fragmentManager, 1);
        this.context = context;
        // Pages the fragment manager has restored (after a re-create) are the ones on screen.
        for (Fragment fragment : fragmentManager.getFragments()) {
            String tag = fragment.getTag();
            // FragmentPagerAdapter tags pages as "android:switcher:<viewId>:<itemId>", and the
            // text after the last colon is the page position. For example,
            // "android:switcher:2131:1" is cached under key 1.
            if (tag != null && tag.startsWith("android:switcher:")) {
                fragmentCache.put(Integer.parseInt(tag.substring(tag.lastIndexOf(':') + 1)), fragment);
            }
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return context.getString(R.string.for_you);
            case 1:
                return context.getString(R.string.discover);
            case 2:
                return context.getString(R.string.post);
            default:
                // Positions outside 0 to 2 get an empty title.
                return "";
        }
    }

    /**
     * Each fragment is restored or built once per position and kept in fragmentCache, so later
     * calls return the same instance. Every position other than 0 or 1 gets a HomeUserPostFragment.
     */
    @Override
    public Fragment getItem(int position) {
        if (!fragmentCache.containsKey(position)) {
            Fragment fragment = null;
            if (position == 0) {
                Bundle bundle = new Bundle();
                fragment = new HomeForYouFragment();
                fragment.setArguments(bundle);
            } else if (position == 1) {
                Bundle bundle = new Bundle();
                fragment = new HomeDiscoverFragment();
                fragment.setArguments(bundle);
            } else {
                Bundle bundle = new Bundle();
                fragment = new HomeUserPostFragment();
                fragment.setArguments(bundle);
            }
            fragmentCache.put(position, fragment);
        }

        return fragmentCache.get(position);
    }

    @Override
    public int getCount() {
        // The count is fixed at three pages, matching the three titles; getItem's fallback branch
        // builds position 2.
        return 3;
    }
}
