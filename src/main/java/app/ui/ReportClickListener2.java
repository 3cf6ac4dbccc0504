/*
 * Sends a content report when the confirm button is tapped. The button is swapped for a loading
 * indicator, and a ReportRequest is filled with the stored uid and session key, the content id
 * from the fragment's arguments, and the chosen reasons. The request is then wrapped with a
 * request id, timestamp, device and app version and handed to ReportSubmitTask on a thread pool.
 */
package app.ui;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

import java.util.UUID;
import java.util.concurrent.Executor;

import net.jalvovan.MainApplication;

import app.proto.SettingsProto;
import app.proto.VideoSettings;

public final class ReportClickListener2 implements View.OnClickListener {
    public final ReportContentFragment fragment;

    @Override
    public final void onClick(View view) {
        ReportContentFragment fragment = this.fragment;
        // Hiding the button keeps a second tap from sending the same report while the request
        // runs.
        fragment.confirmButton.setVisibility(View.GONE);
        fragment.loadingIndicator.setVisibility(View.VISIBLE);

        SharedPreferences preferences = ((MainApplication) fragment.getActivity()
                .getApplication()).getEncryptedPrefs("fhsp");

        VideoSettings.ReportRequest.Builder builder = VideoSettings.ReportRequest
                .getDefaultInstance()
                .toBuilder();

        VideoSettings.ReportRequest.Type reportType = VideoSettings.ReportRequest.Type.REPORT;
        builder.setReportType(VideoSettings.ReportRequest.Type.REPORT);

        // Missing preference values become empty strings rather than null, which protobuf setters
        // reject.
        builder.setUid(preferences.getString("uid", ""));
        builder.setSessionKey(preferences.getString("session_key", ""));
        builder.setContentId(fragment.getArguments().getString("id"));

        // selectedReason is the index stored by ReportOptionClickListener; the reason sent is that
        // option's label text, trimmed.
        String selectedReason = fragment.reasonViews[fragment.selectedReason]
                .getText().toString().trim();
        builder.addReasons(selectedReason);

        // Free text is sent as a second reason only when it is non-blank after trimming.
        if (!fragment.inputField.getText().toString().trim().equals("")) {
            String otherReason = fragment.inputField.getText().toString().trim();
            builder.addReasons(otherReason);
        }

        VideoSettings.ContentSettingsWrapper.Builder wrapperBuilder = VideoSettings.ContentSettingsWrapper
                .newBuilder();
        // A random UUID gives each submission its own request id.
        wrapperBuilder.setRequestId(UUID.randomUUID().toString());
        wrapperBuilder.setType(VideoSettings.ContentSettingsWrapper.Type.CHANNEL_REPORT);
        // The report travels as serialized bytes in the wrapper's payload.
        wrapperBuilder.setPayload(builder.build().toByteString());

        // The timestamp is in whole seconds; for example, 12345 ms becomes 12.
        wrapperBuilder.setTimestamp(System.currentTimeMillis() / 1000);
        wrapperBuilder.setEnabled(false);

        SettingsProto.DeviceOS.Builder deviceBuilder = SettingsProto.DeviceOS.newBuilder();
        deviceBuilder.setPlatform(SettingsProto.DeviceOS.Platform.ANDROID);
        deviceBuilder.setLabel(Build.VERSION.RELEASE);
        wrapperBuilder.setDevice(deviceBuilder);

        wrapperBuilder.setAppVersion(((MainApplication) fragment.getActivity().getApplication()).getAppVersionName());

        ReportSubmitTask task = new ReportSubmitTask(fragment, wrapperBuilder);
        Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
        // THREAD_POOL_EXECUTOR runs the task in parallel with other AsyncTasks instead of queuing
        // it on the default serial executor.
        task.executeOnExecutor(executor);
    }

    public ReportClickListener2(ReportContentFragment fragment) {
        this.fragment = fragment;
    }
}
