package app.main;

import i.a.task.BackgroundJob;

import net.jalvovan.MainActivity;

/**
 * Started with the main screen. What it preloads (its request and where the ids go) is not in the
 * recovered code, so it loads nothing and changes nothing.
 */
public class ContentIdsTask implements BackgroundJob {
    public final MainActivity activity;

    public ContentIdsTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object load() {
        return null;
    }

    @Override
    public void deliver(Object result) {
    }
}
