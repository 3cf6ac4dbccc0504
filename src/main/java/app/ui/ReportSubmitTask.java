/*
 * Sends a built report to the accounts service in the background and updates the report dialog
 * with the outcome. doInBackground serializes the builder's message and sends it through a ZeroMQ
 * client. It unwraps the reply payload into a ReportReply and returns null on any failure.
 * onPostExecute closes the dialog whenever a reply arrived and keeps it open for another try when
 * none did.
 */
package app.ui;

import android.os.AsyncTask;
import android.widget.Toast;

import com.google.protobuf.ByteString;

import app.proto.VideoSettings;
import app.util.AppHelper;
import app.zmq.ZmqClient;

import org.zeromq.ZMsg;

import net.jalvovan.MainActivity;
import net.jalvovan.R;

public class ReportSubmitTask extends AsyncTask<Void, Void, VideoSettings.ReportReply> {
    public final VideoSettings.ContentSettingsWrapper.Builder builder;
    public final ReportContentFragment fragment;

    public ReportSubmitTask(ReportContentFragment fragment2, VideoSettings.ContentSettingsWrapper.Builder builder2) {
        this.fragment = fragment2;
        this.builder = builder2;
    }

    @Override
    public VideoSettings.ReportReply doInBackground(Void... params) {
        VideoSettings.ReportReply response = null;
        try {
            ZmqClient client = new ZmqClient("HqX+1WXywTeMjzCMsBxq2umkHjDD+RaoD8sB3WmthUI", false);
            try {
                ZMsg request = new ZMsg();
                // build() is called here, on the background thread, so the builder must be fully
                // set before the task runs.
                request.add(this.builder.build().toByteArray());
                ZMsg reply = client.request("accounts", request);
                if (reply != null) {
                    ByteString payload = VideoSettings.ContentSettingsWrapper.parseFrom(reply.pop().getData()).getPayload();
                    response = VideoSettings.ReportReply.PARSER.parseFrom(payload);
                    reply.destroy();
                }
            } finally {
                // finally closes the client even when the request or parsing throws.
                client.close();
            }
        } catch (Exception any) {
            AppHelper.logException("ReportCreator", any);
        }
        return response;
    }

    @Override
    public void onPostExecute(VideoSettings.ReportReply result) {
        super.onPostExecute(result);
        try {
            if (result != null) {
                // FAIL_AUTH goes to the activity's violation handler, and the cast assumes the
                // host activity is a MainActivity.
                if (result.getResult().equals(VideoSettings.ReportReply.Result.FAIL_AUTH)) {
                    ((MainActivity) this.fragment.getActivity()).handleViolation(2, null);
                } else if (result.getResult().equals(VideoSettings.ReportReply.Result.SUCCESS)) {
                    Toast.makeText(this.fragment.getActivity(), this.fragment.getString(R.string.report_success), 0).show();
                } else {
                    Toast.makeText(this.fragment.getActivity(), this.fragment.getString(R.string.default_error), 0).show();
                }
                // Every reply, including an error result, closes the dialog.
                this.fragment.dismiss();
                return;
            }
            Toast.makeText(this.fragment.getActivity(), this.fragment.getString(R.string.default_error), 0).show();
            // With no reply, the confirm button is shown again (0 is VISIBLE) and the loading
            // indicator is hidden (8 is GONE), so the user can submit again.
            this.fragment.confirmButton.setVisibility(0);
            this.fragment.loadingIndicator.setVisibility(8);
        } catch (Exception any) {
            AppHelper.logException("ReportCreator", any);
        }
    }
}
