/*
 * Asks the user to confirm account deletion in an alert dialog. On confirm, it shows the
 * activity's loading overlay and builds an account request from the uid and session key kept in
 * encrypted preferences. That request is wrapped in a ContentSettingsWrapper of type
 * ACCOUNT_DELETION, along with device and app details. DeleteAccountTask then runs on the
 * thread-pool executor. Cancel only closes the dialog.
 */
package app.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import java.util.UUID;

import app.main.DeleteAccountTask;
import app.proto.SettingsProto;
import app.proto.VideoSettings;
import net.jalvovan.MainActivity;
import net.jalvovan.MainApplication;
import net.jalvovan.R;

public class DeleteAccountDialogFragment extends DialogFragment {

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    Drawable icon = ContextCompat.getDrawable(getActivity(), R.drawable.ic_jalvovan);
    builder.setIcon(icon);
    builder.setTitle(getString(R.string.delete_account));
    builder.setMessage(getString(R.string.delete_account_notify));
    // The confirm label is wrapped in an HTML font tag and rendered with Html.fromHtml, which
    // colours the button text red.
    String text = "<font color='#ff3b30'>" + getString(R.string.confirm) + "</font>";
    builder.setPositiveButton(Html.fromHtml(text), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        MainActivity mainActivity = (MainActivity) getActivity();
        // The loading overlay is shown before any work starts; DeleteAccountTask receives the
        // activity, which holds loadingContainer.
        mainActivity.loadingContainer.setVisibility(View.VISIBLE);
        MainApplication app = (MainApplication) mainActivity.getApplication();
        SharedPreferences prefs = app.getEncryptedPrefs("fhsp");
        VideoSettings.AccountRequest.Builder request = VideoSettings.AccountRequest.getDefaultInstance().toBuilder();
        // A missing uid or session key becomes an empty string, so the request is still built and
        // sent.
        request.setUid(prefs.getString("uid", ""));
        request.setSessionKey(prefs.getString("session_key", ""));
        VideoSettings.ContentSettingsWrapper.Builder wrapper = VideoSettings.ContentSettingsWrapper.newBuilder();
        // Each confirmation gets a new random request id.
        wrapper.setRequestId(UUID.randomUUID().toString());
        wrapper.setType(VideoSettings.ContentSettingsWrapper.Type.ACCOUNT_DELETION);
        // The request is sent as serialized bytes inside the wrapper, and the wrapper's type tells
        // which message those bytes hold.
        wrapper.setPayload(request.build().toByteString());
        // The timestamp is Unix time in seconds. For example, 1700000000123 milliseconds becomes
        // 1700000000.
        wrapper.setTimestamp(System.currentTimeMillis() / 1000L);
        wrapper.setEnabled(false);
        SettingsProto.DeviceOS.Builder device = SettingsProto.DeviceOS.newBuilder();
        device.setPlatform(SettingsProto.DeviceOS.Platform.ANDROID);
        device.setLabel(Build.VERSION.RELEASE);
        wrapper.setDevice(device);
        wrapper.setAppVersion(app.getAppVersionName());
        mainActivity.handleViolation(1, null);
        DeleteAccountTask task = new DeleteAccountTask(mainActivity, wrapper);
        // THREAD_POOL_EXECUTOR lets the task run in parallel instead of waiting behind other
        // AsyncTasks on the default serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        dialog.dismiss();
      }
    });
    // The cancel label is coloured purple in the same way as the confirm label.
    String text_2 = "<font color='#604397'>" + getString(R.string.cancel) + "</font>";
    builder.setNegativeButton(Html.fromHtml(text_2), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
      }
    });

    return builder.create();
  }

}
