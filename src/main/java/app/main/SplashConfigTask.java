/*
 * Fetches the remote app config during splash and routes the user to login, home or a major-update
 * screen. load sends a serialized config request over ZMQ, parses the reply and returns null on
 * any failure. deliver then stores the settings JSON in MainApplication.config, saves the open-app
 * ads block to encrypted prefs and checks the store version. BaseActivity later reads
 * security_config from that same config.
 */
package app.main;

import android.content.Intent;
import android.content.SharedPreferences;

import com.google.protobuf.AbstractMessageLite;

import app.proto.VideoSettings;
import i.a.task.BackgroundJob;
import i.a.util.VersionChecker;
import app.zmq.ZmqClient;
import app.util.AppHelper;

import net.jalvovan.MainApplication;
import net.jalvovan.MajorUpdateActivity;
import net.jalvovan.SplashActivity;

import org.json.JSONObject;
import org.zeromq.ZMsg;

public class SplashConfigTask implements BackgroundJob {
    /**
     * Serves as the context for building the request and as the target of every navigation in
     * deliver.
     */
    public final SplashActivity activity;

    public SplashConfigTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object load() {
        VideoSettings.ConfigResponse response = null;
        try {
            AbstractMessageLite req = AppHelper.buildAppConfigRequest(activity, null);
            ZmqClient client = new ZmqClient("HqX+1WXywTeMjzCMsBxq2umkHjDD+RaoD8sB3WmthUI", false);
            // The client is closed in finally whether the request returns a reply, returns null or
            // throws.
            try {
                ZMsg msg = new ZMsg();
                msg.add(req.toByteArray());
                // The reply replaces msg; a null reply leaves response null.
                msg = client.request("accounts", msg);

                if (msg != null) {
                    // The first frame holds a wrapper whose payload is itself a serialized
                    // ConfigResponse, so parsing happens twice.
                    VideoSettings.ContentSettingsWrapper resp = VideoSettings.ContentSettingsWrapper.parseFrom(msg.pop().getData());
                    response = VideoSettings.ConfigResponse.parseFrom(resp.getPayload());
                    msg.destroy();
                }
            } finally {
                client.close();
            }
        } catch (Exception e) {
            // Any failure is logged and load returns null, which deliver treats as a reason to
            // open login.
            AppHelper.logException("SplashActivityA", e);
        }

        return response;
    }

    @Override
    public void deliver(Object result) {
        VideoSettings.ConfigResponse resp = (VideoSettings.ConfigResponse) result;

        try {
            if (resp != null) {
                // Any status other than the enum's first constant sends the user to login.
                if (resp.getStatus().ordinal() != 0) {
                    SplashActivity.openLoginScreen(activity);
                } else {
                    try {
                        // The config is stored before the ads and version keys are read. If one of
                        // those keys is missing, the catch opens login but MainApplication.config
                        // stays set.
                        JSONObject settings = new JSONObject(resp.getBody());
                        ((MainApplication) activity.getApplication()).config = settings;

                        JSONObject ads = settings.getJSONObject("ads");
                        JSONObject openAppAds = ads.getJSONObject("open_app");
                        SharedPreferences encryptedPrefs = ((MainApplication) activity.getApplication()).getEncryptedPrefs("fhsp");
                        // commit writes synchronously, so the ads config is saved before any
                        // navigation below.
                        encryptedPrefs.edit().putString("app_open_ads_config", openAppAds.toString()).commit();

                        String storeVersion = settings.getString("store_version");
                        String storeAppId = settings.getString("store_app_id");
                        int versionStatus = VersionChecker.checkVersion(activity.getBaseContext(), storeVersion, activity.getPackageName(), storeAppId);

                        // Only a checkVersion result of 3 (a newer major version) goes to
                        // MajorUpdateActivity; every other result opens home.
                        if (versionStatus - 1 == 2) {
                            Intent didUpdateVersionIntent = new Intent(activity, MajorUpdateActivity.class);
                            activity.startActivity(didUpdateVersionIntent);
                            // Finishing the splash keeps back navigation from returning to it.
                            activity.finish();
                        } else {
                            SplashActivity.openHomeScreen(activity);
                        }
                    } catch (Exception e) {
                        SplashActivity.openLoginScreen(activity);
                        AppHelper.logException("SplashActivityA", e);
                    }
                }
            } else {
                SplashActivity.openLoginScreen(activity);
            }
        } catch (Exception e) {
            // Catches failures outside the inner block, such as reading the status, and also falls
            // back to login.
            SplashActivity.openLoginScreen(activity);
            AppHelper.logException("SplashActivityA", e);
        }
    }
}
