/*
 * Periodic check that gathers user, session and device details, passes them to the application's
 * hc method, and reports the result. The JSON returned by hc is sent as statistics, and its "frd"
 * field decides between handleViolation(0x8) and checkFridaCode. Three further application item
 * checks then run. deliver reschedules the task on the application handler every 30 seconds
 * through DelegatingRunnable.
 */
package app.main;

import android.content.SharedPreferences;

import i.a.task.BackgroundJob;

import net.jalvovan.MainActivity;
import net.jalvovan.MainApplication;

import org.json.JSONObject;
import app.util.AppHelper;

public class FridaCheckTask implements BackgroundJob {

    public final MainApplication application;

    public FridaCheckTask(MainApplication application) {
        this.application = application;
    }

    @Override
    public Object load() {
        try {
            SharedPreferences encPrefs = this.application.getEncryptedPrefs("fhsp");
            // Stays -1 when there is no MainActivity. A value of 0 or more from getIsolatedPid
            // triggers handleViolation with code 0x10 before hc is called.
            int isolatedPid = -1;
            MainActivity mainActivity = this.application.mainActivity;
            String checkResult = "";
            String extraInfo;
            String windowFlags;
            if (mainActivity != null) {
                isolatedPid = mainActivity.getIsolatedPid();
                if (isolatedPid >= 0) {
                    this.application.mainActivity.handleViolation(0x10, null);
                }
                extraInfo = this.application.mainActivity.userAgent;
                windowFlags = String.valueOf(mainActivity.getWindowFlags());
            } else {
                extraInfo = "";
                windowFlags = "";
            }
            // The session key is read from the encrypted "fhsp" preferences and defaults to an
            // empty string.
            String payload = this.application.hc(this.application.userInfo.getUid(),
                    this.application.userInfo.getName(), this.application.userInfo.getEmail(),
                    encPrefs.getString("session_key", ""), this.application.userInfo.getCode(),
                    this.application.userInfo.getType(), String.valueOf(isolatedPid), extraInfo,
                    this.application.getAndroidId(), windowFlags,
                    this.application.getBaseContext());
            try {
                JSONObject entity = new JSONObject(payload);
                this.application.sendCycleStatistics("fsec", entity);
                String secFrd = entity.getString("frd");
                // If the part of frd before the first underscore is "1", checkResult becomes the
                // fixed marker string. Otherwise it is "frd_" plus the second field after
                // splitting on underscore or pipe; for example, "0_7" gives "frd_7". If parsing
                // fails, checkResult stays empty.
                checkResult = secFrd.split("_")[0].equals("1") ? "siuuuuuuuu" : "frd_" + secFrd.split("[_|]")[1];
            } catch (Exception ex) {
                AppHelper.logException("HC", ex);
            }
            try {
                JSONObject payload_f = new JSONObject();
                payload_f.put("result", checkResult);
                // The result is reported even when empty, under "result" in a separate "frida"
                // statistics payload.
                this.application.sendTckStatistics("frida", payload_f);
            } catch (Exception ex2) {
                AppHelper.logException("Tck", ex2);
            }
            if (checkResult.contains("siuuuuuuuu")) {
                if (this.application.mainActivity != null) {
                    try {
                        AppHelper.logAbEvent(this.application.getApplicationContext(), this.application.userInfo.getUid(), this.application.userInfo.getEmail());
                    } catch (Exception ex3) {
                        AppHelper.logException("FDM", ex3);
                    }
                    this.application.mainActivity.handleViolation(0x8, null);
                }
            } else {
                this.application.mainActivity.checkFridaCode(checkResult);
            }
        } catch (Exception fsEx) {
            AppHelper.logException("Frr", fsEx);
        }
        // These run outside the try block, so they execute even when the steps above threw.
        this.application.checkAdbForItem();
        this.application.checkTrcForItem();
        MainApplication.checkDisplayForItemType(this.application);
        return null;
    }

    @Override
    public void deliver(Object result) {
        // A DelegatingRunnable is posted 30000 ms after each run.
        this.application.handler.postDelayed(new DelegatingRunnable(this), 30000L);
    }

}
