/*
 * The dialog's positive button passes the target fragment to the static unsave method. unsave
 * sends the request on a background job to the "accounts" service and then updates the Profile or
 * shows an error toast on the main thread. The negative button only closes the dialog.
 */
package app.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.protobuf.AbstractMessageLite;

import org.zeromq.ZMsg;

import app.main.proto.api.FollowResponse;
import app.proto.ActionType;
import app.proto.SettingsProto;
import app.proto.VideoSettings.ContentSettingsWrapper;
import app.util.AppHelper;
import app.zmq.ZmqClient;
import i.a.task.AsyncTaskRunner;
import i.a.task.BackgroundJob;
import net.jalvovan.MainActivity;
import net.jalvovan.R;

/**
 * Asks before unsaving a content (arg "item"); confirm sends UNSUBSCRIBE for the target
 * ContentDetailFragment's item, shows it as not saved and drops it from the Profile's saved strip.
 */
public class UnsaveDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setTitle(getString(R.string.saved));
        builder.setPositiveButton(getString(R.string.unsave), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (getTargetFragment() instanceof ContentDetailFragment) {
                    unsave((ContentDetailFragment) getTargetFragment());
                }
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), null);
        return builder.create();
    }

    /**
     * Static, so it needs only the target fragment. The item id, application context and activity
     * are captured on the main thread first, so the background job never reads the fragment.
     */
    public static void unsave(final ContentDetailFragment target) {
        final String itemId = target.getArguments().getString("itemId");
        final android.content.Context context = target.requireContext().getApplicationContext();
        final MainActivity activity = (MainActivity) target.requireActivity();
        new AsyncTaskRunner<>(new BackgroundJob() {
            @Override
            public Object load() {
                FollowResponse result = null;
                try {
                    // The request is built from the application context, the UNSUBSCRIBE action
                    // and the item id.
                    AbstractMessageLite payload = AppHelper.buildFollowRequest(context, ActionType.UNSUBSCRIBE, itemId);
                    ZmqClient client = new ZmqClient("HqX+1WXywTeMjzCMsBxq2umkHjDD+RaoD8sB3WmthUI", false);
                    ZMsg response = null;
                    try {
                        ZMsg request = new ZMsg();
                        request.add(payload.toByteArray());
                        // A null response leaves result null, and deliver shows the error toast.
                        response = client.request("accounts", request);
                        if (response != null) {
                            // The first frame is a ContentSettingsWrapper whose payload is parsed
                            // as a FollowResponse; a parse error is logged below and gives null.
                            result = FollowResponse.PARSER.parseFrom(ContentSettingsWrapper.parseFrom(response.pop().getData()).getPayload());
                        }
                    } finally {
                        // The response is destroyed and the client closed even if parsing throws.
                        if (response != null) {
                            response.destroy();
                        }
                        client.close();
                    }
                } catch (Exception e) {
                    AppHelper.logException("FollowContent", e);
                }
                return result;
            }

            @Override
            public void deliver(Object o) {
                FollowResponse result = (FollowResponse) o;
                // Status ordinal 0 passes a Section2 that carries only the item id to
                // MainActivity.updatePostInProfile.
                if (result != null && result.getStatus().ordinal() == 0) {
                    activity.updatePostInProfile(SettingsProto.Section2.newBuilder().setId(itemId).build());
                } else if (result == null || result.getStatus().ordinal() != 4) {
                    Toast.makeText(context, context.getString(R.string.default_error), Toast.LENGTH_SHORT).show();
                }
            }
        }).execute();
    }
}
