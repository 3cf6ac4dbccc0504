package app.ui;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.Objects;

import net.jalvovan.R;

/**
 * Opens ContentSettingFragment in the main content container from the content detail screen.
 */
public final class SettingsClickListener implements View.OnClickListener {
    public final ContentDetailFragment fragment;

    @Override
    public final void onClick(View view) {
        ContentDetailFragment fragment = this.fragment;
        Objects.requireNonNull(fragment);
        Fragment settingsFragment = ContentSettingFragment.newInstance();
        FragmentManager fragmentManager = fragment.getActivity()
                .getSupportFragmentManager();
        // The transaction is built on the activity's support fragment manager and gets the
        // "content_setting" tag along with the new fragment.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fragment_main_content_container, settingsFragment);
        transaction.addToBackStack("content_setting");
        transaction.commit();
    }

    public SettingsClickListener(ContentDetailFragment fragment) {
        this.fragment = fragment;
    }
}
