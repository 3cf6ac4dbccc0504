/*
 * AsyncTask that submits a report request for a ReportContentOwnershipFragment and reacts to the
 * returned CacheRecord. doInBackground sends the request through ZmqClient to "contents" and
 * unwraps the reply's ContentRequest payload. Errors from the request and from closing the client
 * are logged separately. onPostExecute compares the level with named enum constants: FAIL_AUTH
 * goes to handleViolation, SUCCESS shows a toast and pops the screen, and anything else, including
 * null, shows a generic error toast. After any of these branches the submit button is shown again.
 */
package app.ui;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.google.protobuf.ByteString;

import app.proto.ReplyProto;
import app.util.AppHelper;
import app.zmq.ZmqClient;
import net.jalvovan.MainActivity;
import net.jalvovan.R;
import org.zeromq.ZMsg;

public class ReportContentTask2 extends AsyncTask<Void, Void, ReplyProto.CacheRecord> {
    public final ReportContentOwnershipFragment fragment;
    public final ReplyProto.ContentRequest.Builder request;

    public ReportContentTask2(ReportContentOwnershipFragment fragment, ReplyProto.ContentRequest.Builder request) {
        this.fragment = fragment;
        this.request = request;
    }

    @Override
    public ReplyProto.CacheRecord doInBackground(final Void... params) {
        ReplyProto.CacheRecord resultMessage = null;
        // Declared outside the try so the finally can close it; it stays null if the constructor
        // throws, which is why the finally checks it.
        ZmqClient client = null;
        try {
            client = new ZmqClient("HqX+1WXywTeMjzCMsBxq2umkHjDD+RaoD8sB3WmthUI", false);
            ZMsg message = new ZMsg();
            message.add(this.request.build().toByteArray());
            ZMsg msgIn = client.request("contents", message);
            if (msgIn != null) {
                ByteString content = ReplyProto.ContentRequest.parseFrom(msgIn.pop().getData()).getPayload();
                resultMessage = ReplyProto.CacheRecord.parseFrom(content);
                msgIn.destroy();
            }
        } catch (Exception e) {
            AppHelper.logException("ReportContentOwnership", e);
        } finally {
            if (client != null) {
                try {
                    client.close();
                } catch (Exception e) {
                    AppHelper.logException("ReportContentOwnership", e);
                }
            }
        }

        return resultMessage;        // can be null
    }

    @Override
    public void onPostExecute(ReplyProto.CacheRecord resultMessage) {
        super.onPostExecute(resultMessage);
        try {
            // Each branch checks for null, so a null record falls through to the generic error
            // toast.
            if (resultMessage != null && resultMessage.getLevel().equals(ReplyProto.CacheRecord.Level.FAIL_AUTH)) {
                ((MainActivity) fragment.getActivity()).handleViolation(2, null);
            } else if (resultMessage != null && resultMessage.getLevel().equals(ReplyProto.CacheRecord.Level.SUCCESS)) {
                Toast.makeText(fragment.getActivity(), fragment.getString(R.string.report_success), Toast.LENGTH_SHORT).show();
                fragment.getActivity().getSupportFragmentManager().popBackStack();
            } else {
                Toast.makeText(fragment.getActivity(), fragment.getString(R.string.default_error), Toast.LENGTH_SHORT).show();
            }
            // Restores the submit button and hides its spinner; if an earlier line throws, these
            // two lines are skipped and the catch only logs.
            fragment.binding.buttonSubmit.setVisibility(View.VISIBLE);
            fragment.binding.progressSubmit.setVisibility(View.GONE);
        } catch (Exception e) {
            AppHelper.logException("ReportContentOwnership", e);
        }
    }
}
