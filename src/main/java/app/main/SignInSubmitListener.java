/*
 * Click handler for the sign-in submit button that checks the form and starts a SignInTask. An
 * empty username or password stops with a toast. Otherwise the keyboard is hidden, the progress
 * bar shown, the user agent read from a throwaway WebView, and first_sign_in_params read from the
 * encrypted "fhsp" preferences. Those values and the typed credentials are passed to SignInTask,
 * which is run through AsyncTaskRunner.
 */
package app.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import java.util.Objects;

import app.proto.ReferrerInfo;
import i.a.task.AsyncTaskRunner;

import net.jalvovan.MainApplication;
import net.jalvovan.R;
import net.jalvovan.SignInActivity;

import org.json.JSONException;
import org.json.JSONObject;
import app.util.AppHelper;
import app.helper.MathUtils;

public final class SignInSubmitListener implements View.OnClickListener {
    public final SignInActivity activity;

    public SignInSubmitListener(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View button) {
        final SignInActivity activity = this.activity;

        // Username is checked before password, so with both fields empty only the username toast
        // appears.
        if (MathUtils.textEquals(activity.binding.usernameInput, "")) {
            Toast.makeText(activity.getBaseContext(), activity.getString(R.string.username_empty_alert), Toast.LENGTH_SHORT).show();
        } else if (MathUtils.textEquals(activity.binding.passwordInput, "")) {
            Toast.makeText(activity.getBaseContext(), activity.getString(R.string.password_empty_alert), Toast.LENGTH_SHORT).show();
        } else {
            final String username = activity.binding.usernameInput.getText().toString();
            final String password = activity.binding.passwordInput.getText().toString();

            // Hide keyboard.
            try {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

                // A failure here is only logged and does not stop the sign-in.
                imm.hideSoftInputFromWindow(activity.binding.loginForm.getWindowToken(), 0);
            } catch (Exception e) {
                AppHelper.logException("SignInActivity", e);
            }

            // Play loading animation.
            activity.binding.progressBar.setVisibility(View.VISIBLE);

            // The WebView exists only to read the default user agent string and is destroyed at
            // once; it is built inside onClick, which runs on the main thread.
            WebView wv = new WebView(activity);
            WebSettings wvs = wv.getSettings();
            final String userAgent = wvs.getUserAgentString();
            wv.destroy();

            final SharedPreferences preferences = ((MainApplication) activity.getApplication())
                    .getEncryptedPrefs("fhsp");
            // An empty string means there are no pending referral parameters, whether the key is
            // missing or was stored empty after a launch without a dynamic link.
            final String firstSignInParams = preferences.getString("first_sign_in_params", "");

            if (!firstSignInParams.equals("")) {
                try {
                    // Invalid JSON or a missing channel_id key throws JSONException, which is only
                    // printed, and the raw string is still passed on to the task.
                    JSONObject params = new JSONObject(firstSignInParams);

                    params.toString();

                    ReferrerInfo.Builder builder = ReferrerInfo.newBuilder();
                    builder.setType("link_referrer");
                    String channelId = params.getString("channel_id");
                    Objects.requireNonNull(channelId);
                    builder.setChannelId(channelId);
                    builder.setFirstSignInParams(firstSignInParams);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Initiate login request.
            new AsyncTaskRunner<>(new SignInTask(
                    activity,
                    username,
                    password,
                    userAgent,
                    preferences,
                    firstSignInParams
            )).execute();
        }
    }
}
