package app.main;

import android.content.Intent;

import app.util.AppHelper;
import i.a.task.BackgroundJob;

import net.jalvovan.InvalidIpActivity;
import net.jalvovan.MainActivity;
import net.jalvovan.ServerConfig;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Started with the main screen; a refused client address opens InvalidIpActivity in place of the
 * main screen. The server at jalvovan.geo.url judges the caller's address: 403 refuses it; any
 * other answer, or none, lets the main screen stay.
 */
public class GeoCheckTask implements BackgroundJob {
    public final MainActivity activity;

    public GeoCheckTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object load() {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(ServerConfig.get("jalvovan.geo.url")).build()).execute()) {
            return response.code() == 403;
        } catch (Exception e) {
            AppHelper.logException("GeoCheck", e);
            return Boolean.FALSE;
        }
    }

    @Override
    public void deliver(Object result) {
        if (Boolean.TRUE.equals(result)) {
            activity.startActivity(new Intent(activity, InvalidIpActivity.class));
            activity.finish();
        }
    }
}
