package app.ui;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import net.jalvovan.R;

/**
 * A channel's donation information (arg "message").
 */
public class DonationInfoDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String message = getArguments() != null ? getArguments().getString("message", "") : "";
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setMessage(message.isEmpty() ? getString(R.string.no_donation_information) : message);
        builder.setPositiveButton(getString(R.string.confirm), null);
        return builder.create();
    }
}
