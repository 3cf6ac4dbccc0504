package app.ui;

import androidx.appcompat.widget.SearchView;

/**
 * Search listener for HomeFragment; both callbacks return false, so the SearchView keeps its
 * default handling.
 */
public class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final HomeFragment owner;

    public SearchQueryListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }
}
