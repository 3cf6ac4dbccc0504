/*
 * Handles the retry button in the genre list footer. It clears the error, marks a load as running
 * and starts a GenreDetailLoader2 job. It then refreshes the list so the footer swaps retry for
 * the spinner.
 */
package app.content.adapter;

import android.view.View;

import i.a.task.AsyncTaskRunner;

public final class LoadMoreClickListener implements View.OnClickListener {
    public final GenreDetailAdapter2 adapter;

    public LoadMoreClickListener(GenreDetailAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        adapter.hasError = false;
        adapter.loading = true;
        GenreDetailLoader2 genreDetailLoader = new GenreDetailLoader2(adapter);
        new AsyncTaskRunner<>(genreDetailLoader).execute();
        // Without this refresh the footer would keep showing retry, since bindLoading reads
        // hasError only when it binds.
        adapter.notifyDataSetChanged();
    }
}
