/*
 * Background task that submits a channel registration and applies the reply. doInBackground
 * serialises the given builder and sends it as one frame to the "accounts" service through
 * ZmqClient. It unwraps the reply's ContentSettingsWrapper payload and parses it as a
 * RegisterResponse, returning null on any failure. onPostExecute stores the channel status in the
 * given preferences, refreshes an open profile fragment, shows a toast and closes the activity on
 * success, and otherwise shows an error toast before restoring the form views.
 */
package app.main;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.google.protobuf.ByteString;

import app.proto.VideoSettings.ContentSettingsWrapper;
import app.proto.RegisterResponse;
import app.ui.ProfileFragment;
import app.zmq.ZmqClient;
import org.zeromq.ZMsg;

import net.jalvovan.MainActivity;
import net.jalvovan.MainApplication;
import net.jalvovan.R;
import net.jalvovan.RegisterChannelActivity;
import app.util.AppHelper;

public class RegisterChannelTask extends AsyncTask<Void, Void, RegisterResponse> {
    public final RegisterChannelActivity activity;
    public final ContentSettingsWrapper.Builder requestBuilder;
    public final SharedPreferences preferences;

    public RegisterChannelTask(
        RegisterChannelActivity activity,
        ContentSettingsWrapper.Builder builder,
        SharedPreferences preferences
    ) {
        this.activity = activity;
        this.requestBuilder = builder;
        this.preferences = preferences;
    }

    @Override
    public RegisterResponse doInBackground(Void... aVoid) {
        RegisterResponse reg = null;

        try {
            // Send request to ZMQ server.
            ZmqClient client = new ZmqClient("HqX+1WXywTeMjzCMsBxq2umkHjDD+RaoD8sB3WmthUI", false);
            // The finally closes the client whether the request succeeds, returns null or throws,
            // and the outer catch turns any exception into a null result.
            try {
            ZMsg msg = new ZMsg();
            msg.add(this.requestBuilder.build().toByteArray());

            ZMsg data = client.request("accounts", msg);

            // Unwrap and parse the response.
            if (data != null) {
                // Only the first reply frame is read: a ContentSettingsWrapper whose payload holds
                // the serialised RegisterResponse.
                ByteString payload = ContentSettingsWrapper.parseFrom(data.pop().getData()).getPayload();

                reg = RegisterResponse.PARSER.parseFrom(payload);
                data.destroy();
            }

            } finally {
                client.close();
            }
        } catch (Exception e) {
            AppHelper.logException("RegisterChannel", e);
        }

        return reg;
    }

    @Override
    public void onPostExecute(RegisterResponse response) {
        super.onPostExecute(response);

        try {
            if (response != null) {
                RegisterResponse.RegisterStatus status = response.getStatus();

                // A missing status is read as success, so the reply then follows the
                // accepted-registration path.
                if (status == null) {
                    status = RegisterResponse.RegisterStatus.SUCCESS;
                }

                if (status.equals(RegisterResponse.RegisterStatus.SUCCESS)) {
                    // Cases go by enum declaration order: the first channel status constant stores
                    // "waiting", the second "approved", and any other leaves
                    // register_channel_status as it was.
                    switch (response.getChannel().getStatus().ordinal()) {
                        case 0:
                            preferences.edit().putString("register_channel_status", "waiting").commit();
                            break;
                        case 1:
                            preferences.edit().putString("register_channel_status", "approved").commit();
                            break;
                    }

                    // With no main activity held by the application, the profile refresh is
                    // skipped and the success toast and finish still run.
                    MainActivity mainActivity = ((MainApplication) activity.getApplication()).mainActivity;

                    // The fragment is found by the "profile_tag" tag and must be a ProfileFragment
                    // for the cast below to succeed.
                    if (
                        mainActivity != null &&
                        mainActivity.getSupportFragmentManager().findFragmentByTag("profile_tag") != null
                    ) {
                        ((ProfileFragment) mainActivity.getSupportFragmentManager().findFragmentByTag(
                            "profile_tag"
                        )).refreshChannelStatus();
                    }

                    Toast.makeText(
                        activity.getBaseContext(),
                        activity.getString(R.string.register_channel_submit_success),
                        Toast.LENGTH_SHORT
                    ).show();
                    activity.finish();
                } else if (
                    response != null &&
                    response.getMessage().equals("This subdomain has already been registered, please choose another.")
                ) {
                    // Only this exact server message text selects the localized
                    // duplicate-subdomain toast; any other failure message is shown as the server
                    // sent it.
                    Toast.makeText(
                        activity.getBaseContext(),
                        activity.getString(R.string.register_channel_error_6),
                        Toast.LENGTH_SHORT
                    ).show();
                } else {
                    Toast.makeText(activity.getBaseContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity.getBaseContext(), activity.getString(R.string.default_error), Toast.LENGTH_SHORT).show();
            }

            // Runs on every path that does not throw, including success after finish(), so the
            // form and submit button come back and both loading indicators are hidden.
            activity.setLoading(false);
            activity.formView.setVisibility(View.VISIBLE);
            activity.loadingView.setVisibility(View.GONE);
            activity.submitButton.setVisibility(View.VISIBLE);
            activity.progressBar.setVisibility(View.GONE);
        } catch (Exception e) {
            // An exception above, for example a failed fragment cast, is only logged, and it can
            // leave the loading views visible.
            AppHelper.logException("RegisterChannel", e);
        }
    }
}
