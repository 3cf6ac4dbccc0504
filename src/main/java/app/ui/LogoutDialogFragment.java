/*
 * Shows a confirm dialog for signing out; confirm clears the application's pending handler work
 * and its activity reference, signs out the providers, opens SignInActivity and finishes the
 * current activity.
 */
package app.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.util.AppHelper;
import net.jalvovan.MainApplication;
import net.jalvovan.R;
import net.jalvovan.SignInActivity;

/**
 * Asks before signing out; confirm clears the session and opens the sign-in screen.
 */
public class LogoutDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setIcon(R.drawable.ic_jalvovan);
        builder.setTitle(getString(R.string.sign_out));
        builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // requireActivity throws IllegalStateException if the dialog has lost its activity
                // by the time the button is pressed.
                FragmentActivity activity = requireActivity();
                MainApplication app = (MainApplication) activity.getApplication();
                // Passing null removes every pending callback and message on the application's
                // handler.
                app.handler.removeCallbacksAndMessages(null);
                app.mainActivity = null;
                AppHelper.signOutProviders(activity);
                // The sign-in screen is started before finish, so after sign-out Back does not
                // return to this activity.
                activity.startActivity(new Intent(activity, SignInActivity.class));
                activity.finish();
            }
        });
        // A null listener lets Cancel only dismiss the dialog.
        builder.setNegativeButton(getString(R.string.cancel), null);
        return builder.create();
    }
}
