/*
 * On click, finds the fragment tagged "home_tag" and switches its view pager to page 1, doing
 * nothing if no such fragment exists. The adapter's activity must be a MainActivity and the found
 * fragment a HomeFragment, or the casts throw.
 */
package app.content.adapter;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.ui.HomeFragment;

import net.jalvovan.MainActivity;

public final class HomeTabClickListener implements View.OnClickListener {
    public final HomeForYouAdapter fragment;

    public HomeTabClickListener(HomeForYouAdapter homeForYouAdapter) {
        this.fragment = homeForYouAdapter;
    }

    @Override
    public final void onClick(View view) {
        Fragment findFragmentByTag = ((MainActivity) this.fragment.activity).getSupportFragmentManager().findFragmentByTag("home_tag");
        if (findFragmentByTag != null) {
            ((HomeFragment) findFragmentByTag).binding.viewPager.setCurrentItem(1);
        }
    }
}
