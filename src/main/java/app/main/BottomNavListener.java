/*
 * Maps each menu id to a tag and an index from 0 to 3. The fragment manager is asked for a
 * fragment under that tag and a new one is created only when none exists. The icons are then reset
 * with the chosen index selected, and MainActivity.showFragment displays the fragment.
 * BackStackListener uses the same tag-to-index mapping.
 */
package app.main;

import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.ui.AdminFragment;
import app.ui.HomeFragment;
import app.ui.NotificationFragment;
import app.ui.ProfileFragment;

import net.jalvovan.MainActivity;
import net.jalvovan.R;

/**
 * Bottom tabs: each item shows its fragment under its tag (an existing one is reused) and selects
 * its icon.
 */
public final class BottomNavListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    public final MainActivity activity;

    public BottomNavListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        String tag;
        int index;
        Fragment fragment;
        int id = item.getItemId();
        // The index values here must match BackStackListener's switch, or popping the back stack
        // would highlight the wrong icon.
        if (id == R.id.navigation_home) {
            tag = "home_tag";
            index = 0;
        } else if (id == R.id.navigation_notification) {
            tag = "notification_tag";
            index = 1;
        } else if (id == R.id.navigation_profile) {
            tag = "profile_tag";
            index = 2;
        } else if (id == R.id.navigation_admin) {
            tag = "admin_tag";
            index = 3;
        } else {
            // Returning false for an unknown item leaves the current tab and selection unchanged.
            return false;
        }
        // Reusing the fragment found under the tag keeps that tab's state, such as scroll
        // position, between switches.
        fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment == null) {
            switch (index) {
                case 0:
                    fragment = new HomeFragment();
                    break;
                case 1:
                    fragment = new NotificationFragment();
                    break;
                case 2:
                    fragment = new ProfileFragment();
                    break;
                // The default branch can only be index 3, since other ids returned earlier.
                default:
                    fragment = new AdminFragment();
                    break;
            }
        }
        // All icons are reset first, then one is marked; reversing the order would clear the
        // selection.
        activity.setBottomIcons();
        activity.setSelectedIcon(index);
        activity.showFragment(fragment, tag);
        // Returning true lets the navigation view show the item as selected.
        return true;
    }
}
