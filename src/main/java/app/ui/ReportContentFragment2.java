/*
 * Reports a content from a dialog. newInstance packs the content's id, title and kind into the
 * arguments. onViewCreated gives each of the six reason rows a click listener that holds this
 * fragment and the row's index, and it keeps confirm disabled until then. submit gathers the
 * reason label and any free text and wraps them with buildReportRequest. A background job sends
 * the request to the "contents" service, and deliver turns the reply level into a toast, a
 * hand-off to MainActivity, or closing the dialog. buildReportRequest is static and is also used
 * by the ownership claim screen.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import org.zeromq.ZMsg;

import java.util.ArrayList;
import java.util.List;

import app.proto.ReplyProto;
import app.proto.SettingsProto;
import app.proto.VideoSettings;
import app.util.AppHelper;
import app.zmq.ZmqClient;
import i.a.task.AsyncTaskRunner;
import i.a.task.BackgroundJob;
import net.jalvovan.MainActivity;
import net.jalvovan.MainApplication;
import net.jalvovan.R;

/**
 * Report dialog for a content (args "id", "title", "itemType"): six reasons, a free-text field and
 * a policy link. Reason 5 (ownership) moves on to ReportContentOwnershipFragment
 * (FilterOptionClickListener); the others are sent on confirm.
 */
public class ReportContentFragment2 extends DialogFragment {
    /**
     * Action number of a report on the "contents" service; it has no constant in
     * ContentRequest.Action.
     */
    public static final int REPORT_ACTION = 18;

    /**
     * Slot i holds the row for reason_(i+1), so a row's index is also its place here; submit sends
     * the text shown on the picked row, not a code.
     */
    public TextView[] reasonViews = new TextView[6];
    /**
     * Stays -1 until a reason row sets it. submit indexes reasonViews with it, so by the time
     * confirm is tapped it must be between 0 and 5.
     */
    public int selectedReason = -1;
    /**
     * While a request is in flight, confirmButton and loadingIndicator swap visibility; deliver
     * swaps them back unless the dialog closes.
     */
    public View confirmButton;
    public EditText inputField;
    public View loadingIndicator;

