/*
 * Runnable that starts a SearchTask for one query through AsyncTaskRunner, passing along the
 * SearchQueryListener that asked for it; that listener runs it directly on each non-empty query
 * change.
 */
package app.ui;

import i.a.task.AsyncTaskRunner;

public final class SearchResultRunnable implements Runnable {

    public final SearchQueryListener listener;
    public final String query;

    public SearchResultRunnable(SearchQueryListener listener, String query) {
        this.listener = listener;
        this.query = query;
    }

    @Override
    public final void run() {
        SearchQueryListener listener = this.listener;
        String query = this.query;
        listener.owner.getActivity();
        SearchTask task = new SearchTask(listener, query);
        AsyncTaskRunner<SearchTask> runner = new AsyncTaskRunner<>(task);
        runner.execute();
    }
}
