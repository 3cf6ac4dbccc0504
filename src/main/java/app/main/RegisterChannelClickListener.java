package app.main;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.google.protobuf.SingleFieldBuilderV3;

import java.util.Objects;
import java.util.UUID;

import app.proto.VideoSettings.ContentSettingsWrapper;
import app.main.proto.api.SubdomainConfigRequest;
import app.proto.SettingsProto.DeviceOS;
import app.proto.DomainInfo;

import net.jalvovan.MainApplication;
import net.jalvovan.R;
import net.jalvovan.RegisterChannelActivity;

/**
 * Validates the channel registration form and, when it passes, sends a SUBDOMAIN_CONFIG create
 * request on the thread pool.
 */
public final class RegisterChannelClickListener implements View.OnClickListener {
    public final RegisterChannelActivity activity;

    public RegisterChannelClickListener(RegisterChannelActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View it) {
        RegisterChannelActivity activity = this.activity;
        String errorText = "";
        // 1 means no error so far; the checks stop at the first failing field, so at most one
        // toast is shown.
        int errorCode = 1;

        if (activity.nameInput.getText().toString().equals(errorText)) {
            errorCode = 2;
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.register_channel_error_1), Toast.LENGTH_SHORT).show();
        } else if (activity.operatorInput.getText().toString().equals(errorText)) {
            errorCode = 3;
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.register_channel_error_3), Toast.LENGTH_SHORT).show();
        } else if (activity.urlInput.getText().toString().equals(errorText)
                && activity.codeInput.getText().toString().equals(errorText)) {
            // at least one of url or code is required
            errorCode = 4;
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.register_channel_error_4), Toast.LENGTH_SHORT).show();
        } else {
            // only digits and lowercase letters are allowed in the name
            String content = activity.nameInput.getText().toString();
            // The empty name is rejected above, so this loop sees at least one character; anything
            // outside 0-9 and a-z, e.g. 'A', '-' or a space, gives code 5.
            for (int i = 0; i < content.length(); i++) {
                char character = content.charAt(i);
                if (
                    ((character >= '0' && character <= '9') || (character >= 'a' && character <= 'z'))
                        && (character != ' ')
                ) {
                    continue;
                }
                errorCode = 5;
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.register_channel_error_5), Toast.LENGTH_SHORT).show();
                break;
            }
        }

        if (c.g.b.g_2.b(errorCode, 1)) {
            activity.setLoading(true);
            // While the request runs, the submit button is hidden and the progress bar is shown.
            activity.submitButton.setVisibility(View.INVISIBLE);
            activity.progressBar.setVisibility(View.VISIBLE);
            MainApplication application = (MainApplication) activity.getApplication();
            // Missing "uid" or "session_key" entries read as an empty string.
            SharedPreferences prefs = application.getEncryptedPrefs("fhsp");
            SubdomainConfigRequest.Builder builder = SubdomainConfigRequest.newBuilder();
            builder.setAction(SubdomainConfigRequest.Action.CREATE);
            String uid = prefs.getString("uid", errorText);
            Objects.requireNonNull(uid);
            builder.setUid(uid);
            String sessionKey = prefs.getString("session_key", errorText);
            Objects.requireNonNull(sessionKey);
            builder.setSessionKey(sessionKey);
            // Subdomain settings information processing
            DomainInfo.Builder domainInfoBuilder = DomainInfo.newBuilder();
            // The id is sent as an empty string.
            domainInfoBuilder.setChannelId(errorText);
            String name = activity.nameInput.getText().toString();
            Objects.requireNonNull(name);
            domainInfoBuilder.setName(name);
            // New domains are submitted with approval status 4, marked PENDING.
            domainInfoBuilder.setStatus(DomainInfo.ApprovalStatus.PENDING);
            String operator = activity.operatorInput.getText().toString();
            Objects.requireNonNull(operator);
            domainInfoBuilder.setOperator(operator);
            // Subdomain optional information processing
            if (!activity.urlInput.getText().toString().equals(errorText)) {
                // Url and code are set only when non-empty; validation
                // ensures that at least one of them is.
                String url = activity.urlInput.getText().toString();
                Objects.requireNonNull(url);
                domainInfoBuilder.setUrl(url);
            }
            if (!activity.codeInput.getText().toString().equals(errorText)) {
                String code = activity.codeInput.getText().toString();
                Objects.requireNonNull(code);
                domainInfoBuilder.setCode(code);
            }
            DomainInfo information = domainInfoBuilder.build();
            builder.setInformation(information);
            // build request
            ContentSettingsWrapper.Builder requestWrapper = ContentSettingsWrapper.newBuilder();
            // The timestamp is in whole seconds, e.g. 1234567 ms becomes 1234.
            requestWrapper.setRequestId(UUID.randomUUID().toString())
                    .setType(ContentSettingsWrapper.Type.SUBDOMAIN_CONFIG)
                    .setPayload(builder.build().toByteString())
                    .setTimestamp(System.currentTimeMillis() / 1000L)
                    .setEnabled(false);
            DeviceOS.Builder deviceBuilder = DeviceOS.newBuilder();
            deviceBuilder.setPlatform(DeviceOS.Platform.ANDROID)
                    .setLabel(Build.VERSION.RELEASE);
            requestWrapper.setDevice(deviceBuilder)
                    .setAppVersion(((MainApplication) activity.getApplication()).getAppVersionName());
            RegisterChannelTask task = new RegisterChannelTask(activity, requestWrapper, prefs);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
}