    /**
     * Only "id" is read back, by submit; "title" and "itemType" go into the arguments for whatever
     * else reads them.
     */
    public static ReportContentFragment2 newInstance(String id, SettingsProto.Kind type, String title) {
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("title", title);
        args.putSerializable("itemType", type);
        ReportContentFragment2 fragment = new ReportContentFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A report of contentId with the given reasons, as the "contents" service takes it.
     */
    public static ReplyProto.ContentRequest.Builder buildReportRequest(Context context, String contentId, List<String> reasons) {
        // The cast requires the application object to be MainApplication. The uid and session key
        // come from the encrypted prefs "fhsp" and identify the reporter inside the payload.
        MainApplication app = (MainApplication) context.getApplicationContext();
        SharedPreferences prefs = app.getEncryptedPrefs("fhsp");
        // The inner ReportRequest is serialized to bytes and carried as the payload of the outer
        // ContentRequest; the reasons keep the order the caller gave.
        VideoSettings.ReportRequest report = VideoSettings.ReportRequest.newBuilder()
                .setReportType(VideoSettings.ReportRequest.Type.REPORT)
                .setUid(prefs.getString("uid", ""))
                .setSessionKey(prefs.getString("session_key", ""))
                .setContentId(contentId)
                .addAllReasons(reasons).build();
        // Each call gets a new random UUID and a timestamp in whole seconds (for example, 12345678
        // ms becomes 12345). It returns the builder unbuilt, and the caller calls build() when it
        // sends the request.
        return ReplyProto.ContentRequest.newBuilder()
                .setUuid(AppHelper.randomUuidString())
                .setAction(REPORT_ACTION)
                .setPayload(report.toByteString())
                .setUndefinedActionType(false)
                .setTimestamp(System.currentTimeMillis() / 1000)
                .setDevice(SettingsProto.DeviceOS.newBuilder().setPlatform(SettingsProto.DeviceOS.Platform.ANDROID)
                        .setLabel(Build.VERSION.RELEASE))
                .setAppVersion(app.getAppVersionName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment adds the returned view to its own
        // window.
        return inflater.inflate(R.layout.fragment_report_creator, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order of these ids fixes the index passed to each row's listener and the slot in
        // reasonViews.
        int[] ids = {R.id.reason_1, R.id.reason_2, R.id.reason_3, R.id.reason_4, R.id.reason_5, R.id.reason_6};
        for (int i = 0; i < ids.length; i++) {
            reasonViews[i] = view.findViewById(ids[i]);
            reasonViews[i].setOnClickListener(new FilterOptionClickListener(this, i));
        }
        inputField = view.findViewById(R.id.input);
        confirmButton = view.findViewById(R.id.confirm);
        loadingIndicator = view.findViewById(R.id.confirm_loading);
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        TextView policyTextView = view.findViewById(R.id.policy);
        // The linked part is the suffix of the full text. The span therefore runs from where
        // highlightText starts to the end of the string, which covers exactly the policy phrase.
        String highlightText = "chính sách của " + getString(R.string.app_name);
        String text = "Tìm hiểu về " + highlightText;
        SpannableString ss = new SpannableString(text);
        ss.setSpan(new PolicyLinkSpan(this), text.indexOf(highlightText), text.length(),
                android.text.Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        policyTextView.setText(ss);
        policyTextView.setTextColor(Color.BLACK);
        // LinkMovementMethod passes taps on the text to its spans; without it the policy span
        // would not respond.
        policyTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // Enabled by FilterOptionClickListener once a reason is picked.
        confirmButton.setEnabled(false);
    }

    /**
     * Sends the picked reason (and the free text, if any) for this content.
     */
    public void submit() {
        // The first reason is always the picked label. The free text is added as a second entry
        // only if it is not blank after trimming.
        List<String> reasons = new ArrayList<>();
        reasons.add(reasonViews[selectedReason].getText().toString().trim());
        String other = inputField.getText().toString().trim();
        if (!other.equals("")) {
            reasons.add(other);
        }
        // Built on the main thread because it reads the context and the arguments, which the
        // background job should not touch.
        final ReplyProto.ContentRequest.Builder request = buildReportRequest(requireContext(), getArguments().getString("id"), reasons);
        // Hiding confirm while the request runs stops a second report from being sent for the same
        // tap sequence.
        confirmButton.setVisibility(View.GONE);
        loadingIndicator.setVisibility(View.VISIBLE);
        new AsyncTaskRunner<>(new BackgroundJob() {
            @Override
            public Object load() {
                ReplyProto.CacheRecord result = null;
                try {
                    // A new client is made for each report and closed in the finally block below.
                    ZmqClient client = new ZmqClient("HqX+1WXywTeMjzCMsBxq2umkHjDD+RaoD8sB3WmthUI", false);
                    ZMsg reply = null;
                    try {
                        ZMsg message = new ZMsg();
                        message.add(request.build().toByteArray());
                        // A null reply leaves result null, and deliver treats that the same as a
                        // FAIL level.
                        reply = client.request("contents", message);
                        if (reply != null) {
                            // The first frame is a ContentRequest envelope, and its payload is
                            // parsed as a CacheRecord. A parse error falls through to the outer
                            // catch and gives null.
                            result = ReplyProto.CacheRecord.parseFrom(ReplyProto.ContentRequest.parseFrom(reply.pop().getData()).getPayload());
                        }
                    } finally {
                        // The reply is destroyed and the client closed even when parsing throws;
                        // the exception is then logged by the outer catch.
                        if (reply != null) {
                            reply.destroy();
                        }
                        client.close();
                    }
                } catch (Exception e) {
                    AppHelper.logException("ReportContent", e);
                }
                return result;
            }

            @Override
            public void deliver(Object o) {
                // If the fragment is no longer attached to an activity, the reply is dropped
                // without touching the UI.
                if (getActivity() == null) {
                    return;
                }
                ReplyProto.CacheRecord result = (ReplyProto.CacheRecord) o;
                ReplyProto.CacheRecord.Level level = result != null ? result.getLevel() : ReplyProto.CacheRecord.Level.FAIL;
                // An auth failure is passed to MainActivity.handleViolation. The dialog stays open
                // and falls through to restore the confirm button.
                if (level == ReplyProto.CacheRecord.Level.FAIL_AUTH) {
                    ((MainActivity) getActivity()).handleViolation(2, null);
                } else if (level == ReplyProto.CacheRecord.Level.SUCCESS || level == ReplyProto.CacheRecord.Level.ALREADY_REPORTED) {
                    // SUCCESS and ALREADY_REPORTED both close the dialog and differ only in the
                    // toast text; the return skips restoring the button.
                    Toast.makeText(getActivity(), getString(level == ReplyProto.CacheRecord.Level.SUCCESS ? R.string.report_success : R.string.report_already), Toast.LENGTH_SHORT).show();
                    dismiss();
                    return;
                } else {
                    Toast.makeText(getActivity(), getString(R.string.default_error), Toast.LENGTH_SHORT).show();
                }
                // Reached after an auth failure or any other level, this puts confirm back so the
                // user can try again.
                confirmButton.setVisibility(View.VISIBLE);
                loadingIndicator.setVisibility(View.GONE);
            }
        }).execute();
    }
}
