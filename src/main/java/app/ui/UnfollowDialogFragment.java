/*
 * Builds an AlertDialog titled with the channel's name. Its positive button calls updateFollow
 * with UNFOLLOW on the target fragment; the negative button only closes.
 */
package app.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.proto.SettingsProto.Entry3;
import app.proto.SettingsProto.RelationAction;
import net.jalvovan.R;

/**
 * Asks before unfollowing a channel (arg "creator"); confirm unfollows it on the target
 * CreatorFragment.
 */
public class UnfollowDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The caller must put a serializable Entry3 under "creator"; its name becomes the dialog
        // title.
        final Entry3 creator = (Entry3) getArguments().getSerializable("creator");
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setTitle(creator.getName());
        builder.setPositiveButton(getString(R.string.unfollow), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The target is checked when the button is tapped. If it is not a CreatorFragment,
                // the tap only closes the dialog.
                if (getTargetFragment() instanceof CreatorFragment) {
                    ((CreatorFragment) getTargetFragment()).updateFollow(creator, RelationAction.UNFOLLOW);
                }
            }
        });
        // A null listener means cancel just closes the dialog with no other effect.
        builder.setNegativeButton(getString(R.string.cancel), null);
        return builder.create();
    }
}
