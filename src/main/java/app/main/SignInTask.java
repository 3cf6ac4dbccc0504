/*
 * Background job that logs a user in and, once the result arrives, stores the session and opens
 * the main screen. load() builds the request with AppHelper.buildLoginRequest, sends it to the
 * "accounts" service through ZmqClient and parses the wrapped reply as a LoginResponse, returning
 * null on any failure. deliver() takes that value. On success it saves session and user data, sets
 * the application's userInfo, clears used referral parameters and starts MainActivity. Otherwise
 * it shows a toast, and it signs out of the external providers for a banned account or a missing
 * reply.
 */
package app.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;

import app.proto.VideoSettings.ContentSettingsWrapper;
import app.proto.LoginResponse;
import app.proto.LoginType;
import i.a.task.BackgroundJob;
import app.zmq.ZmqClient;
import org.zeromq.ZMsg;

import net.jalvovan.MainActivity;
import net.jalvovan.MainApplication;
import net.jalvovan.R;
import net.jalvovan.SignInActivity;
import app.util.AppHelper;

public class SignInTask implements BackgroundJob {
    public final SignInActivity activity;
    public final String username;
    public final String password;
    public final String userAgent;
    public final SharedPreferences preferences;
    public final String firstSignInParams;
    // A Google or Facebook sign-in sends the provider's token as the password.
    public LoginType loginType = LoginType.USERNAME;

    public SignInTask(
        SignInActivity activity,
        String username,
        String password,
        String userAgent,
        SharedPreferences preferences,
        String firstSignInParams
    ) {
        this.activity = activity;
        this.username = username;
        this.password = password;
        this.userAgent = userAgent;
        this.preferences = preferences;
        this.firstSignInParams = firstSignInParams;
    }

    @Override
    public Object load() {
        LoginResponse response = null;

        try {
            // Build login request.
            com.google.protobuf.AbstractMessageLite req = AppHelper.buildLoginRequest(
                activity.getBaseContext(),
                username,
                password,
                userAgent,
                loginType
            );

            // Send request to ZMQ server.
            ZmqClient client = new ZmqClient("HqX+1WXywTeMjzCMsBxq2umkHjDD+RaoD8sB3WmthUI", false);
            // The finally closes the client even when the request or the parsing throws; the outer
            // catch then logs the error and load() returns null.
            try {
                ZMsg msg = new ZMsg();
                msg.add(req.toByteArray());

                ZMsg data = client.request("accounts", msg);

                // Unwrap and parse the response.
                if (data != null) {
                    // Only the first reply frame is parsed: a ContentSettingsWrapper whose payload
                    // carries the LoginResponse bytes.
                    ByteString payload = ContentSettingsWrapper.parseFrom(data.pop().getData()).getPayload();

                    response = LoginResponse.PARSER.parseFrom(payload);
                    data.destroy();
                }
            } finally {
                client.close();
            }
        } catch (Exception e) {
            AppHelper.logException("SignInActivity", e);
        }

        return response;
    }

    @Override
    public void deliver(Object output) {
        LoginResponse response = (LoginResponse) output;

        try {
            if (response != null) {
                LoginResponse.LoginStatus status = response.getStatus();

                if (status == null) {
                    status = LoginResponse.LoginStatus.SUCCESS;
                }

                // Cases go by declaration order: only the first LoginStatus constant runs the
                // sign-in branch, and every other status shows the server's message as a toast.
                switch (status.ordinal()) {
                    case 0:
                        // Each value gets its own synchronous commit, so session key, uid and
                        // username are on disk before MainActivity starts.
                        preferences.edit().putString("session_key", response.getSessionKey()).commit();
                        preferences.edit().putString("uid", response.getUserInfo().getUid()).commit();
                        preferences.edit().putString("username", response.getUserInfo().getName()).commit();
                        // The whole user record, which SplashActivity restores on a cold start.
                        preferences.edit().putString("user_info", Base64.encodeToString(
                            response.getUserInfo().toByteArray(), Base64.NO_WRAP)).commit();

                        ((MainApplication) activity.getApplication()).userInfo = response.getUserInfo();

                        // With an empty channel id, register_channel_status is left untouched.
                        // Otherwise the first two channel status constants map to "waiting" and
                        // "approved", and any other leaves it unchanged.
                        if (!response.getUserInfo().getChannel().getChannelId().equals("")) {
                            switch (response.getUserInfo().getChannel().getStatus().ordinal()) {
                                case 0:
                                    preferences.edit().putString(
                                        "register_channel_status",
                                        "waiting"
                                    ).commit();
                                    break;
                                case 1:
                                    preferences.edit().putString(
                                        "register_channel_status",
                                        "approved"
                                    ).commit();
                                    break;
                            }
                        }

                        // Referral parameters are cleared only after a successful login, so a
                        // failed attempt keeps them for the next try.
                        if (!firstSignInParams.equals("")) {
                            preferences.edit().putString("first_sign_in_params", "").commit();
                        }

                        // Reusing the activity's own intent carries its action, data and extras
                        // over to MainActivity; setClass only changes the target.
                        Intent i = activity.getIntent() != null ? activity.getIntent() : new Intent();

                        i.setClass(activity.getBaseContext(), MainActivity.class);
                        activity.startActivity(i);
                        activity.finish();
                        break;
                    default:
                        Toast.makeText(activity.getBaseContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                }

                // Checked for any status: the exact text "Banned account" reveals the error view
                // and signs out of the providers.
                if (response.getMessage().equals("Banned account")) {
                    activity.binding.errorView.setVisibility(View.VISIBLE);
                    AppHelper.signOutProviders(activity);
                }
            } else {
                // A null result, from no reply or any failure in load(), also signs out of the
                // providers before the generic error toast.
                AppHelper.signOutProviders(activity);
                Toast.makeText(activity.getBaseContext(), activity.getString(R.string.default_error), Toast.LENGTH_SHORT).show();
            }

            // Hidden on every path that does not throw, including after finish() on success.
            activity.binding.progressBar.setVisibility(View.GONE);
        } catch (Exception e) {
            AppHelper.logException("SignInActivity", e);
        }
    }
}
