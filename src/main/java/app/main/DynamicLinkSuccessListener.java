/*
 * Success callback for a pending dynamic-link lookup that records the launch and hands the splash
 * activity's saved intent to processIntent. It first writes first_open as false to the encrypted
 * "fhsp" preferences. It then turns the intent into ACTION_VIEW and sets the link as its data when
 * there is one; without a link it writes an empty first_sign_in_params entry if none is stored
 * yet.
 */
package app.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import net.jalvovan.MainApplication;
import net.jalvovan.SplashActivity;

public class DynamicLinkSuccessListener implements OnSuccessListener {
    public final SplashActivity activity;
    public final Intent intent;

    public DynamicLinkSuccessListener(SplashActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onSuccess(Object object) {
        PendingDynamicLinkData pd = (PendingDynamicLinkData) object;
        MainApplication application = (MainApplication) activity.getApplication();
        SharedPreferences preferences = application.getEncryptedPrefs("fhsp");

        preferences.edit().putBoolean("first_open", false).commit();

        // A null result, meaning no pending link, and a result that carries no link both take the
        // no-link branch.
        Uri firebaseLink = (pd != null) ? pd.getLink() : null;

        intent.setAction(Intent.ACTION_VIEW);
        if (firebaseLink != null) {
            intent.setData(firebaseLink);
        } else if (!preferences.contains("first_sign_in_params")) {
            // No dynamic link: store empty sign-in params once.
            preferences.edit().putString("first_sign_in_params", "").commit();
        }

        activity.processIntent(intent);
    }
}
