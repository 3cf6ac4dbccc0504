package app.ui;

import android.view.View;

import androidx.appcompat.widget.SearchView;

import app.helper.MathUtils;
import net.jalvovan.R;

/**
 * Search listener for HomeFragment: a changed query shows its inline results (an empty one clears
 * them); a submitted query opens the full search screen.
 */
public class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final HomeFragment owner;

    public SearchQueryListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(MathUtils.bundleWithString("keyword", query));
        owner.getActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_main_content_container, fragment).addToBackStack("search").commit();
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (!newText.isEmpty()) {
            new SearchResultRunnable(this, newText).run();
        } else if (owner.binding.searchResultContainer.getVisibility() == View.VISIBLE) {
            // clearSearch sets the query to "" again, which comes back here with the results hidden.
            owner.clearSearch();
        }
        return true;
    }
}
