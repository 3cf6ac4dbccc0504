/*
 * Click handler for one content row in HomeFragment's inline search results. It reads the row's
 * "id" from its JSON and opens the matching content detail screen over the main content container,
 * with a back stack entry, then clears the search. Any failure, such as a missing "id" key, is
 * logged and the screen stays as it was.
 */
package app.ui;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.Objects;

import net.jalvovan.R;

import org.json.JSONObject;

import app.util.AppHelper;

public final class ContentOpenListener implements View.OnClickListener {
    public final HomeFragment owner;
    public final JSONObject content;

    @Override
    public final void onClick(View view) {
        HomeFragment homeFragment = this.owner;
        JSONObject jSONObject = this.content;
        Objects.requireNonNull(homeFragment);
        try {
            Fragment detailFragment = ContentDetailFragment.newInstanceForNotification(
                    jSONObject.getString("id"), null);
            FragmentManager fragmentManager = homeFragment.getActivity()
                    .getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.fragment_main_content_container, detailFragment);
            // The named back stack entry lets the back button remove the detail screen and return
            // to the home screen.
            transaction.addToBackStack("content_detail");
            transaction.commit();
            // Runs only after the commit succeeds, so a failed lookup keeps the query and its
            // results on screen.
            homeFragment.clearSearch();
        } catch (Exception e) {
            AppHelper.logException("HomeFragment", e);
        }
    }

    public ContentOpenListener(HomeFragment homeFragment, JSONObject jSONObject) {
        this.owner = homeFragment;
        this.content = jSONObject;
    }
}
