/*
 * AsyncTask that submits a prepared report request and shows the result on a
 * ReportContentOwnershipFragment. doInBackground builds the request, sends it through ZmqClient to
 * "contents", and unwraps a CacheRecord from the reply's ContentRequest payload. It returns null
 * when there is no reply or when any step throws. onPostExecute runs on the main thread and, if
 * the fragment is still attached, picks the success view, a violation handler, a toast and close,
 * or the error view from the record's level.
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

public class ReportContentOwnershipTask extends AsyncTask<Void, Void, ReplyProto.CacheRecord> {
    public final ReportContentOwnershipFragment fragment;
    /**
     * The builder is kept and only built in doInBackground, so changes made to it before the task
     * runs are included.
     */
    public final ReplyProto.ContentRequest.Builder request;

    public ReportContentOwnershipTask(ReportContentOwnershipFragment fragment, ReplyProto.ContentRequest.Builder request) {
        this.fragment = fragment;
        this.request = request;
    }

    @Override
    public ReplyProto.CacheRecord doInBackground(final Void... params) {
        ReplyProto.CacheRecord resultMessage = null;
        try {
            // Closed in the finally below; a failure in close also reaches the outer catch and is
            // logged.
            ZmqClient client = new ZmqClient("HqX+1WXywTeMjzCMsBxq2umkHjDD+RaoD8sB3WmthUI", false);
            try {
                ZMsg message = new ZMsg();
                message.add(this.request.build().toByteArray());
                ZMsg msgIn = client.request("contents", message);
                if (msgIn != null) {
                    ByteString content = ReplyProto.ContentRequest.parseFrom(msgIn.pop().getData()).getPayload();
                    resultMessage = ReplyProto.CacheRecord.parseFrom(content);
                    msgIn.destroy();
                }
            } finally {
                client.close();
            }
        } catch (Exception e) {
            AppHelper.logException("ReportContentOwnership", e);
        }
        return resultMessage;        // can be null
    }

    @Override
    public void onPostExecute(ReplyProto.CacheRecord resultMessage) {
        super.onPostExecute(resultMessage);
        // A detached fragment has no activity to update, so the method returns before touching any
        // views.
        if (fragment.getActivity() == null) {
            return;
        }
        if (resultMessage != null) {
            try {
                // levels are told apart by their position in the enum
                switch (resultMessage.getLevel().ordinal()) {
                    // Ordinal 0 shows the success layout, 2 goes to MainActivity.handleViolation,
                    // and 3 shows a toast and pops the screen. Any other ordinal, e.g. 1, falls to
                    // default and shows the error layout.
                    case 0:
                        fragment.binding.layoutSuccess.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        ((MainActivity) fragment.getActivity()).handleViolation(2, null);
                        break;
                    case 3:
                        Toast.makeText(fragment.getContext(), fragment.getString(R.string.report_already), Toast.LENGTH_LONG).show();
                        fragment.getActivity().getSupportFragmentManager().popBackStack();
                        break;
                    default:
                        fragment.binding.layoutError.setVisibility(View.VISIBLE);
                        fragment.binding.textError.setText(fragment.getString(R.string.default_error));
                        break;
                }
            } catch (Exception e) {
                AppHelper.logException("ReportContentOwnership", e);
            }
        } else {
            // A null record, from no reply or a failure, shows the same error as an unknown level.
            fragment.binding.layoutError.setVisibility(View.VISIBLE);
            fragment.binding.textError.setText(fragment.getString(R.string.default_error));
        }
        // This also runs for a null result, so the spinner always stops.
        fragment.binding.progressLoading.setVisibility(View.GONE);
    }
}
