/*
 * Toggles the follow state of the creator shown by a creator screen. Unfollowing goes through a
 * confirmation dialog, while following is sent straight away with RelationAction.FOLLOW.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;

import app.proto.SettingsProto.Entry3;
import app.proto.SettingsProto.RelationAction;

public final class FollowClickListener implements View.OnClickListener {

    public final CreatorFragment fragment;

    public FollowClickListener(CreatorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        CreatorFragment fragment = this.fragment;
        // Already following: the dialog receives the creator under "creator" and this fragment as
        // its target with request code 1209, and is shown with the tag "unfollowCreator".
        if (fragment.following) {
            Entry3 creator = fragment.creator;
            Bundle args = new Bundle();
            args.putSerializable("creator", creator);
            UnfollowDialogFragment unfollowDialog = new UnfollowDialogFragment();
            unfollowDialog.setArguments(args);
            unfollowDialog.setTargetFragment(fragment, 1209);
            unfollowDialog.show(fragment.getActivity().getSupportFragmentManager(), "unfollowCreator");
        } else {
            // Not following: the follow request is sent immediately, without asking the user to
            // confirm.
            fragment.updateFollow(fragment.creator, RelationAction.FOLLOW);
        }
    }

}
