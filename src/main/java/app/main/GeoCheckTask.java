package app.main;

import android.content.Intent;

import i.a.task.BackgroundJob;

import net.jalvovan.InvalidIpActivity;
import net.jalvovan.MainActivity;

/**
 * Started with the main screen; a refused client address opens InvalidIpActivity in place of the
 * main screen. The request that answers this is not in the recovered code (neither the config nor
 * any reply carries the answer), so load reports no refusal.
 */
public class GeoCheckTask implements BackgroundJob {
    public final MainActivity activity;

    public GeoCheckTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object load() {
        return Boolean.FALSE;
    }

    @Override
    public void deliver(Object result) {
        if (Boolean.TRUE.equals(result)) {
            activity.startActivity(new Intent(activity, InvalidIpActivity.class));
            activity.finish();
        }
    }
}
