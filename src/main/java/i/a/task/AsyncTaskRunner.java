package i.a.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a BackgroundJob: load() on a pool thread, then deliver(result) on the main thread.
 * T is only a label at the call sites.
 */
public class AsyncTaskRunner<T> {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "AsyncTaskRunner");
        thread.setDaemon(true);
        return thread;
    });

    private final BackgroundJob job;

    public AsyncTaskRunner(BackgroundJob job) {
        this.job = job;
    }

    public void execute() {
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            final Object result = job.load();
            main.post(() -> job.deliver(result));
        });
    }
}
