package net.jalvovan;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.protobuf.InvalidProtocolBufferException;

import app.binding.SplashBinding;
import app.main.BaseActivity;
import app.main.DynamicLinkSuccessListener;
import app.main.SplashConfigTask;
import app.main.SplashContinueListener;
import app.main.SplashSignInListener;
import app.proto.SettingsProto;
import i.a.task.AsyncTaskRunner;

/**
 * Launcher. On the first open the pending dynamic link is looked up first. With a stored session
 * the button loads the app config and opens the main screen; without one it goes to sign-in. The
 * launching intent is handed on, so deep links reach MainActivity.
 */
public class SplashActivity extends BaseActivity {

    public SplashBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = new SplashBinding(getLayoutInflater().inflate(R.layout.activity_splash, null, false));
        setContentView(binding.rootView);

        SharedPreferences prefs = ((MainApplication) getApplication()).getEncryptedPrefs("fhsp");
        Intent intent = getIntent() != null ? getIntent() : new Intent();
        if (!prefs.contains("first_open")) {
            FirebaseDynamicLinks.getInstance().getDynamicLink(intent)
                    .addOnSuccessListener(this, new DynamicLinkSuccessListener(this, intent));
        } else {
            processIntent(intent);
        }
    }

    /**
     * Shows the button for the intent to route.
     */
    public void processIntent(Intent intent) {
        setIntent(intent);
        binding.loadingView.setVisibility(View.GONE);
        binding.continueButton.setVisibility(View.VISIBLE);
        if (hasSession(this)) {
            binding.continueButton.setOnClickListener(new SplashSignInListener(this));
        } else {
            binding.continueButton.setOnClickListener(new SplashContinueListener(this));
        }
    }

    public void routeIntent(Intent intent) {
        setIntent(intent);
        if (hasSession(this)) {
            new AsyncTaskRunner<>(new SplashConfigTask(this)).execute();
        } else {
            openLoginScreen(this);
        }
    }

    /**
     * MainActivity needs MainApplication.userInfo; a cold start restores the user record that
     * SignInTask stored with the session ("user_info"). Without a session, or without that record,
     * it is sign-in instead.
     */
    public static void openHomeScreen(SplashActivity activity) {
        MainApplication application = (MainApplication) activity.getApplication();
        if (application.userInfo == null) {
            SharedPreferences prefs = application.getEncryptedPrefs("fhsp");
            if (!hasSession(activity) || !prefs.contains("user_info")) {
                openLoginScreen(activity);
                return;
            }
            try {
                application.userInfo = SettingsProto.Config.parseFrom(
                        Base64.decode(prefs.getString("user_info", ""), Base64.NO_WRAP));
            } catch (InvalidProtocolBufferException e) {
                openLoginScreen(activity);
                return;
            }
        }
        Intent intent = activity.getIntent() != null ? activity.getIntent() : new Intent();
        intent.setClass(activity.getBaseContext(), MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    public static void openLoginScreen(SplashActivity activity) {
        Intent intent = activity.getIntent() != null ? activity.getIntent() : new Intent();
        intent.setClass(activity.getBaseContext(), SignInActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    private static boolean hasSession(SplashActivity activity) {
        SharedPreferences prefs = ((MainApplication) activity.getApplication()).getEncryptedPrefs("fhsp");
        return !prefs.getString("uid", "").equals("") && !prefs.getString("session_key", "").equals("");
    }
}
