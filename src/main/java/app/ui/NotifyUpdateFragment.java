package app.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.util.AppHelper;
import net.jalvovan.R;

/**
 * Offers an optional update (MainActivity shows it at most once a day); confirm opens the app's
 * store page.
 */
public class NotifyUpdateFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setIcon(R.drawable.ic_jalvovan);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(getString(R.string.notify_update));
        builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + requireActivity().getPackageName())));
                } catch (Exception e) {
                    AppHelper.logException("NotifyUpdateFragment", e);
                }
            }
        });
        // Cancel only dismisses; this class keeps no record of the choice.
        builder.setNegativeButton(getString(R.string.cancel), null);
        return builder.create();
    }
}
