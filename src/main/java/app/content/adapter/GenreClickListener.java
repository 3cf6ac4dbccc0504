/*
 * Opens a genre detail screen for the stored genre string on tap. It creates a GenreDetailFragment
 * and adds it over the main content container through the adapter's activity fragment manager.
 */
package app.content.adapter;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ui.GenreDetailFragment;

import net.jalvovan.R;

public final class GenreClickListener implements View.OnClickListener {
    public final HomeDiscoverAdapter adapter;
    public final String genre;

    public GenreClickListener(HomeDiscoverAdapter adapter, String genre) {
        this.adapter = adapter;
        this.genre = genre;
    }

    @Override
    public final void onClick(View view) {
        GenreDetailFragment fragment = GenreDetailFragment.newInstance(genre);
        FragmentManager supportFragmentManager = adapter.activity.getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // Using add rather than replace keeps the current screen underneath, so popping the
        // "genre_detail" entry shows it again.
        transaction.add(R.id.fragment_main_content_container, fragment);
        transaction.addToBackStack("genre_detail");
        transaction.commit();
    }
}
