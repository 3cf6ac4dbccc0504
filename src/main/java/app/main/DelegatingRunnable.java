package app.main;

import i.a.task.AsyncTaskRunner;
import i.a.task.BackgroundJob;

/**
 * Runs the given job again through a new AsyncTaskRunner (posted with a delay to repeat a check).
 */
public class DelegatingRunnable implements Runnable {

    private final BackgroundJob job;

    public DelegatingRunnable(BackgroundJob job) {
        this.job = job;
    }

    @Override
    public void run() {
        new AsyncTaskRunner<>(job).execute();
    }
}
