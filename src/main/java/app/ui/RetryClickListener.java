/*
 * Retry handler for the admin screen that shows the loading bar, hides the retry panel, and starts
 * a new ServerTimeTask on AsyncTask's thread pool executor.
 */
package app.ui;

import android.os.AsyncTask;

public final class RetryClickListener implements android.view.View.OnClickListener {
    public final AdminFragment target;

    @Override
    public final void onClick(android.view.View view) {
        this.target.loadingBar.setVisibility(android.view.View.VISIBLE);
        this.target.retryContainer.setVisibility(android.view.View.GONE);
        new ServerTimeTask(this.target).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    public RetryClickListener(AdminFragment target2) {
        this.target = target2;
    }
}
