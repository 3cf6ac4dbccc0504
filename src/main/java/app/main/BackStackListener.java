package app.main;

import androidx.fragment.app.FragmentManager;

import net.jalvovan.MainActivity;
import net.jalvovan.R;

/**
 * Keeps the selected bottom icon on the shown tab when the back stack changes (a detail screen
 * popped back to a tab).
 */
public final class BackStackListener implements FragmentManager.OnBackStackChangedListener {
    public final MainActivity activity;

    public BackStackListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackStackChanged() {
        int index;
        switch (activity.currentTag) {
            case "notification_tag":
                index = 1;
                break;
            case "profile_tag":
                index = 2;
                break;
            case "admin_tag":
                index = 3;
                break;
            default:
                index = 0;
                break;
        }
        activity.setBottomIcons();
        activity.setSelectedIcon(index);
    }
}
